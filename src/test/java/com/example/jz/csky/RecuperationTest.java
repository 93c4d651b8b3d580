/*
 * Covers the home tab's ViewPager. Page 0 (TyfaHomeFragment) lists the recommended programmes and
 * page 1 (TyfaFragment) lists all programmes, each filled from the backend. The first test opens
 * one programme in RehabilitationProgrammeDetailActivity, then likes and collects it. The second
 * pages the full list, then destroys the activity through its controller while a pull-up is
 * pending.
 */
package com.example.jz.csky;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.jz.csky.activity.RehabilitationProgrammeDetailActivity;
import com.example.jz.csky.fragment.TyfaFragment;
import com.example.jz.csky.fragment.TyfaHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's pager of recuperation lists (推荐, 调养方案) and RehabilitationProgrammeDetailActivity. */
public class RecuperationTest extends AppTest {
    /**
     * Builds the row through the adapter instead of reading a laid-out child, so rows that are off
     * screen can be read too.
     */
    private static String row(ListView lv, int i) {
        return text(lv.getAdapter().getView(i, null, lv), R.id.tvTitle);
    }

    @Test
    public void homeListsRecommendedAndAllProgrammesAndOneOpensLikedAndCollected() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        List<Fragment> pages = home.getChildFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof TyfaHomeFragment && pages.get(1) instanceof TyfaFragment);
        ListView recommended = Ui.list(pages.get(0).getView(), R.id.lv);
        ListView all = Ui.list(pages.get(1).getView(), R.id.lv);
        // The backend gives 2 recommended programmes and 4 in all, and both pages load, not only
        // the visible one.
        waitUntil(() -> recommended.getCount() == 2 && all.getCount() == 4);
        assertEquals("失眠调理方案", row(recommended, 1));
        assertEquals("产后康复方案", row(all, 3));
        click(home.getView(), R.id.tvHomeTYFA);
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.vpHome)).getCurrentItem());
        // A click needs a laid-out child, which exists only once the pager shows page 1 and the
        // list has drawn its rows.
        waitUntil(() -> all.getChildCount() > 1);
        all.getChildAt(1).performClick();
        RehabilitationProgrammeDetailActivity detail = start(RehabilitationProgrammeDetailActivity.class,
                started(main, RehabilitationProgrammeDetailActivity.class));
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tvContent).contains("艾灸足浴助眠"));
        assertEquals("失眠调理方案", text(root, R.id.tvTitle));
        // This programme has no PDF, so its PDF link is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tvPdf).getVisibility());
        click(root, R.id.tvZan);
        waitForToast("点赞成功");
        click(root, R.id.tvCollect);
        waitForToast("收藏成功");
        assertEquals("已收藏", text(root, R.id.tvCollect));
    }

    @Test
    public void pullUpPastTheLastPageKeepsTheRowsAndPullDownReloadsThem() {
        loggedIn();
        // The controller is kept so that the activity can be paused, stopped and destroyed at the
        // end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        click(home.getView(), R.id.tvHomeTYFA);
        View page = home.getChildFragmentManager().getFragments().get(1).getView();
        View lv = page.findViewById(R.id.lv);
        ListView all = Ui.list(page, R.id.lv);
        waitUntil(() -> all.getCount() == 4);
        offline(() -> Ui.pull(lv, true));
        // After the offline pull no loading footer is left. The next pull-up shows the footer
        // again, which shows that the failed load ended.
        assertTrue(Ui.withText(lv, "正在加载数据...") == null);
        Ui.pull(lv, true);
        assertTrue(Ui.withText(lv, "正在加载数据...") != null);
        waitForToast("没有更多数据了");
        assertEquals(4, all.getCount());
        Ui.pull(lv, false);
        // Pull-down shows the loading text until the reload returns, and the count is back to 4.
        assertTrue(Ui.withText(lv, "正在加载数据...") != null);
        waitUntil(() -> Ui.withText(lv, "正在加载数据...") == null);
        assertEquals(4, all.getCount());
        // This pull-up is still pending when the activity is torn down, and settle() is called
        // after the teardown.
        Ui.pull(lv, true);
        screen.pause().stop().destroy();
        settle();
    }
}
