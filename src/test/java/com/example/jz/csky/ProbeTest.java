package com.example.jz.csky;

import android.content.Intent;
import android.view.View;
import android.os.Looper;
import com.example.jz.csky.activity.PayOrderServiceActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

public class ProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        loggedIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayOrderServiceActivity.class);
        i.putExtra("goods_id", "101"); i.putExtra("price", "168.00"); i.putExtra("title", "x"); i.putExtra("image", "");
        PayOrderServiceActivity pay = start(PayOrderServiceActivity.class, i);
        View p = pay.getWindow().getDecorView();
        type(p, R.id.etName, "小明");
        type(p, R.id.etPhone, "13800000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        System.out.println("CLOCK " + android.os.SystemClock.elapsedRealtime() + " " + System.currentTimeMillis());
        Steps.tap(p, R.id.tvPay);
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && ShadowToast.getTextOfLatestToast() == null) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50);
            Intent n = shadowOf(pay).peekNextStartedActivity();
            if (n != null) { System.out.println("STARTED " + n + " " + n.getExtras()); shadowOf(pay).getNextStartedActivity(); }
        }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        for (ShadowLog.LogItem li : ShadowLog.getLogs()) if (!li.tag.contains("Glide") && !li.tag.contains("Lifecycle")) System.out.println("LOG " + li.tag + " " + li.msg.substring(0, Math.min(200, li.msg.length())));
    }
}
