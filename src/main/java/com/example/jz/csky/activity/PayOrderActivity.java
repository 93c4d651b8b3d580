/*
 * Confirms and pays for the cart items passed as "listobj". The list is shown read-only and its
 * total is computed with BigDecimal. The user can toggle the gift-card option, pick a card type
 * from a server list, and choose Alipay or WeChat in a bottom pop-up; these choices live in fields
 * that are read when the order is created. Pay posts the items with type, gwc_id, the card choice
 * and payType. On an OK reply it finishes ShoppingCartActivity and hands the reply's data to the
 * matching payment SDK. Alipay runs on a worker thread and reports back through mHandler on the
 * main looper; WeChat only sends the request.
 */
package com.example.jz.csky.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.alipay.PayResult;
import com.example.jz.csky.info.BuyInfo;
import com.example.jz.csky.info.ShoppingCarInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.JSONUtils;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.ActionSheetDialog;
import com.example.jz.csky.view.BaseDialog;
import com.example.jz.csky.view.BaseDialogManager;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.ListViewForScrollView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 确认订单: pays for the goods chosen in the shopping cart, optionally made into a gift card. */
public class PayOrderActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.lv)
    ListViewForScrollView lv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ivQuestion)
    ImageView ivQuestion;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tvIF)
    TextView tvIF;
    @BindView(R.id.rlIfGiftCard)
    RelativeLayout rlIfGiftCard;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.rlType)
    RelativeLayout rlType;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.rlPayWay)
    RelativeLayout rlPayWay;
    @BindView(R.id.tvHJ)
    TextView tvHJ;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.rlB)
    RelativeLayout rlB;
    @BindView(R.id.tv_cover)
    TextView tvCover;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Never null after onCreate, since a missing extra becomes an empty list.
     */
    private List<ShoppingCarInfo> mListA;
    /**
     * type and gwc_id are taken from the intent unchanged and are only forwarded to createOrder.
     */
    private String userid, type, gwc_id;
    /**
     * isCard and cardId decide the gift-card fields together. cardId stays set when isCard is
     * switched off, but it is sent only while isCard is true.
     */
    private boolean isCard = false;
    private String cardId = "";
    /** 1 = 支付宝 (the pop-up's default tick), 2 = 微信, sent as payment as PayOrderServiceActivity does. */
    private String payType = "1";
    /**
     * Inflated once in onCreate and reused by every PopupWindow that showPop creates, so its tick
     * icons keep the last choice.
     */
    private View popView;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);
        flowHead.setTitle("确认订单");
        userid = new LocalData().GetStringData(this, "id");
        type = getIntent().getStringExtra("type");
        gwc_id = getIntent().getStringExtra("gwc_id");
        // The extra must be a serialized ArrayList of ShoppingCarInfo, or this cast throws.
        mListA = (ArrayList<ShoppingCarInfo>) getIntent().getSerializableExtra("listobj");
        if (mListA == null) {
            mListA = new ArrayList<>();
        }
        lv.setAdapter(new MyAdapter(this, mListA));

        BigDecimal all = BigDecimal.ZERO;
        for (ShoppingCarInfo info : mListA) {
            // Adds price times number for each line as exact decimals; for example, 19.90 x 2 plus
            // 5 x 1 gives 44.80.
            all = all.add(new BigDecimal(info.getPrice()).multiply(new BigDecimal(info.getNumber())));
        }
        // Rounded half-up to two places only for display; for example, 44.805 shows as ¥44.81.
        tvAllMoney.setText("¥" + all.setScale(2, RoundingMode.HALF_UP).toPlainString());

        popView = LayoutInflater.from(this).inflate(R.layout.pop_choice_pay_way, null);
        final ImageView ivWeChat = (ImageView) popView.findViewById(R.id.ivWeChat);
        final ImageView ivAlipay = (ImageView) popView.findViewById(R.id.ivAlipay);
        popView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        ivWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice sets payType, swaps both tick icons, updates the label, and then
                // closes the pop-up.
                payType = "2";
                ivWeChat.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
                ivAlipay.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
                tvPayType.setText("微信支付");
                popupWindow.dismiss();
            }
        });
        ivAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "1";
                ivAlipay.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
                ivWeChat.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
                tvPayType.setText("支付宝支付");
                popupWindow.dismiss();
            }
        });
    }

    @OnClick({R.id.ivQuestion, R.id.rlIfGiftCard, R.id.rlType, R.id.rlPayWay, R.id.tvPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivQuestion:
                BaseDialog dialog = BaseDialogManager.getInstance(this);
                dialog.setMessage("选择礼品卡后，所购商品将制作成礼品卡，可赠送好友或提货");
                dialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.rlIfGiftCard:
                // Each tap flips the option; the card-type row is visible only while the option is
                // on.
                isCard = !isCard;
                tvIF.setText(isCard ? "是" : "否");
                iv1.setImageDrawable(getResources().getDrawable(isCard ? R.drawable.xuanz : R.drawable.weixz));
                rlType.setVisibility(isCard ? View.VISIBLE : View.GONE);
                break;
            case R.id.rlType:
                getCardList();
                break;
            case R.id.rlPayWay:
                showPop();
                break;
            case R.id.tvPay:
                // A gift-card order needs a card type first; without a gift card, cardId is not
                // checked.
                if (isCard && cardId.equals("")) {
                    Toast.makeText(this, "请选择礼品卡类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                createOrder();
                break;
        }
    }

    private void getCardList() {
        // Fetched again on every tap of the type row, and each reply builds and shows a new action
        // sheet.
        HttpClient.post(this, "http://app.example/massage/index.php?s=/App2/getCardList", new HashMap<String, Object>(), new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (!jobj.getString("status").equals("OK")) {
                        Toast.makeText(PayOrderActivity.this, jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray jr = new JSONArray(jobj.getString("data"));
                    ActionSheetDialog sheet = new ActionSheetDialog(PayOrderActivity.this).builder();
                    sheet.setCancelable(true);
                    sheet.setCanceledOnTouchOutside(true);
                    for (int i = 0; i < jr.length(); i++) {
                        // Final copies let each sheet item capture its own id and title.
                        final String id = jr.getJSONObject(i).getString("id");
                        final String title = jr.getJSONObject(i).getString("title");
                        sheet.addSheetItem(title, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Only the id is sent with the order; the title is just displayed.
                                cardId = id;
                                tvType.setText(title);
                            }
                        });
                    }
                    sheet.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void createOrder() {
        // Copies id, number, title, price and image from each cart entry into BuyInfo, the shape
        // serialized as goods.
        List<BuyInfo> goods = new ArrayList<>();
        for (ShoppingCarInfo info : mListA) {
            BuyInfo buyInfo = new BuyInfo();
            buyInfo.setGoods_id(info.getGoods_id());
            buyInfo.setNumber(info.getNumber());
            buyInfo.setTitle(info.getTitle());
            buyInfo.setPrice(info.getPrice());
            buyInfo.setImage(info.getImage());
            goods.add(buyInfo);
        }
        Map<String, Object> m = new HashMap<>();
        m.put("userid", userid);
        m.put("type", type);
        m.put("gwc_id", gwc_id);
        // goods is sent as one JSON text field built by JSONUtils.toJson, not as separate form
        // fields.
        m.put("goods", JSONUtils.toJson(goods, 0));
        m.put("is_card", isCard ? "1" : "0");
        // card_id is always present and is empty unless a gift card is chosen.
        m.put("card_id", isCard ? cardId : "");
        m.put("payment", payType);
        HttpClient.post(this, "https://app.example/massage/index.php?s=/Pay/createOrder", m, new HttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject j = new JSONObject(s);
                    if (!j.getString("status").equals("OK")) {
                        Toast.makeText(PayOrderActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // The cart screen is closed as soon as the order exists, before payment is
                        // attempted.
                        ShoppingCartActivity.instance.finish();
                        if (payType.equals("1")) {
                            // For Alipay, data is an order string passed on as is; for WeChat, it
                            // is parsed as a JSON object of signed request fields.
                            aliPay(j.getString("data"));
                        } else if (payType.equals("2")) {
                            weChatPay(new JSONObject(j.getString("data")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void weChatPay(JSONObject data) throws JSONException {
        String appId = data.getString("appid");
        // The app id from the reply is registered before sending; this method only sends the
        // request and reads no result.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, appId, false);
        msgApi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = data.getString("partnerid");
        request.prepayId = data.getString("prepayid");
        request.nonceStr = data.getString("noncestr");
        request.timeStamp = data.getString("timestamp");
        // The fixed package value that WeChat app payment requests use.
        request.packageValue = "Sign=WXPay";
        request.sign = data.getString("sign");
        msgApi.sendReq(request);
    }

    private void aliPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes in Alipay, which is why it runs on this
                // worker thread; the result map goes to mHandler.
                Map<String, String> result = new PayTask(PayOrderActivity.this).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Bound to the main looper, so the result toast and finish run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Only result status "9000" counts as paid and closes the screen; any other status
                // shows a failure and leaves the order page open.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void showPop() {
        // A new window is made on each call around the shared popView.
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(tv1, Gravity.BOTTOM, 0, 0);
        // tvCover dims the page while the pop-up is open, and the dismiss listener below hides it
        // again whichever way the pop-up closes.
        tvCover.setVisibility(View.VISIBLE);
        tvCover.setAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvCover.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Read-only adapter over the order lines in mListA.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<ShoppingCarInfo> mList;

        public MyAdapter(Context context, List<ShoppingCarInfo> mList) {
            this.context = context;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates a row only when no recycled view exists and caches its views in ViewHolder.
            // The add and remove buttons of the row layout are hidden, so quantities cannot change
            // on this screen.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_make_sure, null);
                holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
                holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
                view.findViewById(R.id.ivAdd).setVisibility(View.GONE);
                view.findViewById(R.id.ivDel).setVisibility(View.GONE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvName.setText(mList.get(i).getTitle());
            holder.tvMoney.setText("¥ " + mList.get(i).getPrice());
            holder.tvNum.setText("x" + mList.get(i).getNumber());
            // Skipped while finishing, so Glide is not started for a closing activity.
            if (!isFinishing()) {
                Glide.with(context).load(mList.get(i).getImage()).into(holder.ivPic);
            }
            return view;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvName, tvMoney, tvNum;
        }
    }
}
