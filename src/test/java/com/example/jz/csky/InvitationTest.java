/*
 * Opens 我的邀请 from the Mine tab, waits for the poster image to be set, then taps share. The share
 * must be a chooser wrapping an ACTION_SEND intent whose text is user 1's invite link.
 */
package com.example.jz.csky;

import android.content.Intent;
import android.widget.ImageView;

import com.example.jz.csky.activity.InvitationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 我的邀请: the poster from the backend, and 分享 sends the invite link. */
public class InvitationTest extends AppTest {

    @Test
    public void invitationShowsThePosterAndSharesTheLink() {
        loggedIn();
        InvitationActivity a = Ui.fromMine(R.id.rlWDYQ, InvitationActivity.class);
        ImageView poster = (ImageView) a.findViewById(R.id.ivPic);
        waitUntil(() -> poster.getDrawable() != null);
        Ui.tap(a.getWindow().getDecorView(), R.id.tvShare);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(server.url() + "/massage/index.php?s=/H5/invite&userid=1", link);
        // Cutting at "H5/" drops the server address and path prefix, leaving "H5/invite&userid=1",
        // which the backend must answer with a page containing 邀请注册.
        assertTrue(Ui.post(server, link.substring(link.indexOf("H5/"))).contains("邀请注册"));
    }
}
