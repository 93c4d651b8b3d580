package com.example.jz.csky;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.jz.csky.activity.AddressManagementActivity;
import com.example.jz.csky.activity.ExtractActivity;
import com.example.jz.csky.activity.GiftGivingActivity;
import com.example.jz.csky.activity.HfiveActivity;
import com.example.jz.csky.activity.MyStockActivity;
import com.example.jz.csky.view.MyBaseDialog;
import com.example.jz.csky.view.fancycoverflow.FancyCoverFlow;
import com.example.jz.csky.view.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.example.jz.csky.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My stock: quantities, → gift card, → pickup (address, invoice) → pickup records. Seed: 艾草足浴包 x5, 颈椎热敷贴 x3. */
public class StockTest extends AppTest {
    /**
     * The pull-to-refresh widget only wraps the real ListView, so rows and counts are read from
     * its refreshable view.
     */
    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
    }

    /** My stock opened from the Mine tab, its two rows loaded. */
    static MyStockActivity stock() {
        loggedIn();
        MainActivity main = MineTest.mine("小明");
        tap(root(main), R.id.rlWDKC);
        MyStockActivity s = start(MyStockActivity.class, started(main, MyStockActivity.class));
        // The rows arrive asynchronously from the backend, so callers get the screen only after
        // both rows are in the adapter.
        waitUntil(() -> list(s).getCount() == 2);
        return s;
    }

    /** Selects the row and taps + n times. */
    static View choose(MyStockActivity s, int position, int n) {
        View r = row(list(s), position);
        // Selecting a row starts its count at 0, so n taps on + give a count of n. For example,
        // choose(s, 1, 3) shows "3 x 0": all 3 of row 1 are chosen and none are left.
        tap(r, R.id.ivChoice);
        for (int i = 0; i < n; i++) tap(r, R.id.ivAdd);
        return r;
    }

    static void chooseCard(GiftGivingActivity g, String title) {
        tap(root(g), R.id.rlType);
        // The card kinds load into the pop-up's cover flow after it opens, hence the wait for the
        // title to appear.
        FancyCoverFlow flow = popup().getContentView().findViewById(R.id.main_gallery);
        waitUntil(() -> withText(flow, title) != null);
        // The choice icon is a sibling of the title view inside one cover-flow item, so the tap
        // goes through the title's parent.
        tap((View) withText(flow, title).getParent(), R.id.ivChoice);
        assertEquals(title, text(root(g), R.id.tvType));
    }

    /** Picks the seeded address through address management (WHERE "TQ", request 111). */
    static void pickAddress(ExtractActivity e) {
        tap(root(e), R.id.rlAddress);
        // The screen is started for a result with request code 111. The address screen is built on
        // its own, so its result is handed back to e by hand after it finishes.
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(111, pick.requestCode);
        AddressManagementActivity a = start(AddressManagementActivity.class, pick.intent);
        ListView lv = a.findViewById(R.id.lv);
        waitUntil(() -> lv.getCount() == 1);
        // Clicking the only address picks it and finishes the address screen with that address as
        // its result.
        lv.performItemClick(row(lv, 0), 0, 0);
        assertTrue(a.isFinishing());
        shadowOf(e).receiveResult(pick.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    @Test
    public void stockBecomesAGiftCard() {
        MyStockActivity s = stock();
        View row = choose(s, 0, 2);
        // Row 0 holds 5, and 2 are chosen, so the summary reads one kind and 2 items, and the row
        // shows 3 left.
        assertEquals("1样,2个 x 3", text(root(s), R.id.tvText) + " " + text(row, R.id.tvNumKc));
        tap(root(s), R.id.tvZZ);
        GiftGivingActivity g = start(GiftGivingActivity.class, started(s, GiftGivingActivity.class));
        assertEquals("共1样,2个", text(root(g), R.id.tvAllMoney));
        tap(root(g), R.id.tvChange);
        waitForToast("请选择礼品卡类型");
        chooseCard(g, "感恩答谢卡");
        tap(root(g), R.id.tvChange);
        waitForToast("转换成功");
        // A successful conversion closes both the gift screen and the stock screen behind it.
        assertTrue(g.isFinishing() && s.isFinishing());
        MyStockActivity again = start(MyStockActivity.class);
        waitUntil(() -> list(again).getCount() == 2);
        // Reloading from the backend shows row 0 down from 5 to 3, so the 2 items really left the
        // stock.
        assertEquals("x 3", text(row(list(again), 0), R.id.tvNumKc));
        MainActivity main = start(MainActivity.class);
        click(root(main), R.id.tabCard);
        ListView cards = GiftCardTest.cards(main, 0);
        // The backend lists the user's cards newest first, so the new card is row 0 next to the
        // one already seeded. Its money is the value of the 2 items it holds.
        waitUntil(() -> cards.getCount() == 2);
        View card = row(cards, 0);
        assertEquals("感恩答谢卡 ¥ 198.00", text(card, R.id.tvName) + " " + text(card, R.id.tvMoney));
    }

    @Test
    public void stockIsPickedUpWithAnInvoiceToAPickedAddress() {
        MyStockActivity s = stock();
        choose(s, 1, 1);
        tap(root(s), R.id.tvTQ);
        ExtractActivity e = start(ExtractActivity.class, started(s, ExtractActivity.class));
        // The pickup screen receives only the selected row, with its count of 1.
        assertEquals("x1", text(row(e.findViewById(R.id.lv), 0), R.id.tvNum));
        pickAddress(e);
        assertEquals("北京市朝阳区 建国路88号1号楼101 小明   13800000000", text(root(e), R.id.tvAddress) + " "
                + text(root(e), R.id.tvAddressDetail) + " " + text(root(e), R.id.tvName));
        tap(root(e), R.id.swFP);
        type(root(e), R.id.etTaitou, "康养科技有限公司");
        type(root(e), R.id.etShuihao, "91110000X");
        type(root(e), R.id.etDizhi, "北京市朝阳区建国路88号");
        tap(root(e), R.id.tvTQ);
        waitForToast("提取成功");
        HfiveActivity records = start(HfiveActivity.class, started(e, HfiveActivity.class));
        // The records screen's WebView loads an H5 page from the backend, and that page is fetched
        // here to check that the new pickup is listed with its goods and address.
        String page = page(shadowOf((WebView) records.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page, page.contains("提取记录") && page.contains("颈椎热敷贴 x1") && page.contains("建国路88号1号楼101"));
        MyStockActivity again = start(MyStockActivity.class);
        waitUntil(() -> list(again).getCount() == 2);
        // Row 1 goes from 3 to 2 after 1 was picked up.
        assertEquals("x 2", text(row(list(again), 1), R.id.tvNumKc));
        clickText(root(again), "提货记录");
        assertEquals("TQJL", started(again, HfiveActivity.class).getStringExtra("where"));
    }

    @Test
    public void aGiftCardWithoutQuantitiesIsRefused() {
        MyStockActivity s = stock();
        // The row is selected, but its count stays 0.
        choose(s, 0, 0);
        tap(root(s), R.id.tvZZ);
        GiftGivingActivity g = start(GiftGivingActivity.class, started(s, GiftGivingActivity.class));
        chooseCard(g, "生日祝福卡");
        tap(root(g), R.id.tvChange);
        waitForToast("请选择商品数量");
        assertFalse(g.isFinishing());
    }

    /**
     * Reads as "count, number left, summary", for example "2 x 1 1样,2个".
     */
    static String state(MyStockActivity s, View row) {
        return text(row, R.id.tvNum) + " " + text(row, R.id.tvNumKc) + " " + text(root(s), R.id.tvText);
    }

    /** Enters a count through the row's count dialog. */
    static void enter(View row, String count) {
        // Tapping the count opens a dialog with a text field. The text is set directly and then
        // confirmed with its button.
        tap(row, R.id.tvNum);
        ((MyBaseDialog) ShadowDialog.getLatestDialog()).getEditText().setText(count);
        clickText(dialog(), "确定");
    }

    @Test
    public void quantitiesStayWithinTheStock() {
        MyStockActivity s = stock();
        tap(root(s), R.id.tvZZ);
        waitForToast("请先选择至少一件商品");
        View r = choose(s, 1, 3);
        tap(r, R.id.ivAdd);
        waitForToast("该商品库存只有3个");
        // A fourth + is refused at the stock of 3, and the state is left as it was.
        assertEquals("3 x 0 1样,3个", state(s, r));
        for (int i = 0; i < 3; i++) tap(r, R.id.ivDel);
        waitForToast("提取最小数量为1");
        // Minus stops at 1 with a toast, so three taps from 3 give 1.
        assertEquals("1 x 2 1样,1个", state(s, r));
        enter(r, "9");
        waitForToast("该商品库存只有3个");
        // 9 is over the stock, so it is refused and the count stays at 1.
        assertEquals("1 x 2 1样,1个", state(s, r));
        enter(r, "0");
        // Unlike minus, the dialog accepts 0.
        assertEquals("0 x 3 1样,0个", state(s, r));
        enter(r, "2");
        assertEquals("2 x 1 1样,2个", state(s, r));
        tap(root(s), R.id.tvChoiceAll);
        r = row(list(s), 1);
        // Selecting all adds row 0 at a count of 0, so there are 2 kinds but still 2 items.
        assertEquals("2 x 1 2样,2个", state(s, r));
        tap(r, R.id.ivDel);
        assertEquals("1 x 2 2样,1个", state(s, r));
        tap(r, R.id.ivChoice);
        tap(root(s), R.id.tvTQ);
        // With row 1 cleared, only row 0 is selected, at a count of 0, so pickup asks for a
        // quantity.
        waitForToast("请选择商品提取数量");
    }

    @Test
    public void pickupChecks() {
        MyStockActivity s = stock();
        choose(s, 1, 3);
        tap(root(s), R.id.tvTQ);
        Intent first = started(s, ExtractActivity.class);
        tap(root(s), R.id.tvTQ);
        // Both intents carry the whole stock of row 1 (3) before any pickup happens, so the second
        // screen holds a count the backend no longer has.
        Intent again = started(s, ExtractActivity.class);
        ExtractActivity e = start(ExtractActivity.class, first);
        tap(root(e), R.id.tvTQ);
        // The address check comes before the invoice checks.
        waitForToast("请选择收货地址");
        pickAddress(e);
        tap(root(e), R.id.swFP);
        tap(root(e), R.id.tvTQ);
        // With the invoice switched on, the title, tax number and mailing address are checked in
        // that order, one toast each.
        waitForToast("请填写发票抬头");
        type(root(e), R.id.etTaitou, "康养科技有限公司");
        tap(root(e), R.id.tvTQ);
        waitForToast("请填写发票税号");
        type(root(e), R.id.etShuihao, "91110000X");
        tap(root(e), R.id.tvTQ);
        waitForToast("请填写发票邮寄地址");
        tap(root(e), R.id.swFP);
        // Switching the invoice off hides its fields, so the missing mailing address no longer
        // blocks the pickup.
        assertEquals(View.GONE, e.findViewById(R.id.rlinfo).getVisibility());
        tap(root(e), R.id.tvTQ);
        waitForToast("提取成功");
        ExtractActivity second = start(ExtractActivity.class, again);
        pickAddress(second);
        tap(root(second), R.id.tvTQ);
        // The first pickup took all 3, so the backend refuses the second, and its screen stays
        // open.
        waitForToast("库存不足");
        assertFalse(second.isFinishing());
    }
}
