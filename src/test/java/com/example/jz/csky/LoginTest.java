/*
 * Covers login from the launch screen. Starting MainActivity with no user logged in must start
 * LoginActivity, and the seeded phone and password then start a next screen and store "yes" under
 * "login". The second test steps through the checks in the order the screen makes them and ends
 * with a password the backend refuses. After that refusal no screen is started and "login" stays
 * empty.
 */
package com.example.jz.csky;

import android.view.View;

import com.example.jz.csky.activity.LoginActivity;
import com.example.jz.csky.util.LocalData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    @Test
    public void launcherOpensLoginAndTheSeededUserLogsIn() {
        MainActivity main = start(MainActivity.class);
        LoginActivity login = start(LoginActivity.class, started(main, LoginActivity.class));
        android.view.View root = login.getWindow().getDecorView();
        type(root, R.id.etPhone, "13800000000");
        type(root, R.id.etPsd, "123456");
        new com.example.jz.csky.util.LocalData().SaveData(login, "agree", "yes");
        click(root, R.id.tvLogin);
        // Any started activity counts as success here; the stored "login" value is what is
        // checked.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(login).getNextStartedActivity() != null);
        assertEquals("yes", new com.example.jz.csky.util.LocalData().GetStringData(login, "login"));
    }

    @Test
    public void loginChecksPhoneAndPasswordAndShowsTheBackendsRefusal() {
        new LocalData().SaveData(org.robolectric.RuntimeEnvironment.getApplication(), "agree", "1");
        LoginActivity login = start(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        click(root, R.id.tvLogin);
        waitForToast("请输入手机号码");
        // 12800000000 has eleven digits but still fails the format check.
        type(root, R.id.etPhone, "12800000000");
        click(root, R.id.tvLogin);
        waitForToast("\"手机号码\"格式不正确!");
        type(root, R.id.etPhone, "13800000000");
        click(root, R.id.tvLogin);
        waitForToast("请输入登录密码");
        type(root, R.id.etPsd, "654321");
        click(root, R.id.tvLogin);
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", new LocalData().GetStringData(login, "login"));
    }
}
