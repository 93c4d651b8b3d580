/*
 * Opens 礼品卡, switches to the right-hand 产品展示 view and reads GiftRightFragment's list: four goods
 * with their sales count and price. It then runs a pull-up, a pull-down and a row tap. The offline
 * pull comes first so that the online pull-up after it proves a failed load does not leave the
 * list stuck.
 */
package com.example.jz.csky;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.jz.csky.activity.ProductDisplayDetailActivity;
import com.example.jz.csky.fragment.GiftRightFragment;
import com.example.jz.csky.view.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** 礼品卡 → 产品展示 (GiftRightFragment): the goods, paged; the seed's 4 goods fit one page, so pull-up finds no more; a pull
 *  that fails on the network ends, so the next pull is taken. */
public class ProductsListTest extends AppTest {

    @Test
    public void theGoodsListShowsOnePageSaysNoMoreAndOpensTheDetail() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        Ui.tap(root, R.id.tabCard);
        Ui.tap(root, R.id.llRight);
        // viewRight marks the right tab as selected.
        assertEquals(View.VISIBLE, root.findViewById(R.id.viewRight).getVisibility());
        PullToRefreshListView list = Ui.list(main, GiftRightFragment.class);
        ListView lv = list.getRefreshableView();
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("艾草足浴包", "颈椎热敷贴", "养生茶礼盒", "按摩精油"), Ui.rows(lv, R.id.tvName));
        assertEquals("320人付款", text(Ui.adapterRow(lv, 0), R.id.tvNum));
        assertEquals("¥99.00", text(Ui.adapterRow(lv, 0), R.id.tvMoney));

        offline(() -> Ui.pull(list, true));
        // This pull-up is answered only if the offline one ended. The four goods fit on one page,
        // so it reports no more and the count stays 4.
        Ui.pull(list, true);
        waitForToast("没有更多数据了");
        assertEquals(4, lv.getAdapter().getCount());
        // Pull-down reloads the first page, which again holds the same 4 rows.
        Ui.pull(list, false);
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        // Row 2 is 养生茶礼盒, which opens as goods ID "3".
        Ui.adapterRow(lv, 2).performClick();
        Intent detail = started(main, ProductDisplayDetailActivity.class);
        assertEquals("3", detail.getStringExtra("ID"));
        assertEquals("GOODS", detail.getStringExtra("TYPE"));
    }
}
