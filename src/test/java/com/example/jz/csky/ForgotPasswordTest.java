/*
 * Exercises the password reset reached from the login screen's 忘记密码 link; the reset screen is
 * started from the intent the login screen launched. One test goes through sending a code, the
 * running countdown and a new password, then uses the same login screen to show the old password
 * is refused and the new one logs in. The other test steps through each input check in the order
 * the screen reports them.
 */
package com.example.jz.csky;

import android.view.View;

import com.example.jz.csky.activity.ForgetPsdActivity;
import com.example.jz.csky.activity.LoginActivity;
import com.example.jz.csky.util.LocalData;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** 忘记密码 on LoginActivity → ForgetPsdActivity: SMS code with countdown, new password; its input checks. */
public class ForgotPasswordTest extends AppTest {
    /**
     * Stores "agree" in local data before the login screen starts; both tests begin from this
     * screen.
     */
    private static LoginActivity login() {
        new LocalData().SaveData(org.robolectric.RuntimeEnvironment.getApplication(), "agree", "1");
        return start(LoginActivity.class);
    }

    /**
     * Fills the seeded phone and the given password, taps login and waits for the expected toast,
     * so one screen serves both a refused and an accepted attempt.
     */
    private static void logIn(View l, String psd, String answer) {
        type(l, R.id.etPhone, "13800000000");
        type(l, R.id.etPsd, psd);
        click(l, R.id.tvLogin);
        waitForToast(answer);
    }

    @Test
    public void theCodeChangesThePasswordAndOnlyTheNewOneLogsIn() {
        LoginActivity login = login();
        click(login.getWindow().getDecorView(), R.id.tvForget);
        ForgetPsdActivity forget = start(ForgetPsdActivity.class, started(login, ForgetPsdActivity.class));
        View root = forget.getWindow().getDecorView();
        type(root, R.id.etPhone, "13800000000");
        click(root, R.id.tvGetCode);
        waitForToast("验证码已发送");
        // The label reading 58 seconds shows the countdown is running after the code was sent.
        waitUntil(() -> text(root, R.id.tvGetCode).equals("倒计时 58 秒"));
        type(root, R.id.etCode, server.lastCode("13800000000"));
        type(root, R.id.etPsd, "654321");
        type(root, R.id.etPsdAgain, "654321");
        click(root, R.id.tvBtn);
        waitForToast("修改成功");
        assertTrue(forget.isFinishing());
        View l = login.getWindow().getDecorView();
        logIn(l, "123456", "密码错误");
        logIn(l, "654321", "登录成功");
    }

    @Test
    public void itChecksPhoneCodeAndPasswords() {
        LoginActivity login = login();
        click(login.getWindow().getDecorView(), R.id.tvForget);
        View root = start(ForgetPsdActivity.class, started(login, ForgetPsdActivity.class)).getWindow().getDecorView();
        click(root, R.id.tvGetCode);
        waitForToast("请输入电话号码");
        click(root, R.id.tvBtn);
        waitForToast("请输入手机号");
        // Ten digits fail the format check; 13700000000 then has the right form but no account.
        type(root, R.id.etPhone, "1380000000");
        click(root, R.id.tvBtn);
        waitForToast("\"手机号码\"格式不正确!");
        type(root, R.id.etPhone, "13700000000");
        click(root, R.id.tvGetCode);
        waitForToast("该手机号未注册");
        click(root, R.id.tvBtn);
        waitForToast("请输入验证码");
        type(root, R.id.etPhone, "13800000000");
        click(root, R.id.tvGetCode);
        waitForToast("验证码已发送");
        type(root, R.id.etCode, server.lastCode("13800000000"));
        click(root, R.id.tvBtn);
        waitForToast("请设置新的登录密码");
        type(root, R.id.etPsd, "654321");
        click(root, R.id.tvBtn);
        waitForToast("请确认密码");
        type(root, R.id.etPsdAgain, "654320");
        click(root, R.id.tvBtn);
        waitForToast("两次密码不一致");
        type(root, R.id.etPsdAgain, "654321");
        // The wrong code is tried last, once every other field is valid, so only the code check
        // can refuse it.
        type(root, R.id.etCode, "000000");
        click(root, R.id.tvBtn);
        waitForToast("验证码错误");
    }
}
