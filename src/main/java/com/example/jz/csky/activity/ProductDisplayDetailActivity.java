/*
 * Shows one goods item or one service outlet, picked by the TYPE extra, and lets the user collect
 * it, add goods to the cart or book a service. onCreate reads the extras and the stored user id,
 * wires the buttons and calls getInfo. The info answer fills the views and the name, image, price
 * and goodsId fields that the booking intent later carries. Each request goes through post, which
 * prefixes HOST to the action, and each answer through parse, which yields the data object or
 * null.
 */
package com.example.jz.csky.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.HeadTitle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 商品 / 服务详情 (TYPE GOODS, SERVICE or SERVICE_COLLECT): collect, add to cart or book. */
public class ProductDisplayDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Base URL; post appends the action name, e.g. HOST + "addCart".
     */
    private static final String HOST = "http://app.example/massage/index.php?s=/App2/";

    private ImageView ivPic;
    private TextView tvName, tvMoney, tvContent, tvCollect, tvNumber;
    /**
     * True only for TYPE GOODS; SERVICE and SERVICE_COLLECT both leave it false and so use the
     * outlet endpoint and the booking button.
     */
    private boolean goods;
    /** The goods id (GOODS) or the outlet id (SERVICE*). */
    private String id;
    /**
     * Filled from the info answer; they start empty, so a booking tapped before that answer
     * arrives passes empty strings.
     */
    private String userid, goodsId = "", price = "", image = "", name = "";
    /**
     * Quantity sent with addCart; tvMinus keeps it at 1 or above, and tvPlus has no upper bound.
     */
    private int number = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_display_detail);
        Intent intent = getIntent();
        goods = "GOODS".equals(intent.getStringExtra("TYPE"));
        id = intent.getStringExtra("ID");
        String outletid = intent.getStringExtra("outletid");
        // For a collected service, a non-empty outletid extra replaces ID, so the info and collect
        // requests target the outlet.
        if ("SERVICE_COLLECT".equals(intent.getStringExtra("TYPE")) && !TextUtils.isEmpty(outletid)) id = outletid;
        userid = new LocalData().GetStringData(this, "id");
        String title = intent.getStringExtra("TITLE");
        ((HeadTitle) findViewById(R.id.flowHead)).setTitle(title == null ? "" : title);
        ivPic = (ImageView) findViewById(R.id.ivPic);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        // Goods show the llGoods block and hide booking; services show the reverse.
        findViewById(R.id.llGoods).setVisibility(goods ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvBook).setVisibility(goods ? View.GONE : View.VISIBLE);
        for (int viewId : new int[]{R.id.tvCollect, R.id.tvMinus, R.id.tvPlus, R.id.tvAddCart, R.id.tvBook}) {
            findViewById(viewId).setOnClickListener(this);
        }
        getInfo();
    }

    private void showCollect(String isShoucang) {
        tvCollect.setText("1".equals(isShoucang) ? "已收藏" : "收藏");
    }

    private void getInfo() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("userid", userid);
        // Goods ask getGoodsInfo and read title and image1; outlets ask getOutletInfo and read
        // nickname and logo; price, goods_id, content and is_shoucang are read the same way for
        // both.
        post(goods ? "getGoodsInfo" : "getOutletInfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // false: a toast appears only when the status is not OK.
                JSONObject data = parse(response, false);
                if (data == null) return;
                name = data.optString(goods ? "title" : "nickname");
                image = data.optString(goods ? "image1" : "logo");
                price = data.optString("price");
                goodsId = data.optString("goods_id");
                tvName.setText(name);
                tvMoney.setText("¥" + price);
                tvContent.setText(Html.fromHtml(data.optString("content")));
                showCollect(data.optString("is_shoucang"));
                if (!isFinishing()) Glide.with(ProductDisplayDetailActivity.this).load(image).into(ivPic);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCollect:
                Map<String, Object> maps = new HashMap<>();
                maps.put("userid", userid);
                maps.put("id", id);
                // type2 is 1 for goods and 2 for services; for services the same id also goes as
                // outletid, for goods outletid is empty.
                maps.put("type2", goods ? "1" : "2");
                maps.put("outletid", goods ? "" : id);
                post("shoucang", maps, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        // true: msg is toasted on success too; the label follows the is_shoucang
                        // the server returns, so the server decides the new state.
                        JSONObject data = parse(response, true);
                        if (data != null) showCollect(data.optString("is_shoucang"));
                    }
                });
                break;
            case R.id.tvMinus:
                // At 1 a tap leaves the count at 1 and only redraws it.
                if (number > 1) number--;
                tvNumber.setText(String.valueOf(number));
                break;
            case R.id.tvPlus:
                number++;
                tvNumber.setText(String.valueOf(number));
                break;
            case R.id.tvAddCart:
                Map<String, Object> cart = new HashMap<>();
                cart.put("userid", userid);
                // Sends the intent's id as goods_id, whereas booking sends the goods_id read from
                // the info answer.
                cart.put("goods_id", id);
                cart.put("number", number);
                post("addCart", cart, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        parse(response, true);
                    }
                });
                break;
            case R.id.tvBook:
                Intent intent = new Intent(this, PayOrderServiceActivity.class);
                intent.putExtra("goods_id", goodsId);
                intent.putExtra("price", price);
                intent.putExtra("image", image);
                intent.putExtra("title", name);
                startActivity(intent);
                break;
        }
    }

    private void post(String action, Map<String, Object> maps, HttpResponseHandler handler) {
        HttpClient.post(this, HOST + action, maps, handler);
    }

    /** The answer's data object when status is OK, else null; toasts msg always or only on error. */
    private JSONObject parse(String response, boolean toastAlways) {
        // An empty answer yields null without a toast.
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing status or unparseable JSON throws JSONException and ends in null.
            boolean ok = jsonObject.getString("status").equals("OK");
            if (toastAlways || !ok) Toast.makeText(this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            if (!ok) return null;
            JSONObject data = jsonObject.optJSONObject("data");
            // data may arrive as an object or as a JSON string; a missing data becomes "{}", so
            // {"status":"OK"} gives an empty object, while a data string that is not an object
            // throws and yields null.
            return data != null ? data : new JSONObject(jsonObject.optString("data", "{}"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
