package com.example.jz.csky;

import com.example.jz.csky.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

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
        waitUntil(() -> org.robolectric.Shadows.shadowOf(login).getNextStartedActivity() != null);
        assertEquals("yes", new com.example.jz.csky.util.LocalData().GetStringData(login, "login"));
    }
}
