/*
 * Starts the web page screen with where "MESSAGE" for logged-in user 1. It checks the 消息 title,
 * the exact URL built from the server address, and that the page at that URL holds the seeded
 * welcome text and the gift card notice.
 */
package com.example.jz.csky;

import android.content.Intent;

import com.example.jz.csky.activity.HfiveActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HfiveActivity: its WebView loads /H5/<where>&userid=<id> from the server setting, and that page exists. */
public class HfiveTest extends AppTest {
    @Test
    public void theWebViewLoadsTheUsersPageFromTheBackend() throws Exception {
        loggedIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HfiveActivity.class).putExtra("where", "MESSAGE");
        HfiveActivity h5 = start(HfiveActivity.class, i);
        assertTrue(Ui.withText(h5.getWindow().getDecorView(), "消息") != null);
        String url = shadowOf((android.webkit.WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.equals(server.url() + "/massage/index.php?s=/H5/MESSAGE&userid=1"));
        String page = Ui.page(h5);
        assertTrue(page, page.contains("欢迎使用康养服务,首单预约享九折。") && page.contains("五月礼品卡上新"));
    }
}
