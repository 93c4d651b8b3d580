/*
 * Shows one gift card's details and lets the user act on it. On creation it reads the card id and
 * a type code from the launching Intent, sets the action button by type (and by status for type
 * "3"), then posts to a card-info endpoint and fills the header texts and a goods list from the
 * JSON reply. The inner adapter draws the rows that getInfo builds in the shared list mList and
 * then hands to it. The header's right-hand text starts a confirm-then-post flow that moves the
 * card to stock. The send button either opens a message screen for type "1" or starts a
 * confirm-then-post redeem flow for type "3" with status "0"; each post closes the screen when the
 * reply's status is "OK".
 */
package com.example.jz.csky.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.info.CardInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.BaseDialog;
import com.example.jz.csky.view.BaseDialogManager;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.ListViewForScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are filled by ButterKnife.bind in onCreate, so they are null until that
 * call.
 */
public class CardDetaileActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.lv)
    ListViewForScrollView lv;
    @BindView(R.id.tvLY)
    TextView tvLY;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvExample)
    TextView tvExample;
    @BindView(R.id.tvSend)
    TextView tvSend;
    private MyAdapter myAdapter;
    /**
     * id and type come from the Intent extras "ID" and "TYPE" in init. status is read from
     * "STATUS" only when type is "3", so for other types it stays null; onViewClicked reads it
     * only on the type "3" path.
     */
    private String id, type, status;
    /**
     * Read once in onCreate and sent with the move-to-stock request when its dialog is confirmed.
     */
    String userid = "";
    private CardInfo myInfo;
    /**
     * Goods rows built by getInfo; this same list object is later given to the adapter through
     * add, so the adapter draws exactly what is in this list.
     */
    private List<CardInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detaile);
        // Must run before init, which uses flowHead, lv and tvSend.
        ButterKnife.bind(this);
        userid = new LocalData().GetStringData(CardDetaileActivity.this, "id");
        init();
    }

    private void init() {
        flowHead.getRightTextView().setTextColor(getResources().getColor(R.color.three));
        flowHead.getRightTextView().setText("退卡");
        flowHead.getRightTextView().setVisibility(View.VISIBLE);
        // The right-hand header text acts as a return-card action: it shows a confirmation dialog,
        // and only the positive button sends the request.
        flowHead.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BaseDialog baseDialog = BaseDialogManager.getInstance(CardDetaileActivity.this);
                baseDialog.setMessage("确定将卡片转为库存?");
                baseDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the request starts, so it does not stay
                        // up while the post is in flight.
                        dialog.dismiss();
                        Map<String, Object> maps = new HashMap<String, Object>();
                        maps.put("id", id);
                        maps.put("userid", userid);
                        Log.e("礼品卡转库存maps===", maps + "");
                        // The reply is JSON with msg and status. msg is toasted whatever the
                        // status, and only "OK" finishes the activity. An empty reply, or JSON
                        // missing either key, leaves the screen open, and the JSONException is
                        // only printed.
                        HttpClient.post(CardDetaileActivity.this, "https://app.shop.example/massage/index.php?s=/App2/card_to_myGoods", maps, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        Log.e("礼品卡转库存===", response);
                                        JSONObject jsb = new JSONObject(response);
                                        Toast.makeText(CardDetaileActivity.this, jsb.getString("msg"), Toast.LENGTH_SHORT).show();
                                        if (jsb.getString("status").equals("OK")) {
                                            CardDetaileActivity.this.finish();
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
                });
                baseDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                baseDialog.show();
            }
        });
        // The adapter's constructor does not keep the list it is given, so getCount returns 0
        // until getInfo calls add.
        mList = new ArrayList<CardInfo>();
        myAdapter = new MyAdapter(this, mList);
        lv.setAdapter(myAdapter);
        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        type = intent.getStringExtra("TYPE");

        // Type "2" hides the action button. Type "3" labels it by STATUS ("0" redeem, "1" already
        // redeemed). Type "1" keeps the layout's label. For example, TYPE "3" with STATUS "1"
        // shows the already-redeemed text.
        if (type.equals("2")) {
            tvSend.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            status = intent.getStringExtra("STATUS");
            if (status.equals("0")) {
                tvSend.setText("兑换");
            } else if (status.equals("1")) {
                tvSend.setText("已兑换");
            }
        }
        getInfo();
    }

    /**
     * Posts the card id and type. On an "OK" reply it parses the data object, whose goodslist
     * field holds a JSON array string, fills the header texts, and builds one CardInfo per goods
     * entry. Any other status only toasts msg.
     */
    private void getInfo() {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("id", id);
        maps.put("type", type);
        // Cleared when the request is sent, so rows from an earlier call are not kept; the new
        // rows are appended in the reply handler.
        mList.clear();
        Log.e("获取礼品卡详情maps===", maps + "");
        HttpClient.post(this, "https://app.shop.example/massage/index.php?s=/App2/getCardInfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("获取礼品卡详情===", response);
                        JSONObject jsb = new JSONObject(response);
                        if (jsb.getString("status").equals("OK")) {
                            String data = jsb.getString("data");
                            JSONObject js = new JSONObject(data);
                            // The value is unused, but getString throws JSONException when id is
                            // absent, so such a reply goes to the catch and nothing is filled in.
                            js.getString("id");
                            String title = js.getString("title");
                            // This local shadows the status field. The card's status is copied
                            // onto every goods row below.
                            String status = js.getString("status");
                            String money = js.getString("money");
                            String create_time = js.getString("create_time");
                            String goodslist = js.getString("goodslist");
                            JSONArray jsa = new JSONArray(goodslist);
                            // Types "1" and "2" show the same self-purchase source text; type "3"
                            // shows the gifted-by-a-friend text. Any other type leaves tvLY
                            // unchanged.
                            if (type.equals("1")) {
                                tvLY.setText("来源:自主购买产品");
                            } else if (type.equals("2")) {
                                tvLY.setText("来源:自主购买产品");
                            } else if (type.equals("3")) {
                                tvLY.setText("来源:好友赠予");
                            }
                            int length = jsa.length();
                            tvName.setText(title);
                            tvTime.setText("下单时间:" + create_time);
                            // The count is the number of goods entries, not the sum of their
                            // number fields. For example, two entries with number "3" and "1" show
                            // 2 items.
                            tvMoney.setText("共" + length + "件商品,价值" + money + "元");
                            for (int i = 0; i < jsa.length(); i++) {
                                // Each element is parsed again from its string form. A missing
                                // field throws and jumps to the catch: rows added so far stay in
                                // mList, but add and notifyDataSetChanged are skipped, so the list
                                // view is not refreshed.
                                JSONObject goods = new JSONObject(jsa.get(i) + "");
                                String goods_id = goods.getString("goods_id");
                                String image = goods.getString("image");
                                String goods_title = goods.getString("title");
                                String number = goods.getString("number");
                                String price = goods.getString("price");

                                myInfo = new CardInfo();
                                myInfo.setId(goods_id);
                                myInfo.setTitle(goods_title);
                                myInfo.setMoney(price);
                                myInfo.setStatus(status);
                                myInfo.setImage(image);
                                myInfo.setNumber(number);
                                mList.add(myInfo);
                            }
                            // Passes the same filled list to the adapter and then asks the
                            // ListView to redraw.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(CardDetaileActivity.this, jsb.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Adapter over CardInfo rows, each shown as title, price, quantity and image. Its list is set
     * only through add.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<CardInfo> mList;

        public MyAdapter(Context mContext, List<CardInfo> mList) {
            this.mContext = mContext;
        }

        public void add(List<CardInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null while no list has been set.
            return (mList == null) ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since rows carry no numeric id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches the child views only for a new row; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_incloud, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(mList.get(position).getTitle());
            holder.tvMoney.setText("价格: ¥ " + mList.get(position).getMoney());
            holder.tvNum.setText("x" + mList.get(position).getNumber());
            // Image loading is skipped once the activity is finishing. The stored image value is
            // passed to Glide as is.
            if (CardDetaileActivity.this != null && !CardDetaileActivity.this.isFinishing()) {
                Glide.with(mContext).load(mList.get(position).getImage()).into(holder.ivPic);
            }
            return convertView;
        }

        class ViewHolder {
            private TextView tvName;
            private TextView tvMoney;
            private TextView tvNum;
            private ImageView ivPic;
        }
    }

    /**
     * Single handler for both text views; the binding class below routes their clicks here.
     */
    @OnClick({R.id.tvExample, R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvExample:
                //使用示例
                startActivity(new Intent(CardDetaileActivity.this, CardExampleActivity.class));
                break;
            case R.id.tvSend:
                //赠予好友 / 兑换
                if (type.equals("1")) {
                    Intent intent = new Intent(this, WriteMessageActivity.class);
                    intent.putExtra("ID", id);
                    intent.putExtra("TYPE", "1");
                    startActivity(intent);
                } else if (type.equals("3")) {
                    // Status "0" asks for confirmation before redeeming; status "1" only tells the
                    // user the card is already in stock. Any other status does nothing.
                    if (status.equals("0")) {
                        BaseDialog instance = BaseDialogManager.getInstance(this);
                        instance.setMessage("兑换成功后卡内商品将转入您的库存中");
                        instance.setPositiveButton("确认兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Map<String, Object> maps = new HashMap<String, Object>();
                                // The user id is read again at click time instead of using the
                                // userid field.
                                String userid = new LocalData().GetStringData(CardDetaileActivity.this, "id");
                                maps.put("id", id);
                                maps.put("userid", userid);
                                Log.e("使用礼品卡maps===", maps + "");
                                // The reply is handled like the move-to-stock request: msg is
                                // toasted, and the screen closes only on status "OK".
                                HttpClient.post(CardDetaileActivity.this, "https://app.shop.example/massage/index.php?s=/App2/useCard", maps, new HttpResponseHandler() {
                                    @Override
                                    public void onSuccess(String response) {
                                        super.onSuccess(response);
                                        if (!TextUtils.isEmpty(response)) {
                                            try {
                                                Log.e("使用礼品卡===", response);
                                                JSONObject jsb = new JSONObject(response);
                                                Toast.makeText(CardDetaileActivity.this, jsb.getString("msg"), Toast.LENGTH_SHORT).show();
                                                if (jsb.getString("status").equals("OK")) {
                                                    CardDetaileActivity.this.finish();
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
                        });
                        instance.setNegativeButton("暂不兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        instance.show();
                    } else if (status.equals("1")) {
                        Toast.makeText(this, "该礼品卡已兑换至你的库存", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
