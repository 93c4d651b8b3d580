/*
 * Fills the backend cart with three goods, opens 购物车 from 我的, and checks selecting, quantity
 * changes and the running total. It also checks deleting and checkout into PayOrderActivity, with
 * Alipay and with WeChat. openCart leaves the screen, its root view and the row list in fields
 * that tapRow and the tests share, so every test must call it first. The totals below use prices
 * of 99 for goods 1, 59 for goods 2 and 168 for goods 3, with quantities 1, 2 and 1.
 */
package com.example.jz.csky;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jz.csky.activity.PayOrderActivity;
import com.example.jz.csky.activity.ShoppingCartActivity;
import com.example.jz.csky.info.ShoppingCarInfo;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.MyBaseDialog;
import com.example.jz.csky.view.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the shopping cart (我的 → 购物车): list, select, quantities and total, delete, checkout → 确认订单 → pay. */
public class ShoppingCartTest extends AppTest {
    private ShoppingCartActivity cart;
    private View root;
    private ListView lv;

    /** Goods 1 x1, 2 x2, 3 x1 in the backend's cart; the cart screen opened from 我的. */
    private void openCart() {
        loggedIn();
        // Each pair is a goods_id and a number, giving three rows and 1 + 2 + 1 = 4 items, as the
        // footer later shows.
        for (String[] g : new String[][]{{"1", "1"}, {"2", "2"}, {"3", "1"}}) {
            Ui.post(server, "App2/addCart", "userid", "1", "goods_id", g[0], "number", g[1]);
        }
        cart = Ui.fromMine(R.id.rlCar, ShoppingCartActivity.class);
        root = cart.getWindow().getDecorView();
        lv = ((PullToRefreshListView) root.findViewById(R.id.lv)).getRefreshableView();
        waitUntil(() -> lv.getAdapter().getCount() == 3);
    }

    private void tapRow(int position, int id) {
        // Clicks one child view of the row at the given position; the totals checked after each
        // call come from these clicks.
        Ui.adapterRow(lv, position).findViewById(id).performClick();
    }

    @Test
    public void selectingAndChangingQuantitiesKeepsTheTotal() {
        openCart();
        assertEquals("共4件商品", text(root, R.id.tvText));
        // Nothing is selected at first, so the total reads "¥ 0". Once goods are selected, the
        // total is shown as a decimal such as ¥99.0.
        assertEquals("¥ 0", text(root, R.id.tvAllMoney));
        tapRow(0, R.id.ivChoice);
        // With row 0 selected the total is 99 × 1 = 99.
        assertEquals("¥99.0", text(root, R.id.tvAllMoney));
        tapRow(0, R.id.tvAdd);
        // Plus on a selected row changes the total at once: 99 × 2 = 198.
        assertEquals("¥198.0", text(root, R.id.tvAllMoney));
        tapRow(1, R.id.ivChoice);
        // Row 1 adds 59 × 2 = 118, giving 316.
        assertEquals("¥316.0", text(root, R.id.tvAllMoney));
        tapRow(1, R.id.tvDel);
        // Here tvDel lowers row 1 from 2 to 1: 198 + 59 = 257.
        assertEquals("¥257.0", text(root, R.id.tvAllMoney));
        assertEquals("1", text(Ui.adapterRow(lv, 1), R.id.etNum));
        // Tapping the quantity opens a number dialog. "03" is taken as 3, so row 0 comes to 297
        // and the total to 297 + 59 = 356.
        tapRow(0, R.id.etNum);
        ((MyBaseDialog) ShadowDialog.getLatestDialog()).getEditText().setText("03");
        Ui.clickText(Ui.dialog(), "确定");
        assertEquals("¥356.0", text(root, R.id.tvAllMoney));
        tapRow(0, R.id.ivChoice);
        // Unselecting row 0 leaves 59.
        assertEquals("¥59.0", text(root, R.id.tvAllMoney));
        Ui.tap(root, R.id.tvChoiceAll);
        // Select all adds 297 + 59 + 168 = 524, and a second tap unselects every row.
        assertEquals("¥524.0", text(root, R.id.tvAllMoney));
        Ui.tap(root, R.id.tvChoiceAll);
        assertEquals("¥ 0", text(root, R.id.tvAllMoney));
        Ui.tap(root, R.id.tvJS);
        // Checkout with nothing selected only shows this toast.
        assertEquals("请先选择至少一件商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectAllLeavesGoodsTakenOffTheShelf() {
        openCart();
        // Goods 3 is taken off sale on the backend, and a pull-down reload brings its status 0
        // into row 2.
        server.delist("3");
        Ui.pull(root.findViewById(R.id.lv), false);
        waitUntil(() -> lv.getAdapter().getCount() == 3 && ((ShoppingCarInfo) lv.getAdapter().getItem(2)).getStatus().equals("0"));
        Ui.tap(root, R.id.tvChoiceAll);
        // Select all skips the off-sale row, giving 99 + 59 × 2 = 217, and checkout passes only
        // those 2 goods.
        assertEquals("¥217.0", text(root, R.id.tvAllMoney));
        Ui.tap(root, R.id.tvJS);
        assertEquals(2, ((List<?>) started(cart, PayOrderActivity.class).getSerializableExtra("listobj")).size());
    }

    @Test
    public void deletingAsksFirstInBothWays() throws Exception {
        openCart();
        // Row 2 has quantity 1, so its minus asks to delete the row instead of going to 0, and 取消
        // keeps the row.
        tapRow(2, R.id.tvDel);
        assertTrue(Ui.shows(Ui.dialog(), "确定删除该商品?"));
        Ui.clickText(Ui.dialog(), "取消");
        tapRow(2, R.id.tvDel);
        Ui.clickText(Ui.dialog(), "确认删除");
        waitForToast("删除成功");
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        // The header's right text switches the list into edit mode, where each row shows a delete
        // icon and the text becomes 取消.
        TextView edit = ((HeadTitle) root.findViewById(R.id.flowHead)).getRightTextView();
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, Ui.adapterRow(lv, 0).findViewById(R.id.ivDel).getVisibility());
        tapRow(0, R.id.ivDel);
        Ui.clickText(Ui.dialog(), "确认删除");
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals("颈椎热敷贴", text(Ui.adapterRow(lv, 0), R.id.tvName));
        // The backend agrees that only 颈椎热敷贴 is left, with a count of 2.
        JSONObject left = new JSONObject(Ui.post(server, "App2/getCartList", "userid", "1")).getJSONObject("data");
        assertEquals("2", left.getString("count"));
    }

    @Test
    public void checkoutPaysTheChosenGoodsAsAGiftCardWithAlipay() throws Exception {
        openCart();
        tapRow(0, R.id.ivChoice);
        tapRow(0, R.id.tvAdd);
        tapRow(1, R.id.ivChoice);
        Ui.tap(root, R.id.tvJS);
        Intent in = started(cart, PayOrderActivity.class);
        // gwc_id joins the chosen rows' ids with a comma, in row order, and listobj carries the
        // same 2 goods.
        assertEquals("1,2", in.getStringExtra("gwc_id"));
        assertEquals(2, ((List<?>) in.getSerializableExtra("listobj")).size());
        PayOrderActivity pay = start(PayOrderActivity.class, in);
        View p = pay.getWindow().getDecorView();
        // 99 × 2 + 59 × 2 = 316, shown with two decimals on this screen.
        assertEquals("¥316.00", text(p, R.id.tvAllMoney));
        assertEquals("x2", text(Ui.adapterRow((ListView) p.findViewById(R.id.lv), 0), R.id.tvNum));

        // Choosing 是 for gift card shows the card type row, and paying without a type is refused.
        Ui.tap(p, R.id.rlIfGiftCard);
        assertEquals("是", text(p, R.id.tvIF));
        assertEquals(View.VISIBLE, p.findViewById(R.id.rlType).getVisibility());
        Ui.tap(p, R.id.tvPay);
        assertEquals("请选择礼品卡类型", ShadowToast.getTextOfLatestToast());
        Ui.tap(p, R.id.rlType);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Ui.clickText(Ui.dialog(), "感恩答谢卡");
        assertEquals("感恩答谢卡", text(p, R.id.tvType));
        assertEquals("支付宝支付", text(p, R.id.tvPayType));
        Ui.tap(p, R.id.rlPayWay);
        View pop = Ui.popup().getContentView();
        // In the pay-way popup Alipay has the xuanz drawable and WeChat has weixz, which matches
        // the default 支付宝支付. 取消 closes the popup without a change.
        assertEquals(R.drawable.xuanz, shadowOf(((ImageView) pop.findViewById(R.id.ivAlipay)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.weixz, shadowOf(((ImageView) pop.findViewById(R.id.ivWeChat)).getDrawable()).getCreatedFromResId());
        pop.findViewById(R.id.tvCancel).performClick();
        Ui.tap(p, R.id.tvPay);
        // Even after the failure toast, the order is recorded as unpaid under one name for both
        // goods and the cart screen finishes. The paid rows also leave the cart, which keeps only
        // 1 row.
        waitForToast("支付失败");
        assertTrue(cart.isFinishing());
        String orders = Ui.post(server, "H5/DDGL&userid=1");
        assertTrue(orders, orders.contains("艾草足浴包等2件商品") && orders.contains("¥316.00") && orders.contains("待支付"));
        JSONObject left = new JSONObject(Ui.post(server, "App2/getCartList", "userid", "1")).getJSONObject("data");
        assertEquals(1, left.getJSONArray("list").length());
    }

    @Test
    public void checkoutPaysWithWeChatOnceChosen() {
        openCart();
        // WeChat must be installed before it can be chosen in the popup.
        Ui.installWeChat();
        tapRow(2, R.id.ivChoice);
        Ui.tap(root, R.id.tvJS);
        PayOrderActivity pay = start(PayOrderActivity.class, started(cart, PayOrderActivity.class));
        View p = pay.getWindow().getDecorView();
        Ui.tap(p, R.id.rlPayWay);
        Ui.popup().getContentView().findViewById(R.id.ivWeChat).performClick();
        assertEquals("微信支付", text(p, R.id.tvPayType));
        // With gift card left off, the type row stays hidden.
        assertEquals(View.GONE, p.findViewById(R.id.rlType).getVisibility());
        Ui.tap(p, R.id.ivQuestion);
        // The question icon explains gift cards in a dialog that 知道了 closes.
        assertTrue(Ui.shows(Ui.dialog(), "选择礼品卡后，所购商品将制作成礼品卡，可赠送好友或提货"));
        Ui.clickText(Ui.dialog(), "知道了");
        Ui.tap(p, R.id.tvPay);
        Intent wx = Ui.weChatPay(pay);
        // The WeChat request carries a prepay id starting with wx and the package Sign=WXPay.
        assertTrue(wx.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        assertEquals("Sign=WXPay", wx.getStringExtra("_wxapi_payreq_packagevalue"));
        assertTrue(cart.isFinishing());
        String orders = Ui.post(server, "H5/DDGL&userid=1");
        assertTrue(orders, orders.contains("养生茶礼盒") && orders.contains("¥168.00"));
    }
}
