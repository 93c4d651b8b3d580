package com.example.jz.csky;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import csky.backend.BackendServer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.jz.csky.view.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by test worker 2's tests: list rows, pulls, dialogs, pop-ups, a WeChat on the device, backend reads. */
final class Steps {
    private Steps() {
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
    static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The text of the view id in every row of the list. */
    static List<String> rows(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(AppTest.text(row(lv, i), id));
        return out;
    }

    /** Scrolls the pull-to-refresh list to its end (or top), drags it past its threshold and lets go. */
    static void pull(PullToRefreshListView v, boolean up) {
        ListView lv = v.getRefreshableView();
        lv.setSelection(up ? Math.max(0, lv.getCount() - 1) : 0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float y = up ? 900 : 10, dy = up ? -400 : 400;
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y + dy / 6}, {MotionEvent.ACTION_MOVE, y + dy},
                {MotionEvent.ACTION_UP, y + dy}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0);
            v.dispatchTouchEvent(ev);
            ev.recycle();
        }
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

    /** Clicks the view and runs the main looper (ButterKnife's listeners take one click per looper turn). */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the visible view under root whose text is exactly the given one. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no view with text " + text, v != null);
        v.performClick();
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The content of the dialog shown last (it must be showing). */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
                return new String(b.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
