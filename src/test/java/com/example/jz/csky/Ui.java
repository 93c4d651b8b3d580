package com.example.jz.csky;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.example.jz.csky.view.library.PullToRefreshListView;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View and page helpers of the tests: focus, taps by text, touch drags, dialogs, pop-ups and H5 pages. */
final class Ui {
    private Ui() {
    }

    /** Starts the activity as the user sees it: set up, visible and with window focus. */
    static <T extends Activity> T focused(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().windowFocusChanged(true).get();
    }

    /** The visible view under root whose text is exactly the given one. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one tap per frame). */
    static void tap(View root, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void clickText(View root, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView t = withText(root, text);
        assertTrue("no view shows " + text, t != null);
        t.performClick();
    }

    /** Taps the link of the given text in a text view (what LinkMovementMethod does on a tap). */
    static void clickLink(TextView t, String link) {
        android.text.Spanned s = (android.text.Spanned) t.getText();
        for (android.text.style.ClickableSpan span : s.getSpans(0, s.length(), android.text.style.ClickableSpan.class)) {
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(link)) {
                span.onClick(t);
                return;
            }
        }
        throw new AssertionError("no link " + link);
    }

    /** A finger drag on the view from y0 to y1 (view coordinates): down, moves, up. */
    static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** The user scrolls the pull-to-refresh list to its end (or top) and drags on past it. */
    static void pull(View ptr, boolean up) {
        ListView list = ((PullToRefreshListView) ptr).getRefreshableView();
        list.setSelection(up ? list.getCount() - 1 : 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(ptr, up ? ptr.getHeight() * 0.8f : 10, up ? 0 : ptr.getHeight() * 0.9f);
    }

    static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Checks the activity's WebView points at the backend stand-in and fetches that page: its text. */
    static String page(Activity a) throws Exception {
        WebView web = (WebView) a.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("csky.server") + "/massage/index.php?s=/H5/"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }


    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The content of the dialog shown last. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The content of the pop-up window shown last. */
    static View popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The shown view under root whose text is exactly this. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row at this position, scrolled to as the user would. */
    static View row(ListView lv, int position) {
        lv.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    static byte[] get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The H5 page (or other text) the backend serves at this URL. */
    static String page(String url) {
        return new String(get(url), StandardCharsets.UTF_8);
    }
}
