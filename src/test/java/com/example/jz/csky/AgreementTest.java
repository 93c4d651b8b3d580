/*
 * Drives the agreement pop-up that LoginActivity shows. The pop-up under test is Robolectric's
 * latest pop-up window, and a cover view is visible while it is up. Declining closes it and hides
 * the cover, and a login tap raises it again. Agreeing saves the flag, so a new login screen
 * creates no further pop-up. The second test follows the two links in the pop-up text to the terms
 * page and the privacy page.
 */
package com.example.jz.csky;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jz.csky.activity.LoginActivity;
import com.example.jz.csky.activity.PrivacyClauseActivity;
import com.example.jz.csky.activity.TermsOfServiceActivity;
import com.example.jz.csky.util.LocalData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity's agreement pop-up: disagree, agree (saved: no pop-up next time) and its two links. */
public class AgreementTest extends AppTest {
    private static Intent login() {
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }

    private static PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void disagreeKeepsAskingAgreeIsSavedAndNotAskedAgain() {
        LoginActivity login = Ui.focused(LoginActivity.class, login());
        View root = login.getWindow().getDecorView();
        PopupWindow first = pop();
        assertTrue(first.isShowing());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_cover).getVisibility());
        Ui.clickText(first.getContentView(), "不同意");
        assertFalse(first.isShowing());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_cover).getVisibility());
        type(root, R.id.etPhone, "13800000000");
        type(root, R.id.etPsd, "123456");
        // Trying to log in without having agreed brings the pop-up back, which is checked just
        // below.
        click(root, R.id.tvLogin);
        PopupWindow second = pop();
        assertTrue(second.isShowing());
        Ui.clickText(second.getContentView(), "同意");
        assertEquals("1", new LocalData().GetStringData(login, "agree"));
        Ui.focused(LoginActivity.class, login());
        // The latest window is still the one that was agreed to, now closed, so the second login
        // screen created no pop-up.
        assertSame(second, pop());
        assertFalse(second.isShowing());
    }

    @Test
    public void itsLinksOpenTheTermsAndThePrivacyPages() throws Exception {
        LoginActivity login = Ui.focused(LoginActivity.class, login());
        TextView text = (TextView) pop().getContentView().findViewById(R.id.tv);
        Ui.clickLink(text, "《用户服务协议》");
        // Each link starts its activity from the login screen, and started checks that intent's
        // class before the activity is launched from it.
        TermsOfServiceActivity terms = start(TermsOfServiceActivity.class, started(login, TermsOfServiceActivity.class));
        assertTrue(Ui.page(terms).contains("用户注册即视为同意本协议"));
        Ui.clickLink(text, "《隐私条款》");
        PrivacyClauseActivity privacy = start(PrivacyClauseActivity.class, started(login, PrivacyClauseActivity.class));
        assertTrue(Ui.page(privacy).contains("未经您同意,我们不会向第三方提供您的个人信息"));
    }
}
