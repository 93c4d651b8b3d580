/*
 * Drives the gift card tab against the backend's seeded cards for user "1": one own card, one
 * given card and one received card. Helpers reach the three list pages through the fragments'
 * static instance fields and wait until the instance belongs to the current MainActivity and has a
 * view. The tests read all three lists and a detail, return an own card to stock, redeem a
 * received card once, let replies arrive after the screen is destroyed, and give a card to a
 * second user.
 */
package com.example.jz.csky;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.jz.csky.activity.CardDetaileActivity;
import com.example.jz.csky.activity.CardExampleActivity;
import com.example.jz.csky.activity.MyStockActivity;
import com.example.jz.csky.activity.WriteMessageActivity;
import com.example.jz.csky.fragment.GiftCardLeftFragment;
import com.example.jz.csky.fragment.GiftCardMindFragment;
import com.example.jz.csky.fragment.GiftCardRightFragment;
import com.example.jz.csky.fragment.GiftRightFragment;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static com.example.jz.csky.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gift cards tab: own (type 1), given (2) and received (3) lists, detail, return to stock, redeem, give, example. */
public class GiftCardTest extends AppTest {
    /**
     * Maps page 0, 1 and 2 to the left, middle and right fragment instances; any other index also
     * gives the right one.
     */
    static Fragment list(int i) {
        return i == 0 ? GiftCardLeftFragment.instance : i == 1 ? GiftCardMindFragment.instance : GiftCardRightFragment.instance;
    }

    /** The card list of page i (0 own, 1 given, 2 received) under this MainActivity. */
    static ListView cards(MainActivity main, int i) {
        // All three conditions are needed: the static field is null before the page exists, may
        // hold a fragment of another MainActivity, and has no view until created.
        waitUntil(() -> list(i) != null && list(i).getActivity() == main && list(i).getView() != null);
        return list(i).getView().findViewById(R.id.lv);
    }

    static MainActivity cardTab() {
        MainActivity main = start(MainActivity.class);
        click(root(main), R.id.tabCard);
        return main;
    }

    /** Taps the tab header showing this text. */
    static void tab(MainActivity main, String title) {
        // Waits for the header text, then clicks the parent view of the text rather than the text
        // itself.
        waitUntil(() -> withText(root(main), title) != null);
        ((View) withText(root(main), title).getParent()).performClick();
    }

    /**
     * Joins name, money and action with spaces; the action is the tvSend text when visible and "-"
     * otherwise, so a given card reads "感恩答谢卡 ¥ 256.00 -".
     */
    static String line(View row) {
        return text(row, R.id.tvName) + " " + text(row, R.id.tvMoney) + " " + (row.findViewById(R.id.tvSend).getVisibility() == View.VISIBLE ? text(row, R.id.tvSend) : "-");
    }

    @Test
    public void threeListsDetailAndExample() {
        loggedIn();
        MainActivity main = cardTab();
        ListView own = cards(main, 0);
        waitUntil(() -> own.getCount() == 1);
        assertEquals("生日祝福卡 ¥ 168.00 赠送", line(row(own, 0)));
        tab(main, "已赠送");
        ListView given = cards(main, 1);
        waitUntil(() -> given.getCount() == 1);
        assertEquals("感恩答谢卡 ¥ 256.00 -", line(row(given, 0)));
        tab(main, "已收到");
        ListView got = cards(main, 2);
        waitUntil(() -> got.getCount() == 1);
        assertEquals("新春团圆卡 ¥ 158.00 兑换", line(row(got, 0)));
        row(got, 0).performClick();
        CardDetaileActivity d = start(CardDetaileActivity.class, started(main, CardDetaileActivity.class));
        waitUntil(() -> text(root(d), R.id.tvName).equals("新春团圆卡"));
        assertEquals("共2件商品,价值158.00元 来源:好友赠予 兑换", text(root(d), R.id.tvMoney) + " " + text(root(d), R.id.tvLY) + " " + text(root(d), R.id.tvSend));
        assertEquals("艾草足浴包 x1", text(row(d.findViewById(R.id.lv), 0), R.id.tvName) + " " + text(row(d.findViewById(R.id.lv), 0), R.id.tvNum));
        tap(root(d), R.id.tvExample);
        CardExampleActivity ex = start(CardExampleActivity.class, started(d, CardExampleActivity.class));
        // Robolectric's WebView renders nothing, so the page at the last URL it was given is
        // fetched and its text checked.
        String page = page(shadowOf((WebView) ex.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page, page.contains("礼品卡使用示例"));
    }

    @Test
    public void aCardReturnsToStock() {
        loggedIn();
        MainActivity main = cardTab();
        ListView own = cards(main, 0);
        waitUntil(() -> own.getCount() == 1);
        row(own, 0).performClick();
        CardDetaileActivity d = start(CardDetaileActivity.class, started(main, CardDetaileActivity.class));
        waitUntil(() -> text(root(d), R.id.tvName).equals("生日祝福卡"));
        clickText(root(d), "退卡");
        clickText(dialog(), "确定");
        waitForToast("已转为库存");
        assertTrue(d.isFinishing());
        MyStockActivity s = start(MyStockActivity.class);
        // Stock then has three rows, and the returned card's goods, 养生茶礼盒 x 1, are the last row.
        waitUntil(() -> StockTest.list(s).getCount() == 3);
        assertEquals("养生茶礼盒 x 1", text(row(StockTest.list(s), 2), R.id.tvName) + " " + text(row(StockTest.list(s), 2), R.id.tvNumKc));
        // Leaving the tab and coming back shows the own page again; with its only card gone, the
        // list is hidden and the empty-state image ivPIC is visible.
        tab(main, "产品展示");
        tab(main, "我的礼品卡");
        waitUntil(() -> own.getVisibility() == View.GONE && list(0).getView().findViewById(R.id.ivPIC).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aReceivedCardIsRedeemedOnce() {
        loggedIn();
        MainActivity main = cardTab();
        tab(main, "已收到");
        ListView got = cards(main, 2);
        waitUntil(() -> got.getCount() == 1);
        clickText(row(got, 0), "兑换");
        clickText(dialog(), "确认兑换");
        waitForToast("兑换成功,商品已转入库存");
        // After redeeming, the row's button reads 已兑换, and a second tap is answered with a toast
        // instead of a second redemption.
        waitUntil(() -> line(row(got, 0)).equals("新春团圆卡 ¥ 158.00 已兑换"));
        clickText(row(got, 0), "已兑换");
        waitForToast("该礼品卡已兑换");
        MyStockActivity s = start(MyStockActivity.class);
        waitUntil(() -> StockTest.list(s).getCount() == 2);
        // The two stock rows read x 6 and x 4 once the card's goods have been added.
        assertEquals("x 6 x 4", text(row(StockTest.list(s), 0), R.id.tvNumKc) + " " + text(row(StockTest.list(s), 1), R.id.tvNumKc));
    }

    @Test
    public void answersArrivingAfterTheCardTabIsGoneAreDropped() {
        loggedIn();
        // Built through a controller rather than start() so this exact activity can be paused,
        // stopped and destroyed later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        click(root(main), R.id.tabCard);
        tab(main, "已收到");
        ListView got = cards(main, 2);
        waitUntil(() -> got.getCount() == 1);
        clickText(row(got, 0), "兑换");
        // The confirm button is kept but not clicked yet, so its request goes out at a chosen
        // moment.
        TextView redeem = withText(dialog(), "确认兑换");
        PullToRefreshListView goods = Ui.list(main, GiftRightFragment.class);
        waitUntil(() -> goods.getRefreshableView().getCount() == 4);
        pull(goods, false);
        // Redeem and refesh on all three card pages send requests just before the activity is
        // destroyed.
        redeem.performClick();
        GiftCardLeftFragment.instance.refesh();
        GiftCardMindFragment.instance.refesh();
        GiftCardRightFragment.instance.refesh();
        // The test has no assertion and passes unless handling the late replies in settle()
        // throws.
        c.pause().stop().destroy();
        settle();
    }

    @Test
    public void aCardIsGivenToAFriendWhoReceivesIt() {
        loggedIn();
        MainActivity main = cardTab();
        ListView own = cards(main, 0);
        waitUntil(() -> own.getCount() == 1);
        clickText(row(own, 0), "赠送");
        CardDetaileActivity d = start(CardDetaileActivity.class, started(main, CardDetaileActivity.class));
        assertEquals("赠送好友", text(root(d), R.id.tvSend));
        tap(root(d), R.id.tvSend);
        WriteMessageActivity w = start(WriteMessageActivity.class, started(d, WriteMessageActivity.class));
        tap(root(w), R.id.tvSend);
        waitForToast("请输入手机号码");
        type(root(w), R.id.etPhone, "13700000000");
        tap(root(w), R.id.tvSend);
        waitForToast("该用户不存在");
        type(root(w), R.id.etPhone, "13900000000");
        type(root(w), R.id.etMessage, "生日快乐");
        tap(root(w), R.id.tvSend);
        waitForToast("赠送成功");
        assertTrue(w.isFinishing());
        // With the stored id set to "2", the next MainActivity acts as the friend, whose received
        // list now has two cards, with the given card last.
        new LocalData().SaveData(RuntimeEnvironment.getApplication(), "id", "2");
        MainActivity friend = cardTab();
        tab(friend, "已收到");
        ListView got = cards(friend, 2);
        waitUntil(() -> got.getCount() == 2);
        assertEquals("生日祝福卡 ¥ 168.00 兑换", line(row(got, 1)));
    }
}
