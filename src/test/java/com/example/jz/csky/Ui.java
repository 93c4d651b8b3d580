package com.example.jz.csky;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.PopupWindow;
import csky.backend.BackendServer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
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

    /** The shown view under root whose text is exactly this. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return withText(root, text) != null;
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
            return new String(read(in), StandardCharsets.UTF_8);
        }
    }


    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The content of the dialog shown last (it must be showing). */
    static View dialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** The pop-up window shown last. */
    static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row at this position, scrolled to as the user would. */
    static View row(ListView lv, int position) {
        lv.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    static byte[] get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return read(in);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** The H5 page (or other text) the backend serves at this URL. */
    static String page(String url) {
        return new String(get(url), StandardCharsets.UTF_8);
    }


    /** Opens 我的 in the main screen, taps the row and starts the screen it opens. */
    static <T extends Activity> T fromMine(int rowId, Class<T> screen) {
        MainActivity main = AppTest.start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        tap(root, R.id.tabMine);
        tap(root, rowId);
        return AppTest.start(screen, AppTest.started(main, screen));
    }

    /** The row the list's adapter makes for the position (as the user sees it). */
    static View adapterRow(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The text of the view id in every row of the list. */
    static List<String> rows(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(AppTest.text(adapterRow(lv, i), id));
        return out;
    }

    /** The list of the fragment of exactly that class among the activity's (pager's) fragments. */
    static PullToRefreshListView list(FragmentActivity a, Class<? extends Fragment> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == c && f.getView() != null) return (PullToRefreshListView) f.getView().findViewById(R.id.lv);
        }
        for (Fragment p : a.getSupportFragmentManager().getFragments()) {
            for (Fragment f : p.getChildFragmentManager().getFragments()) {
                if (f.getClass() == c && f.getView() != null) return (PullToRefreshListView) f.getView().findViewById(R.id.lv);
            }
        }
        throw new AssertionError("no " + c.getSimpleName() + " shown");
    }

    /** Puts a WeChat app on the device, with the pay entry its SDK looks up. */
    static void installWeChat() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = "com.tencent.mm";
        p.applicationInfo.metaData = new Bundle();
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** The intent the activity sent to WeChat, once its SDK has handed it a pay request. */
    static Intent weChatPay(Activity from) {
        AppTest.waitUntil(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** The message last logged under the tag (the pay screens log the order string they hand to Alipay's PayTask). */
    static String logged(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertTrue("nothing logged under " + tag, !logs.isEmpty());
        return logs.get(logs.size() - 1).msg;
    }

    /** Posts the form to the backend stand-in (key, value, ...) and answers its body. */
    static String post(BackendServer s, String route, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(s.url() + "/massage/index.php?s=/" + route).openConnection();
            c.setDoOutput(!route.startsWith("H5/"));
            if (c.getDoOutput()) {
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(read(in), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
