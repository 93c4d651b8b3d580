/*
 * Creates service orders through the backend's createOrder route, opens 我的预约 from the home screen
 * and reads each tab's fragment list. The first test checks row contents and which tab lists which
 * orders. The second checks paging over eleven orders. rows polls a tab's adapter until it holds
 * the expected count and only then returns its list, so assertions never see a half-loaded tab.
 */
package com.example.jz.csky;

import android.view.View;
import android.widget.ListView;

import com.example.jz.csky.activity.OrderManageActivity;
import com.example.jz.csky.fragment.OrderFourFragment;
import com.example.jz.csky.fragment.OrderOneFragment;
import com.example.jz.csky.fragment.OrderThreeFragment;
import com.example.jz.csky.fragment.OrderTwoFragment;
import com.example.jz.csky.view.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 我的预约 (首页 → OrderManageActivity): the user's service orders in the four tabs, paged. */
public class ServiceOrdersTest extends AppTest {

    /** The user books the services n times (the backend records each as an unpaid order; the seed holds one completed). */
    private void booked(int n) {
        // i % 2 alternates between goods 101 and 102, so n bookings split between the two
        // services. Each one uses payment 1 and the same contact.
        for (int i = 0; i < n; i++) {
            Ui.post(server, "Pay/createOrder_server", "userid", "1", "goods_id", i % 2 == 0 ? "101" : "102",
                    "name", "小明", "tel", "13800000000", "payment", "1");
        }
    }

    private static OrderManageActivity openOrders() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tvHomeWDYY);
        return start(OrderManageActivity.class, started(main, OrderManageActivity.class));
    }

    private static ListView rows(OrderManageActivity a, Class<? extends androidx.fragment.app.Fragment> tab, int count) {
        // The list is looked up again on each poll, as the tab's fragment may be created only
        // after the tap.
        waitUntil(() -> Ui.list(a, tab).getRefreshableView().getAdapter().getCount() == count);
        return Ui.list(a, tab).getRefreshableView();
    }

    @Test
    public void theFourTabsListTheUsersServiceOrders() {
        booked(2);
        OrderManageActivity a = openOrders();
        View root = a.getWindow().getDecorView();
        // The 2 new unpaid orders plus the one completed order already on the backend make 3 rows
        // in 全部.
        ListView all = rows(a, OrderOneFragment.class, 3);
        View first = Ui.adapterRow(all, 0);
        assertEquals("康养理疗(海淀店) 颈肩理疗45分钟", text(first, R.id.tvName));
        assertEquals("价格：¥ 128.00", text(first, R.id.tvMoney));
        assertEquals("待支付", text(first, R.id.tvType));
        // Unpaid orders show a pay button, and the completed order hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvPay).getVisibility());
        Ui.tap(root, R.id.llTwo);
        assertEquals(View.VISIBLE, root.findViewById(R.id.viewTwo).getVisibility());
        // The tab indicator moves: tab two's underline shows and tab one's turns INVISIBLE.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.viewOne).getVisibility());
        // Tab two holds only the 2 unpaid orders. Tab three is empty and toasts 暂无数据. Tab four
        // holds the completed order.
        rows(a, OrderTwoFragment.class, 2);
        Ui.tap(root, R.id.llThree);
        waitForToast("暂无数据");
        rows(a, OrderThreeFragment.class, 0);
        Ui.tap(root, R.id.llFour);
        View done = Ui.adapterRow(rows(a, OrderFourFragment.class, 1), 0);
        assertEquals("康养足疗(东城店) 中药足疗90分钟", text(done, R.id.tvName));
        assertEquals("已完成", text(done, R.id.tvType));
        assertEquals(View.GONE, done.findViewById(R.id.tvPay).getVisibility());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilNoneIsLeftAndPullingDownReloads() {
        booked(10);
        OrderManageActivity a = openOrders();
        // 10 bookings plus the completed order make 11 orders, and the first page shows 10 of
        // them.
        rows(a, OrderOneFragment.class, 10);
        PullToRefreshListView lv = Ui.list(a, OrderOneFragment.class);
        Ui.pull(lv, true);
        // One pull-up fetches the last order, giving 11, and the next pull-up finds no more.
        rows(a, OrderOneFragment.class, 11);
        Ui.pull(lv, true);
        waitForToast("没有更多数据了");
        assertEquals(11, lv.getRefreshableView().getAdapter().getCount());
        Ui.pull(lv, false);
        // Pull-down reloads only the first page, so the list is back to 10 rows.
        rows(a, OrderOneFragment.class, 10);
    }
}
