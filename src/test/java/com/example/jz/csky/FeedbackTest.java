/*
 * Drives the feedback screen opened from the settings screen. A text of spaces only is refused
 * with a toast and leaves user "1"'s stored feedback empty. A real text is then accepted, the
 * screen finishes and the backend holds exactly that one entry. The empty-list check before
 * sending shows that the refused text never reached the backend.
 */
package com.example.jz.csky;

import android.view.View;

import com.example.jz.csky.activity.FeedBackActivity;
import com.example.jz.csky.activity.SetActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 设置 → 意见反馈 (FeedBackActivity): an empty text is refused, a text is sent and stored by the backend. */
public class FeedbackTest extends AppTest {
    @Test
    public void feedbackIsCheckedSentAndStored() {
        loggedIn();
        SetActivity set = start(SetActivity.class);
        Ui.tap(set.getWindow().getDecorView(), R.id.rlFeedBack);
        FeedBackActivity feedback = start(FeedBackActivity.class, started(set, FeedBackActivity.class));
        View root = feedback.getWindow().getDecorView();
        // Three spaces, not an empty string, so the refusal must also cover blank text.
        type(root, R.id.etContent, "   ");
        Ui.tap(root, R.id.tvSend);
        waitForToast("反馈内容不得为空");
        assertEquals(Collections.emptyList(), server.feedback("1"));
        type(root, R.id.etContent, "希望增加夜间预约时段");
        Ui.tap(root, R.id.tvSend);
        waitForToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        assertEquals(Arrays.asList("希望增加夜间预约时段"), server.feedback("1"));
    }
}
