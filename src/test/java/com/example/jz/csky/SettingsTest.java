/*
 * Reaches SetActivity through the 我的 tab after granting camera and storage permissions, and checks
 * the rows. Some rows open web pages in HfiveActivity with a where extra, and others open native
 * screens. The phone row, the message switch, cache clearing and logging out are checked too.
 * settings keeps MainActivity in the main field so the quit test can check that the home screen
 * finishes as well.
 */
package com.example.jz.csky;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.example.jz.csky.activity.FeedBackActivity;
import com.example.jz.csky.activity.ForgetPsdActivity;
import com.example.jz.csky.activity.HfiveActivity;
import com.example.jz.csky.activity.LoginActivity;
import com.example.jz.csky.activity.PrivacyClauseActivity;
import com.example.jz.csky.activity.SetActivity;
import com.example.jz.csky.activity.TermsOfServiceActivity;
import com.example.jz.csky.util.LocalData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 设置 (SetActivity): every row. */
public class SettingsTest extends AppTest {
    private MainActivity main;

    private SetActivity settings() {
        loggedIn();
        // The permissions are granted before MainActivity starts, so that the 我的 tab opens with
        // them already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tabMine);
        Ui.tap(main.getSupportFragmentManager().findFragmentByTag("mine").getView(), R.id.ivSet);
        return start(SetActivity.class, started(main, SetActivity.class));
    }

    @Test
    public void rowsOpenTheirPagesAndScreens() {
        SetActivity set = settings();
        View root = set.getWindow().getDecorView();
        // rows and where are parallel arrays: each row's tap must start HfiveActivity with the
        // matching where value. rlFWS and tvFWS both lead to FWS.
        int[] rows = {R.id.rlQuestions, R.id.rlAboutUs, R.id.rlFWS, R.id.tvFWS};
        String[] where = {"questions", "about", "FWS", "FWS"};
        for (int i = 0; i < rows.length; i++) {
            Ui.tap(root, rows[i]);
            assertEquals(where[i], started(set, HfiveActivity.class).getStringExtra("where"));
        }
        // more and screens are also parallel, and started checks that each tap opened the matching
        // screen.
        int[] more = {R.id.rlFeedBack, R.id.rlChange, R.id.rlYS, R.id.rlFWXY};
        Class<?>[] screens = {FeedBackActivity.class, ForgetPsdActivity.class, PrivacyClauseActivity.class, TermsOfServiceActivity.class};
        for (int i = 0; i < more.length; i++) {
            Ui.tap(root, more[i]);
            started(set, screens[i]);
        }
    }

    @Test
    public void phoneDialsMessagesSwitchAndCacheClears() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes are 2048 / 1024 = 2.0 KB, so the cache size shown must be at least
            // 2.0 before clearing.
            out.write(new byte[2048]);
        }
        SetActivity set = settings();
        View root = set.getWindow().getDecorView();
        // The phone number is filled in after the screen opens, so the test waits for it.
        waitUntil(() -> text(root, R.id.tvPhone).equals("400-000-0000"));
        Ui.tap(root, R.id.rlPhone);
        // Dialing starts an ACTION_DIAL Intent with a tel: URI built from the number shown.
        Intent dial = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        assertEquals("开启", text(root, R.id.tvMessageStatus));
        Ui.tap(root, R.id.rlMessage);
        assertEquals("关闭", text(root, R.id.tvMessageStatus));
        // The switch is also saved locally as message=off, not only shown on screen.
        assertEquals("off", new LocalData().GetStringData(set, "message"));
        assertTrue(text(root, R.id.tvClear), Double.parseDouble(text(root, R.id.tvClear).replace("KB", "")) >= 2.0);
        Ui.tap(root, R.id.rlClear);
        waitForToast("清除成功");
        // After clearing, the size reads 0.0KB and the cached file is gone.
        assertEquals("0.0KB", text(root, R.id.tvClear));
        assertFalse(cached.exists());
    }

    @Test
    public void quitAsksAndLogsOutToTheLoginScreen() {
        SetActivity set = settings();
        Ui.tap(set.getWindow().getDecorView(), R.id.tvQuit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Ui.withText(confirm.getWindow().getDecorView(), "确定退出登录吗?") != null);
        Ui.clickText(confirm.getWindow().getDecorView(), "确定");
        // Confirming saves login=no and starts LoginActivity. It also finishes both the settings
        // screen and the home screen, and the dialog is dismissed.
        assertEquals("no", new LocalData().GetStringData(set, "login"));
        started(set, LoginActivity.class);
        assertTrue(set.isFinishing() && main.isFinishing());
        assertFalse(confirm.isShowing());
    }
}
