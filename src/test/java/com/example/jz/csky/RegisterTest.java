/*
 * Reaches ReginsterActivity from the 注册账号 link on LoginActivity, with the agreement preset so the
 * link goes through. The first test gets an SMS code, reads it back with server.lastCode,
 * registers, and logs in on the LoginActivity kept in the login field. The second checks that an
 * already registered phone is refused and that the countdown runs on the main looper's clock.
 */
package com.example.jz.csky;

import android.os.Looper;
import android.view.View;

import com.example.jz.csky.activity.LoginActivity;
import com.example.jz.csky.activity.ReginsterActivity;
import com.example.jz.csky.util.LocalData;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 注册账号 on LoginActivity → ReginsterActivity: SMS code with countdown, register, then log in; the refusals. */
public class RegisterTest extends AppTest {
    private LoginActivity login;

    private ReginsterActivity reg;

    private View register() {
        // agree=1 is stored before LoginActivity starts, so the screen can read it when it opens.
        new LocalData().SaveData(org.robolectric.RuntimeEnvironment.getApplication(), "agree", "1");
        login = start(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.tvRegister);
        reg = start(ReginsterActivity.class, started(login, ReginsterActivity.class));
        return reg.getWindow().getDecorView();
    }

    private static void fill(View root, String code) {
        type(root, R.id.etCode, code);
        type(root, R.id.etPsd, "abc123");
        type(root, R.id.etPsdAgain, "abc123");
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndLogsIn() {
        View root = register();
        type(root, R.id.etPhone, "13700000000");
        click(root, R.id.tvGetCode);
        waitForToast("验证码已发送");
        assertEquals("倒计时 59 秒", text(root, R.id.tvGetCode));
        fill(root, server.lastCode("13700000000"));
        click(root, R.id.tvBtn);
        waitForToast("注册成功");
        // Success finishes the register screen and returns the user to the login screen.
        assertTrue(reg.isFinishing());
        View l = login.getWindow().getDecorView();
        type(l, R.id.etPhone, "13700000000");
        type(l, R.id.etPsd, "abc123");
        click(l, R.id.tvLogin);
        waitForToast("登录成功");
        started(login, MainActivity.class);
    }

    @Test
    public void aRegisteredPhoneAndAWrongCodeAreRefusedAndTheCountdownEnds() {
        View root = register();
        View getCode = root.findViewById(R.id.tvGetCode);
        type(root, R.id.etPhone, "13800000000");
        click(root, R.id.tvGetCode);
        waitForToast("该手机号已注册");
        // A refused phone leaves the button enabled with its first label, and no countdown starts.
        assertTrue(getCode.isEnabled() && text(root, R.id.tvGetCode).equals("获取验证码"));
        type(root, R.id.etPhone, "13700000000");
        click(root, R.id.tvGetCode);
        waitForToast("验证码已发送");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 30 seconds after 倒计时 59 秒 the label reads 29 or 30, depending on where the tick falls,
        // and the button stays disabled.
        assertTrue(text(root, R.id.tvGetCode).matches("倒计时 (29|30) 秒"));
        assertFalse(getCode.isEnabled());
        // 31 more seconds (61 in all) pass the end of the countdown, which re-enables the button
        // as 重新获取.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", text(root, R.id.tvGetCode));
        assertTrue(getCode.isEnabled());
        // Picks whichever of 111111 and 222222 differs from the code sent, so the code entered is
        // always wrong.
        fill(root, server.lastCode("13700000000").equals("111111") ? "222222" : "111111");
        click(root, R.id.tvBtn);
        waitForToast("验证码错误");
        assertFalse(reg.isFinishing());
    }
}
