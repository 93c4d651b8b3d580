/*
 * Opens the distribution centre from the Mine screen as the seeded user and checks its figures.
 * One test withdraws 120.50 from a balance of 520.00 and sees 399.50. It then opens each of the
 * four record rows, checking that the web view's URL points at the backend with the right page
 * code and user, and that the served page lists the matching entries. The other test checks the
 * withdrawal pop-up's refusals and its input limit.
 */
package com.example.jz.csky;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.jz.csky.activity.DistributionCenterActivity;
import com.example.jz.csky.activity.HfiveActivity;

import org.junit.Test;

import static com.example.jz.csky.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Distribution centre (user 1, an agent with 520.00): figures, withdrawal and its checks, the four record pages. */
public class DistributionTest extends AppTest {
    /**
     * Returns only after the balance text shows 520.00, so the figures have loaded.
     */
    static DistributionCenterActivity centre() {
        loggedIn();
        MainActivity main = MineTest.mine("小明");
        tap(root(main), R.id.tvTX);
        DistributionCenterActivity c = start(DistributionCenterActivity.class, started(main, DistributionCenterActivity.class));
        waitUntil(() -> text(root(c), R.id.tvBalance).equals("520.00"));
        return c;
    }

    /** Opens the record page behind this row and returns what the backend serves there. */
    static String records(DistributionCenterActivity c, int row, String where) {
        tap(root(c), row);
        HfiveActivity h = start(HfiveActivity.class, started(c, HfiveActivity.class));
        String url = shadowOf((WebView) h.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL must start with the configured server address and contain both the page code and
        // user id 1.
        assertTrue(url, url.startsWith(System.getProperty("csky.server")) && url.contains("/H5/" + where + "&userid=1"));
        return page(url);
    }

    @Test
    public void figuresWithdrawalAndRecordPages() {
        DistributionCenterActivity c = centre();
        assertEquals("1288.00 8800.00", text(root(c), R.id.tvProfit) + " " + text(root(c), R.id.tvZXS));
        tap(root(c), R.id.tvTX);
        type(popup().getContentView(), R.id.etMoney, "120.50");
        tap(popup().getContentView(), R.id.tvSure);
        waitForToast("提现申请已提交");
        waitUntil(() -> text(root(c), R.id.tvBalance).equals("399.50"));
        // The pop-up must close after a successful submission.
        assertFalse(shadowOf(c.getApplication()).getLatestPopupWindow().isShowing());
        String tx = records(c, R.id.rlTXJL, "TXMX");
        assertTrue(tx, tx.contains("提现明细") && tx.contains("-120.50") && tx.contains("审核中"));
        String all = records(c, R.id.rlZHJL, "ZHMX");
        assertTrue(all, all.contains("提现(审核中)") && all.contains("+600.00"));
        String profit = records(c, R.id.rlSYJL, "SYMX");
        assertTrue(profit, profit.contains("收益明细") && profit.contains("礼品卡销售分润"));
        String sales = records(c, R.id.rlSXJL, "XSMX");
        assertTrue(sales, sales.contains("销售明细") && sales.contains("养生茶礼盒 x20"));
    }

    @Test
    public void withdrawalChecks() {
        DistributionCenterActivity c = centre();
        tap(root(c), R.id.llBalance);
        View pop = popup().getContentView();
        EditText money = pop.findViewById(R.id.etMoney);
        tap(pop, R.id.tvSure);
        waitForToast("提现金额不能为空");
        money.setText("0");
        tap(pop, R.id.tvSure);
        // Zero typed as 0 gets the empty-amount toast, while 0.00 gets the invalid-amount toast.
        waitForToast("提现金额不能为空");
        money.setText("0.00");
        tap(pop, R.id.tvSure);
        waitForToast("请输入正确的提现金额");
        money.setText("520.01");
        tap(pop, R.id.tvSure);
        // Going one cent over the 520.00 balance is refused, and the pop-up stays open.
        waitForToast("余额不足");
        assertTrue(shadowOf(c.getApplication()).getLatestPopupWindow().isShowing());
        money.setText("");
        // Keys are appended one at a time. The expected result of 5.25 means the field rejects the
        // second point and the third decimal digit.
        for (String key : new String[]{"5", ".", "2", ".", "5", "9"}) money.append(key);
        assertEquals("5.25", money.getText().toString());
        // A freshly opened centre still shows 520.00, so none of the refused attempts changed the
        // balance.
        assertEquals("520.00", text(root(centre()), R.id.tvBalance));
    }
}
