/*
 * Covers the clinical research screen reached from the home tab. It checks the two category tabs
 * and their pages, and the sub-category grid that filters a page's list. It also checks pull-up
 * paging with an end-of-data toast, pull-down and grid-tap restarts, and an article's detail with
 * like, collect and PDF download. research() logs in, opens the screen and waits until the
 * backend's categories have built both tabs. Pages are read from the fragment manager by index.
 */
package com.example.jz.csky;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.jz.csky.activity.ClinicalResearchActivity;
import com.example.jz.csky.activity.ClinicalResearchDetailActivity;
import com.example.jz.csky.activity.PDFActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's 临床研究 → ClinicalResearchActivity: categories, sub-categories, paging, detail with like, collect and PDF. */
public class ClinicalResearchTest extends AppTest {
    private ActivityController<ClinicalResearchActivity> screen;

    private ClinicalResearchActivity research() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main.getSupportFragmentManager().findFragmentByTag("home").getView(), R.id.tvHomeLCYJ);
        // The activity is built through a controller rather than start(), so a test keeps a handle
        // for later lifecycle calls.
        screen = Robolectric.buildActivity(ClinicalResearchActivity.class, started(main, ClinicalResearchActivity.class)).setup();
        ClinicalResearchActivity cr = screen.get();
        waitUntil(() -> ((LinearLayout) cr.findViewById(R.id.llTabs)).getChildCount() == 2);
        return cr;
    }

    private static View page(ClinicalResearchActivity cr, int i) {
        return cr.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static String row(ListView lv, int i) {
        // The row view is built fresh from the adapter instead of reading an on-screen child, so
        // rows scrolled out of view can be read too.
        return text(lv.getAdapter().getView(i, null, lv), R.id.tvTitle);
    }

    /** The drawable resource a grid cell shows: the chosen sub-category's differs. */
    private static int background(View cell) {
        // This compares drawable resource ids: the chosen cell shows bg_white_xz and the unchosen
        // one bg_white_wxz, as asserted below.
        return shadowOf(cell.findViewById(R.id.tvTitle).getBackground()).getCreatedFromResId();
    }

    @Test
    public void categoriesAndSubCategoriesListTheirArticles() {
        ClinicalResearchActivity cr = research();
        LinearLayout tabs = (LinearLayout) cr.findViewById(R.id.llTabs);
        assertEquals("最新研究", ((TextView) tabs.getChildAt(0)).getText().toString());
        View first = page(cr, 0);
        waitUntil(() -> Ui.list(first, R.id.lv).getCount() == 10);
        assertEquals("推拿缓解慢性颈痛的随机对照研究", row(Ui.list(first, R.id.lv), 0));
        assertEquals(1, ((GridView) first.findViewById(R.id.gv)).getCount());
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) cr.findViewById(R.id.viewPage)).getCurrentItem());
        View second = page(cr, 1);
        GridView grid = (GridView) second.findViewById(R.id.gv);
        // Both the list rows and the grid cells come from the backend, so both counts are awaited.
        waitUntil(() -> Ui.list(second, R.id.lv).getCount() == 2 && grid.getChildCount() == 2);
        assertEquals("中医理疗", text(grid.getChildAt(0), R.id.tvTitle));
        assertEquals("中医体质辨识与调养", row(Ui.list(second, R.id.lv), 0));
        grid.getChildAt(1).performClick();
        waitUntil(() -> Ui.list(second, R.id.lv).getCount() == 1);
        assertEquals("膝关节术后康复要点", row(Ui.list(second, R.id.lv), 0));
        assertEquals(R.drawable.bg_white_wxz, background(grid.getChildAt(0)));
        assertEquals(R.drawable.bg_white_xz, background(grid.getChildAt(1)));
        Ui.pull(second.findViewById(R.id.lv), false);
        android.widget.ListAdapter rows = Ui.list(second, R.id.lv).getAdapter();
        // The captured adapter is awaited until it is non-empty before the exact count is checked.
        waitUntil(() -> rows.getCount() > 0);
        assertEquals(1, rows.getCount());
        assertEquals("膝关节术后康复要点", row(Ui.list(second, R.id.lv), 0));
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownOrACellTapStartsAgain() {
        ClinicalResearchActivity cr = research();
        View lv = page(cr, 0).findViewById(R.id.lv);
        ListView list = Ui.list(page(cr, 0), R.id.lv);
        waitUntil(() -> list.getCount() == 10);
        Ui.pull(lv, true);
        // One pull-up appends the next page: 10 rows become 14, the first row is unchanged and the
        // new page starts at index 10.
        waitUntil(() -> list.getCount() == 14);
        assertEquals("推拿缓解慢性颈痛的随机对照研究", row(list, 0));
        assertEquals("推拿治疗小儿积食的观察", row(list, 10));
        Ui.pull(lv, true);
        // A further pull-up after the last, shorter page gives the toast and adds no rows.
        waitForToast("没有更多数据了");
        assertEquals(14, list.getCount());
        Ui.pull(lv, false);
        waitUntil(() -> list.getCount() == 10);
        assertEquals("推拿缓解慢性颈痛的随机对照研究", row(list, 0));
        // The pull-up made offline fails. The next pull-up online still appends the second page,
        // so the failed load left the next page to fetch unchanged.
        offline(() -> Ui.pull(lv, true));
        Ui.pull(lv, true);
        waitUntil(() -> list.getCount() == 14);
        ((GridView) page(cr, 0).findViewById(R.id.gv)).getChildAt(0).performClick();
        // Tapping the grid cell starts the list again from its first page.
        waitUntil(() -> list.getCount() == 10);
        Ui.pull(lv, true);
        waitUntil(() -> list.getCount() == 14);
        Ui.pull(lv, true);
        // The activity is destroyed while the last pull-up's request may still be out, and settle
        // lets that answer arrive afterwards.
        screen.pause().stop().destroy();
        settle();
    }

    @Test
    public void anArticleIsLikedCollectedAndItsPdfDownloaded() {
        ClinicalResearchActivity cr = research();
        ListView list = Ui.list(page(cr, 0), R.id.lv);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent open = started(cr, ClinicalResearchDetailActivity.class);
        ClinicalResearchDetailActivity detail = start(ClinicalResearchDetailActivity.class, open);
        View root = detail.getWindow().getDecorView();
        // The PDF button's visibility is awaited as the sign that the detail has loaded.
        waitUntil(() -> root.findViewById(R.id.tvPdf).getVisibility() == View.VISIBLE);
        assertEquals("推拿缓解慢性颈痛的随机对照研究", text(root, R.id.tvTitle));
        assertTrue(text(root, R.id.tvContent).contains("120例患者12周随访"));
        click(root, R.id.tvZan);
        waitForToast("点赞成功");
        click(root, R.id.tvCollect);
        waitForToast("收藏成功");
        // A second detail screen opened with the same intent must show the saved like and collect
        // states.
        View again = start(ClinicalResearchDetailActivity.class, open).getWindow().getDecorView();
        waitUntil(() -> text(again, R.id.tvZan).equals("已点赞") && text(again, R.id.tvCollect).equals("已收藏"));
        click(again, R.id.tvZan);
        waitForToast("取消点赞");
        assertEquals("点赞", text(again, R.id.tvZan));
        // This uses the first detail screen's PDF button, so the PDF activity is looked up as
        // started from that screen.
        click(root, R.id.tvPdf);
        PDFActivity pdf = start(PDFActivity.class, started(detail, PDFActivity.class));
        // Only the download is checked: a cached .pdf file of nonzero size must exist even though
        // displaying it reports failure.
        waitForToast("PDF加载失败");
        File[] files = pdf.getCacheDir().listFiles((d, n) -> n.endsWith(".pdf"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }
}
