/*
 * Shows a checkout screen for one service item passed in through the launching Intent, collects a
 * contact name, phone and remark, and pays through either Alipay or WeChat. initView builds a
 * single BuyInfo from the Intent extras, gives it to the inner list adapter and prepares a pop-up
 * for choosing the payment method, which sets payWay. Tapping pay checks name and phone, then
 * create dispatches on payWay to aliPay or wechatPay, and each posts the same order fields to the
 * server. A successful Alipay order runs the SDK on a worker thread and reports back through
 * mHandler, while the WeChat branch sends a PayReq through the WeChat API.
 */
package com.example.jz.csky.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.example.jz.csky.alipay.AuthResult;
import com.example.jz.csky.alipay.PayResult;
import com.example.jz.csky.info.BuyInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.ListViewForScrollView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderServiceActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.lv)
    ListViewForScrollView lv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.etRemark)
    EditText etRemark;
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
    /**
     * Filled once from the Intent extras in initView; goods_id is sent with every order request
     * and money only feeds the displayed total.
     */
    private String url, name, money, goods_id;
    /**
     * Holds exactly one BuyInfo; the same list instance is handed to the adapter through add, so
     * both see the same contents.
     */
    private List<BuyInfo> mListA;
    private MyAdapter myAdapter;
    private BuyInfo myInfo;
    /**
     * Inflated once in initView and reused as the content of every PopupWindow that showPop
     * creates.
     */
    View popView;
    private TextView tvCancel;
    private ImageView ivWeChat;
    private ImageView ivAlipay;
    /**
     * Created only in showPop; the pop-up listeners that dismiss it can fire only while it is
     * showing, so it is set by then.
     */
    private PopupWindow popupWindow;
    /**
     * "1" routes create to aliPay and "2" to wechatPay; starting at "1" means a user who never
     * opens the pop-up pays with Alipay.
     */
    private String payWay = "1";
    /**
     * Read from LocalData under key "id" in onCreate and sent as the "userid" order field.
     */
    String userid;
    double allMoney = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_service);
        // Must follow setContentView so the bound views exist; lv is used right after.
        ButterKnife.bind(this);
        mListA = new ArrayList<>();
        myAdapter = new MyAdapter(PayOrderServiceActivity.this, mListA);
        lv.setAdapter(myAdapter);
        userid = new LocalData().GetStringData(this, "id");
        // Runs last because it needs the bound views, such as tvAllMoney, and the adapter created
        // above.
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        money = intent.getStringExtra("price");
        url = intent.getStringExtra("image");
        name = intent.getStringExtra("title");
        myInfo = new BuyInfo();
        myInfo.setGoods_id(goods_id);
        myInfo.setImage(url);
        myInfo.setTitle(name);
        myInfo.setPrice(money);
        // The list always contains this single item, so the ListView shows one row.
        mListA.add(myInfo);

        // The adapter renders no rows until add supplies its list; notifyDataSetChanged then
        // redraws the ListView.
        myAdapter.add(mListA);
        myAdapter.notifyDataSetChanged();

        // Both payment methods later strip "¥" from this text to get the amount they send; for
        // example a price of "98.00" shows as "¥98.00" and is sent as "98.00".
        tvAllMoney.setText("¥" + money);

        // Inflated with no parent because it becomes PopupWindow content rather than part of this
        // layout.
        popView = LayoutInflater.from(PayOrderServiceActivity.this).inflate(R.layout.pop_choice_pay_way, null);
        tvCancel = (TextView) popView.findViewById(R.id.tvCancel);
        ivWeChat = (ImageView) popView.findViewById(R.id.ivWeChat);
        ivAlipay = (ImageView) popView.findViewById(R.id.ivAlipay);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Stores "1", swaps the two drawables so only the chosen icon shows the selected image,
        // updates the payment label and closes the pop-up.
        ivAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWay = "1";
                ivAlipay.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
                ivWeChat.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
                tvPayType.setText("支付宝支付");
                popupWindow.dismiss();
            }
        });
        // Same as the Alipay handler, but stores "2" and marks the WeChat icon.
        ivWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWay = "2";
                ivWeChat.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
                ivAlipay.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
                tvPayType.setText("微信支付");
                popupWindow.dismiss();

            }
        });
    }


    /**
     * Both ids are wired to this method by the generated binding.
     */
    @OnClick({R.id.rlPayWay, R.id.tvPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlPayWay:
                showPop();
                break;
            case R.id.tvPay:
                // An empty name or phone stops with a toast before any request is sent; the remark
                // may be empty, and text of only spaces passes because it is compared with ""
                // exactly.
                if (etName.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入联系人姓名",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入联系人手机号",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                create();
                break;
        }
    }

    private void create() {
        // Any payWay other than "1" or "2" makes the tap do nothing after validation.
        if (payWay.equals("1")) {
            aliPay();
        } else if (payWay.equals("2")) {
            wechatPay();
        }
    }

    private void wechatPay() {
        Map<String, Object> m = new HashMap<>();
        m.put("payment", "2");//1===支付宝 2=====微信支付
        m.put("userid", userid);
        // The amount comes from the displayed total text, not from the money field directly.
        m.put("money", tvAllMoney.getText().toString().replace("¥", ""));
        m.put("goods_id", goods_id);
        m.put("name", etName.getText().toString());
        m.put("tel", etPhone.getText().toString());
        m.put("remark", etRemark.getText().toString());
        Log.e("创建预约服务订单maps===", String.valueOf(m).replaceAll("\\\\", ""));
        HttpClient.post(PayOrderServiceActivity.this, "https://app.shop.example/massage/index.php?s=/Pay/createOrder_server", m, new HttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // An empty response is silently ignored, and any JSONException, including a
                // missing key, is only printed.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        Log.e("创建购买商品订单===", s);
                        JSONObject j = new JSONObject(s);
                        // Any status other than "OK" shows the server's "msg" field.
                        if (j.getString("status").equals("OK")) {
                            final String weChatData = j.getString("data");

                            // The "data" field is itself a JSON string, parsed a second time; a
                            // missing signed field throws here, before anything is sent to WeChat.
                            JSONObject jsonObject = new JSONObject(weChatData);
                            String appId = jsonObject.getString("appid");
                            String nonceStr = jsonObject.getString("noncestr");
                            String partnerId = jsonObject.getString("partnerid");
                            String prepayId = jsonObject.getString("prepayid");
                            String timeStamp = jsonObject.getString("timestamp");
                            String sign = jsonObject.getString("sign");
                            Log.e("ccccccccc", appId + "   " + nonceStr + "  " + partnerId + "  " + prepayId + "  " + timeStamp + "  " + sign);


                            // The API is created and registered with the appId from the response
                            // before the request goes out.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(PayOrderServiceActivity.this, appId, false);
                            msgApi.registerApp(appId);
                            if (msgApi != null) {
                                PayReq request = new PayReq();
                                request.appId = appId;
                                try {
                                    request.partnerId = partnerId;
                                    request.prepayId = prepayId;
                                    request.nonceStr = nonceStr;
                                    request.timeStamp = timeStamp;
                                    // A fixed constant, unlike the other fields, which all come
                                    // from the server response.
                                    request.packageValue = "Sign=WXPay";
                                    request.sign = sign;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("PAY_GET", "异常：" + e.getMessage());
                                }
                                // sendReq only launches the payment; this activity stays open and
                                // does not wait for its outcome.
                                msgApi.sendReq(request);
                                Log.e("发起微信支付申请", String.valueOf(request));
                                tvPay.setEnabled(true);
                            }
                        } else {
                            Toast.makeText(PayOrderServiceActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });
    }

    private void aliPay() {
        // Builds the same fields as wechatPay except that payment is "1".
        Map<String, Object> m = new HashMap<>();
        m.put("payment", "1");//1===支付宝
        m.put("userid", userid);
        m.put("money", tvAllMoney.getText().toString().replace("¥", ""));
        m.put("goods_id", goods_id);
        m.put("name", etName.getText().toString());
        m.put("tel", etPhone.getText().toString());
        m.put("remark", etRemark.getText().toString());
        Log.e("创建预约服务订单maps===", String.valueOf(m).replaceAll("\\\\", ""));
        HttpClient.post(PayOrderServiceActivity.this, "https://app.shop.example/massage/index.php?s=/Pay/createOrder_server", m, new HttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        Log.e("创建预约服务订单===", s);
                        JSONObject j = new JSONObject(s);
                        if (j.getString("status").equals("OK")) {
                            // Passed to payV2 unchanged as the order string.
                            final String data = j.getString("data");
                            final Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
//            注意：切记不要在主线程里面调用
                                    Log.e("zzzzzzzz=", data);
                                    PayTask alipay = new PayTask(PayOrderServiceActivity.this);
                                    // payV2 blocks until the payment flow ends, which is why this
                                    // runs on the new thread started below.
                                    Map<String, String> result = alipay.payV2(data, true);
                                    Log.i("msp", result.toString());

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // Posting to mHandler moves the result back to the main
                                    // thread, where the toast and finish can run.
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            Toast.makeText(PayOrderServiceActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });

    }

    /**
     * Message codes that handleMessage switches on; aliPay posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success closes the checkout screen; every other status leaves it open
                        // with a failure toast so the user can try again.
                        Toast.makeText(PayOrderServiceActivity.this, "支付成功",
                        Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(PayOrderServiceActivity.this, "操作取消",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PayOrderServiceActivity.this, "支付失败",
                            Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // Parses the message as an AuthResult and toasts success or failure, with the auth
                // code shown in both cases; the screen stays open.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayOrderServiceActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayOrderServiceActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void showPop() {
        // A new window is built on every call, and each one reuses the single popView.
        popupWindow = new PopupWindow(PayOrderServiceActivity.this);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // tv1 only supplies the window token; the pop-up sits at the bottom of the screen with no
        // offset.
        popupWindow.showAtLocation(tv1,
                Gravity.BOTTOM, 0, 0);
        // A half-transparent cover dims the screen while the pop-up shows; the dismiss listener
        // hides it on every close path, including the buttons and the back key.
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
     * Supplies the ListView rows for a BuyInfo list as read-only rows with image, title and price.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private List<BuyInfo> mList;

        /**
         * Keeps only the context; rows come from the list later given through add.
         */
        public MyAdapter(Context c, List<BuyInfo> b) {
            context = c;
            b = new ArrayList<BuyInfo>();
        }

        /**
         * Adopts the caller's list reference rather than copying it, so changes to that list show
         * after notifyDataSetChanged.
         */
        public void add(List<BuyInfo> b) {
            mList = b;
        }

        @Override
        public int getCount() {
            // A list that was never supplied reports zero rows, so the ListView can draw before
            // add runs.
            if (mList != null) {
                return mList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            if (mList == null) {
                return null;
            } else {
                return mList.get(i);
            }
        }

        @Override
        public long getItemId(int i) {
            // Uses the row position as its id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // Inflates and caches child lookups only for a new row; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_make_sure, null);

                holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
                holder.ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
                holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
                holder.ivDel = (ImageView) view.findViewById(R.id.ivDel);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tvName.setText(mList.get(i).getTitle());
            holder.tvMoney.setText("¥ " + mList.get(i).getPrice());

            // The quantity controls are hidden because the screen pays for one fixed item.
            holder.tvNum.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivDel.setVisibility(View.GONE);

            // Glide is started only while the activity is not finishing, so no image load begins
            // for a screen that is closing.
            if (PayOrderServiceActivity.this != null && !PayOrderServiceActivity.this.isFinishing()) {
                Glide.with(context).load(mList.get(i).getImage()).into(holder.ivPic);
            }

            return view;
        }

        /**
         * Caches the row's child views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            ImageView ivPic, ivAdd, ivDel;
            TextView tvName, tvMoney, tvNum;
        }
    }


}
