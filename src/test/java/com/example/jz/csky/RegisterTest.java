package com.example.jz.csky;

import android.view.View;

import com.example.jz.csky.activity.LoginActivity;
import com.example.jz.csky.activity.ReginsterActivity;
import com.example.jz.csky.util.LocalData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 注册账号 on LoginActivity → ReginsterActivity: SMS code, a wrong code refused, register, then log in. */
public class RegisterTest extends AppTest {
    @Test
    public void aNewUserRegistersWithTheSmsCodeAndLogsIn() {
        new LocalData().SaveData(org.robolectric.RuntimeEnvironment.getApplication(), "agree", "1");
        LoginActivity login = start(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.tvRegister);
        ReginsterActivity reg = start(ReginsterActivity.class, started(login, ReginsterActivity.class));
        View root = reg.getWindow().getDecorView();
        type(root, R.id.etPhone, "13700000000");
        click(root, R.id.tvGetCode);
        waitForToast("验证码已发送");
        assertEquals("倒计时 59 秒", text(root, R.id.tvGetCode));
        assertFalse(root.findViewById(R.id.tvGetCode).isEnabled());
        String code = server.lastCode("13700000000");
        type(root, R.id.etCode, code.equals("111111") ? "222222" : "111111");
        type(root, R.id.etPsd, "abc123");
        type(root, R.id.etPsdAgain, "abc123");
        click(root, R.id.tvBtn);
        waitForToast("验证码错误");
        assertFalse(reg.isFinishing());
        type(root, R.id.etCode, code);
        click(root, R.id.tvBtn);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        View l = login.getWindow().getDecorView();
        type(l, R.id.etPhone, "13700000000");
        type(l, R.id.etPsd, "abc123");
        click(l, R.id.tvLogin);
        waitForToast("登录成功");
        started(login, MainActivity.class);
    }
}
