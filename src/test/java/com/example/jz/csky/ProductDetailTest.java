/*
 * Opens ProductDisplayDetailActivity by ID and TYPE and checks two paths. The goods path covers
 * collecting, choosing a quantity and adding to the cart, read back in ShoppingCartActivity. The
 * service path covers 立即预约 to PayOrderServiceActivity and then paying. detail waits until the name
 * is filled so that assertions run on loaded data, and booking chains detail to the booking
 * screen. unpaid reads the user's unpaid service orders straight from the backend, so a test can
 * count the orders a pay tap created whatever the payment outcome.
 */
package com.example.jz.csky;

import android.content.Intent;
import android.view.View;

import com.example.jz.csky.activity.PayOrderServiceActivity;
import com.example.jz.csky.activity.ProductDisplayDetailActivity;
import com.example.jz.csky.activity.ShoppingCartActivity;
import com.example.jz.csky.view.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** goods and service detail: collect, quantity and add to cart, book a service and pay through the SDKs. */
public class ProductDetailTest extends AppTest {

    /**
     * These are the same extras a list row puts on its Intent; an empty tvName means the detail
     * request has not answered yet.
     */
    private static ProductDisplayDetailActivity detail(String id, String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDisplayDetailActivity.class);
        i.putExtra("ID", id);
        i.putExtra("TYPE", type);
        ProductDisplayDetailActivity a = start(ProductDisplayDetailActivity.class, i);
        waitUntil(() -> !text(a.getWindow().getDecorView(), R.id.tvName).isEmpty());
        return a;
    }

    @Test
    public void goodsDetailCollectsAndPutsTheChosenQuantityInTheCart() {
        loggedIn();
        View root = detail("3", "GOODS").getWindow().getDecorView();
        assertEquals("养生茶礼盒", text(root, R.id.tvName));
        assertEquals("¥168.00", text(root, R.id.tvMoney));
        // Goods hide the 立即预约 button, while the service path hides llGoods instead.
        assertEquals(View.GONE, root.findViewById(R.id.tvBook).getVisibility());
        click(root, R.id.tvCollect);
        waitForToast("收藏成功");
        assertEquals("已收藏", text(root, R.id.tvCollect));
        // A freshly opened detail screen also shows 已收藏, so the collected state comes from the
        // backend and not from the first screen's views.
        assertEquals("已收藏", text(detail("3", "GOODS").getWindow().getDecorView(), R.id.tvCollect));
        click(root, R.id.tvCollect);
        waitForToast("取消收藏");
        assertEquals("收藏", text(root, R.id.tvCollect));

        // Minus at 1 leaves 1, so the quantity never drops below 1. Then +1, +1, −1 gives 2.
        click(root, R.id.tvMinus);
        assertEquals("1", text(root, R.id.tvNumber));
        click(root, R.id.tvPlus);
        click(root, R.id.tvPlus);
        click(root, R.id.tvMinus);
        assertEquals("2", text(root, R.id.tvNumber));
        click(root, R.id.tvAddCart);
        waitForToast("加入购物车成功");
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        View c = cart.getWindow().getDecorView();
        android.widget.ListView lv = ((PullToRefreshListView) c.findViewById(R.id.lv)).getRefreshableView();
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals("养生茶礼盒", text(Ui.adapterRow(lv, 0), R.id.tvName));
        // The cart row carries the quantity chosen on the detail screen, and the footer counts 2
        // items.
        assertEquals("2", text(Ui.adapterRow(lv, 0), R.id.etNum));
        assertEquals("共2件商品", text(c, R.id.tvText));
    }

    /** Service detail → 立即预约 → the booking screen, filled with the service's item and price. */
    private static PayOrderServiceActivity booking() {
        ProductDisplayDetailActivity d = detail("1", "SERVICE");
        View root = d.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.llGoods).getVisibility());
        click(root, R.id.tvBook);
        Intent book = started(d, PayOrderServiceActivity.class);
        // Service 1 books item 101, and its price of 168.00 becomes the booking total.
        assertEquals("101", book.getStringExtra("goods_id"));
        PayOrderServiceActivity pay = start(PayOrderServiceActivity.class, book);
        assertEquals("¥168.00", text(pay.getWindow().getDecorView(), R.id.tvAllMoney));
        return pay;
    }

    @Test
    public void bookingAServiceHandsTheOrderToAlipayThenWeChat() throws Exception {
        loggedIn();
        PayOrderServiceActivity pay = booking();
        View p = pay.getWindow().getDecorView();
        type(p, R.id.etName, "小明");
        type(p, R.id.etPhone, "13800000000");
        Ui.tap(p, R.id.tvPay);
        // The first pay tap goes out as the Alipay order checked below. The failure toast does not
        // stop the order from being recorded, as the unpaid count of 1 shows.
        waitForToast("支付失败");
        JSONArray orders = unpaid();
        assertEquals(1, orders.length());
        assertEquals("168.00", orders.getJSONObject(0).getString("money"));
        String alipay = Ui.logged("zzzzzzzz=");
        // The Alipay order string, read back from the log, must start with app_id= and contain the
        // URL-encoded amount 168.00.
        assertTrue(alipay, alipay.startsWith("app_id=") && alipay.contains(URLEncoder.encode("\"total_amount\":\"168.00\"", "UTF-8")));

        Ui.installWeChat();
        // WeChat is installed before the pay-way popup opens, and only then is it chosen.
        Ui.tap(p, R.id.rlPayWay);
        Ui.popup().getContentView().findViewById(R.id.ivWeChat).performClick();
        assertEquals("微信支付", text(p, R.id.tvPayType));
        Ui.tap(p, R.id.tvPay);
        Intent wx = Ui.weChatPay(pay);
        // The second pay tap records a second unpaid order. WeChat's prepay id ends with the id of
        // the first order in that list.
        orders = unpaid();
        assertEquals(2, orders.length());
        assertTrue(wx.getStringExtra("_wxapi_payreq_prepayid").endsWith(orders.getJSONObject(0).getString("id")));
        assertEquals("1900000000", wx.getStringExtra("_wxapi_payreq_partnerid"));
    }

    @Test
    public void bookingChecksTheContactAndShowsTheBackendsRefusal() throws Exception {
        loggedIn();
        View p = booking().getWindow().getDecorView();
        // The contact checks run in order: empty name, then empty phone, then a malformed phone
        // (12345), each with its own toast.
        Ui.tap(p, R.id.tvPay);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(p, R.id.etName, "小明");
        Ui.tap(p, R.id.tvPay);
        assertEquals("请输入联系人手机号", ShadowToast.getTextOfLatestToast());
        type(p, R.id.etPhone, "12345");
        Ui.tap(p, R.id.tvPay);
        waitForToast("请输入正确的联系人手机号");
        // None of the refused taps recorded an order.
        assertEquals(0, unpaid().length());
    }

    private JSONArray unpaid() throws Exception {
        JSONObject o = new JSONObject(Ui.post(server, "Pay/getOrderList_server", "userid", "1", "type", "1"));
        // optJSONArray gives null both when data is missing and when it is not an array. An empty
        // array is returned in that case, so callers can always take length().
        return o.optJSONArray("data") == null ? new JSONArray() : o.getJSONArray("data");
    }
}
