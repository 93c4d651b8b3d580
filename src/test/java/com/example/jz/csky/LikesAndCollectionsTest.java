/*
 * Likes or collects items on the three detail screens, then checks that 我的点赞 and 我的收藏 list them
 * with the latest first. The tests also check that tapping a row starts the matching detail screen
 * with the right extras. tapOn does the liking or collecting exactly as a list would open the
 * screen, and tapRow returns the intent a row tap started.
 */
package com.example.jz.csky;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.jz.csky.activity.ClinicalResearchDetailActivity;
import com.example.jz.csky.activity.MyCollectActivity;
import com.example.jz.csky.activity.MyLikeActivity;
import com.example.jz.csky.activity.ProductDisplayDetailActivity;
import com.example.jz.csky.activity.RehabilitationProgrammeDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** 我的点赞 and 我的收藏 after liking / collecting on the detail screens; a tap opens the right detail screen. */
public class LikesAndCollectionsTest extends AppTest {

    /** Opens the detail screen as the lists open it and taps the button once its content is shown. */
    private static void tapOn(Class<? extends Activity> screen, String id, String type, int button, String toast) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.putExtra("ID", id);
        i.putExtra("TYPE", type);
        View root = start(screen, i).getWindow().getDecorView();
        // Product screens show their content in tvName and article screens in tvContent; waiting
        // for it keeps the tap from landing before the item is loaded.
        int shown = screen == ProductDisplayDetailActivity.class ? R.id.tvName : R.id.tvContent;
        waitUntil(() -> !text(root, shown).isEmpty());
        click(root, button);
        // The label turning to 已 (e.g. 点赞 becoming 已点赞) shows the tap took effect.
        waitUntil(() -> text(root, button).startsWith("已"));
        // Only the latest toast is kept, so it is read after the label has changed.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the adapter row at position and returns the intent the list screen started for the
     * expected class.
     */
    private static Intent tapRow(Activity list, ListView lv, int position, Class<?> expected) {
        Ui.adapterRow(lv, position).performClick();
        return started(list, expected);
    }

    @Test
    public void myLikesListTheLikedArticlesAndOpenTheirScreens() {
        loggedIn();
        tapOn(ClinicalResearchDetailActivity.class, "1", null, R.id.tvZan, "点赞成功");
        tapOn(RehabilitationProgrammeDetailActivity.class, "2", null, R.id.tvZan, "点赞成功");
        MyLikeActivity likes = Ui.fromMine(R.id.rlWDDZ, MyLikeActivity.class);
        ListView lv = (ListView) likes.findViewById(R.id.lvMessage);
        // Two likes give two rows, with programme 2, liked last, first.
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        assertEquals("失眠调理方案", text(Ui.adapterRow(lv, 0), R.id.tvTitle));
        assertEquals("调养方案", text(Ui.adapterRow(lv, 0), R.id.tvClassifyName));
        assertEquals("2", tapRow(likes, lv, 0, RehabilitationProgrammeDetailActivity.class).getStringExtra("ID"));
        Intent first = tapRow(likes, lv, 1, ClinicalResearchDetailActivity.class);
        assertEquals("1", first.getStringExtra("ID"));
        assertEquals("推拿缓解慢性颈痛的随机对照研究", first.getStringExtra("TITLE"));
        // Opening that intent shows the item is still liked.
        View detail = start(ClinicalResearchDetailActivity.class, first).getWindow().getDecorView();
        waitUntil(() -> text(detail, R.id.tvZan).equals("已点赞"));
    }

    @Test
    public void myCollectionsShowEachKindAndOpenItsScreen() {
        loggedIn();
        tapOn(ClinicalResearchDetailActivity.class, "1", null, R.id.tvCollect, "收藏成功");
        tapOn(RehabilitationProgrammeDetailActivity.class, "1", null, R.id.tvCollect, "收藏成功");
        // Product screens also need TYPE: GOODS for item 4, SERVICE for item 3.
        tapOn(ProductDisplayDetailActivity.class, "4", "GOODS", R.id.tvCollect, "收藏成功");
        tapOn(ProductDisplayDetailActivity.class, "3", "SERVICE", R.id.tvCollect, "收藏成功");
        MyCollectActivity mine = Ui.fromMine(R.id.rlWDSC, MyCollectActivity.class);
        ListView lv = (ListView) mine.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        // Rows are in reverse collect order: service 3, goods 4, programme 1, clinical 1.
        View service = Ui.adapterRow(lv, 0), goods = Ui.adapterRow(lv, 1), article = Ui.adapterRow(lv, 3);
        assertEquals(View.VISIBLE, service.findViewById(R.id.rlService).getVisibility());
        assertEquals("康养足疗(东城店)", text(service, R.id.tvName));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.rlGoods).getVisibility());
        assertEquals("¥128.00", text(goods, R.id.tvMoney2));
        assertEquals(View.VISIBLE, article.findViewById(R.id.rlWZ).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.rlGoods).getVisibility());

        Intent s = tapRow(mine, lv, 0, ProductDisplayDetailActivity.class);
        // A collected service reopens with TYPE SERVICE_COLLECT rather than the SERVICE it was
        // collected with, and that detail still loads its name and shows 已收藏.
        assertEquals("SERVICE_COLLECT", s.getStringExtra("TYPE"));
        View sd = start(ProductDisplayDetailActivity.class, s).getWindow().getDecorView();
        waitUntil(() -> text(sd, R.id.tvName).equals("康养足疗(东城店)") && text(sd, R.id.tvCollect).equals("已收藏"));
        Intent g = tapRow(mine, lv, 1, ProductDisplayDetailActivity.class);
        assertEquals("GOODS", g.getStringExtra("TYPE"));
        assertEquals("4", g.getStringExtra("ID"));
        assertEquals("1", tapRow(mine, lv, 2, RehabilitationProgrammeDetailActivity.class).getStringExtra("ID"));
        assertEquals("1", tapRow(mine, lv, 3, ClinicalResearchDetailActivity.class).getStringExtra("ID"));
    }
}
