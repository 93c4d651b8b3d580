/*
 * Starts the launcher with no login and follows it to LoginActivity. It prints the backend URL and
 * the text of every visible view on that screen, then checks that the login button reads 登录.
 */
package com.example.jz.csky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jz.csky.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The README's start: the launcher in Robolectric against the backend stand-in; prints what the first screen shows. */
public class ProgramStart extends AppTest {
    @Test
    public void launcherShowsTheLoginScreen() {
        MainActivity main = start(MainActivity.class);
        LoginActivity login = start(LoginActivity.class, started(main, LoginActivity.class));
        StringBuilder out = new StringBuilder("backend stand-in: " + server.url() + "\nfirst screen: LoginActivity\n");
        print(login.getWindow().getDecorView(), out);
        System.out.println(out);
        assertEquals("登录", text(login.getWindow().getDecorView(), R.id.tvLogin));
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all its
     * children. Any TextView with non-empty text adds one bracketed line; this includes buttons
     * and edit fields, since they extend TextView. A ViewGroup then recurses into each child in
     * order.
     */
    private static void print(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  [").append(((TextView) v).getText()).append("]\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
