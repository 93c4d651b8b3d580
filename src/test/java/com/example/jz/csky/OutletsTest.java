/*
 * Drives the 预约服务 outlet list from start to finish. openOutlets logs in, taps the home entry and
 * waits until three outlets and two banner images have loaded, and both tests start from that
 * state. The first test taps each sort control and uses sortedAs to wait for each new row order.
 * The second covers pull-up paging, a row tap, the search box and the message icon, each checked
 * through the Intent the page starts.
 */
package com.example.jz.csky;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.example.jz.csky.activity.HfiveActivity;
import com.example.jz.csky.activity.ProductDisplayDetailActivity;
import com.example.jz.csky.activity.ReservationServiceActivity;
import com.example.jz.csky.activity.SearchActivity;
import com.example.jz.csky.view.library.PullToRefreshListView;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** the outlets (首页 预约服务): list, the four sorts, banner, search, messages, a tap to the detail. */
public class OutletsTest extends AppTest {
    /**
     * The three outlet names the backend returns; every sort check compares a whole order of
     * these.
     */
    private static final String CY = "康养推拿(朝阳店)", HD = "康养理疗(海淀店)", DC = "康养足疗(东城店)";

    /** 首页 → 预约服务, once its outlets and banner have come. */
    private static ReservationServiceActivity openOutlets() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tvHomeYYFW);
        ReservationServiceActivity a = start(ReservationServiceActivity.class, started(main, ReservationServiceActivity.class));
        View root = a.getWindow().getDecorView();
        // Both counts must hold together, because a check on the rows alone could pass before the
        // banner's images arrive.
        waitUntil(() -> list(a).getAdapter().getCount() == 3 && ((Banner) root.findViewById(R.id.banner)).getRealCount() == 2);
        return a;
    }

    /**
     * The list view inside the pull-to-refresh wrapper; its adapter holds the outlet rows.
     */
    private static ListView list(ReservationServiceActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
    }

    @Test
    public void theOutletsShowWithTheBannerAndChangeOrderWithEachSort() {
        ReservationServiceActivity a = openOutlets();
        View root = a.getWindow().getDecorView();
        ListView lv = list(a);
        assertEquals(Arrays.asList(CY, HD, DC), Ui.rows(lv, R.id.tvName));
        assertEquals("3", text(root, R.id.tvNum));
        assertEquals("¥168.00/人", text(Ui.adapterRow(lv, 0), R.id.tvMoney));

        // The 附近 order puts 东城 first: DC, CY, HD.
        Ui.tap(root, R.id.llNearBy);
        sortedAs(lv, DC, CY, HD);
        Ui.tap(root, R.id.llIntelligence);
        // 智能排序 opens the drop-down. Choosing an entry re-sorts the list, closes the drop-down and
        // puts the entry's label in the header.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll).getVisibility());
        Ui.tap(root, R.id.tvJG);
        sortedAs(lv, HD, CY, DC);
        assertEquals("价格", text(root, R.id.tvPxName));
        assertEquals(View.GONE, root.findViewById(R.id.ll).getVisibility());
        Ui.tap(root, R.id.tvXL);
        sortedAs(lv, CY, HD, DC);
        // Distance gives the same order as 附近 (DC, CY, HD), and 全部 restores the default order CY,
        // HD, DC.
        Ui.tap(root, R.id.tvJL);
        sortedAs(lv, DC, CY, HD);
        Ui.tap(root, R.id.llAll);
        sortedAs(lv, CY, HD, DC);
    }

    @Test
    public void theOutletsPageOpenTheServiceSearchAndShowMessages() {
        ReservationServiceActivity a = openOutlets();
        View root = a.getWindow().getDecorView();
        ListView lv = list(a);
        // All three outlets fit on the first page, so a pull-up finds nothing more and the count
        // stays 3.
        Ui.pull((PullToRefreshListView) root.findViewById(R.id.lv), true);
        waitForToast("没有更多数据了");
        assertEquals("3", text(root, R.id.tvNum));
        // Row 1 is 海淀, and its detail opens as service ID "2".
        Ui.adapterRow(lv, 1).performClick();
        Intent detail = started(a, ProductDisplayDetailActivity.class);
        assertEquals("2", detail.getStringExtra("ID"));
        assertEquals("SERVICE", detail.getStringExtra("TYPE"));
        EditText search = (EditText) root.findViewById(R.id.etSearch);
        search.setText("足疗");
        // The IME search action alone starts SearchActivity, carrying the keyword and the area 北京.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent s = started(a, SearchActivity.class);
        assertEquals("足疗", s.getStringExtra("key"));
        assertEquals("北京", s.getStringExtra("area"));
        Ui.tap(root, R.id.rlMessage);
        assertEquals("MESSAGE", started(a, HfiveActivity.class).getStringExtra("where"));
    }

    /**
     * Polls instead of asserting once, because each sort reloads the list after the tap returns.
     * It passes only when the names equal this exact order.
     */
    private static void sortedAs(ListView lv, String... names) {
        List<String> want = Arrays.asList(names);
        waitUntil(() -> want.equals(Ui.rows(lv, R.id.tvName)));
    }
}
