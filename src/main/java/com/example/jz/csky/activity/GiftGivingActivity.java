/*
 * Shows the goods passed in from the previous screen, lets the user pick a gift card from a
 * cover-flow popup, and posts the goods with the chosen card id to the server. onCreate copies the
 * passed list into mListA for the goods list, reads the user id from LocalData, starts the card
 * request in getList and builds the popup content in initView. Tapping a card's ivChoice stores
 * cardid and writes the card title into tvType. Tapping tvChange needs a non-empty tvType, sends
 * mListA as BuyInfo JSON, and on an "OK" reply closes both this screen and MyStockActivity.
 */
package com.example.jz.csky.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.info.BuyInfo;
import com.example.jz.csky.info.CardInfo;
import com.example.jz.csky.info.ShoppingCarInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.JSONUtils;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.ListViewForScrollView;
import com.example.jz.csky.view.fancycoverflow.FancyCoverFlow;
import com.example.jz.csky.view.fancycoverflow.FancyCoverFlowAdapter;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftGivingActivity extends BaseActivity {


    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.lv)
    ListViewForScrollView lv;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.rlType)
    RelativeLayout rlType;
    @BindView(R.id.tvHJ)
    TextView tvHJ;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvChange)
    TextView tvChange;
    @BindView(R.id.rlB)
    RelativeLayout rlB;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    /**
     * Goods shown in lv and sent on tvChange; filled once in onCreate and not changed afterwards.
     */
    private List<ShoppingCarInfo> mListA;
    private ShoppingCarInfo myInfo;
    private MyAdapter myAdapter;
    String userid;
    double allMoney = 0.0;
    /**
     * Card id sent as "cardid"; it stays empty until a card's ivChoice is tapped, which also sets
     * tvType, the value tvChange actually checks.
     */
    private String cardid = "";

    /**
     * Created anew by each showChoicePop call; ivClose and ivChoice dismiss it, and both can only
     * be tapped while it is showing.
     */
    private PopupWindow popupWindowCard;
    View popViewCard;
    private FancyCoverFlow fancyCoverFlow;
    ImageView ivClose;
    private FancyCoverFlowSampleAdapter adapter = null;
    /**
     * The same list object is handed to FancyCoverFlowSampleAdapter, so getList refills the
     * adapter's data in place.
     */
    private List<CardInfo> list = new ArrayList<>();
    CardInfo myCardInfo ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_giving);
        ButterKnife.bind(this);
        //接收上个页面传过来的值

        String allMoney = getIntent().getStringExtra("text");

        tvAllMoney.setText("共" + allMoney);


        // The caller must pass "listobj"; the loop below dereferences it without a null check.
        ArrayList<ShoppingCarInfo> listobj = (ArrayList<ShoppingCarInfo>)getIntent().getSerializableExtra("listobj");

        mListA = new ArrayList<>();
        myAdapter = new MyAdapter(GiftGivingActivity.this, mListA);
        lv.setAdapter(myAdapter);


        // Copies each item's goods id, number, title, price and image into a fresh
        // ShoppingCarInfo, with empty strings for the first and last constructor arguments.
        for (int i = 0; i < listobj.size(); i++) {
            String id = listobj.get(i).getGoods_id();
            String num = listobj.get(i).getNumber();
            String title = listobj.get(i).getTitle();
            String price = listobj.get(i).getPrice();
            String img = listobj.get(i).getImage();

            myInfo = new ShoppingCarInfo("", id, num, title, price, img, "");
            myInfo.setNumber(num);
            myInfo.setGoods_id(id);
            myInfo.setImage(img);
            myInfo.setTitle(title);
            myInfo.setPrice(price);
            mListA.add(myInfo);

        }
        // MyAdapter reads items only from what add stores, so this call is what makes the goods
        // appear.
        myAdapter.add(mListA);
        myAdapter.notifyDataSetChanged();

        LocalData data = new LocalData();
        userid = data.GetStringData(GiftGivingActivity.this, "id");
        // The reply handler uses adapter and fancyCoverFlow, which initView creates on the next
        // line, so the reply must arrive after initView has run.
        getList();

        initView();

    }

    private void initView() {

        // Inflated once; every PopupWindow built in showChoicePop reuses this view and its cover
        // flow.
        popViewCard = LayoutInflater.from(this).inflate(R.layout.pop_choice_card, null);
        ivClose = (ImageView) popViewCard.findViewById(R.id.ivClose);
        fancyCoverFlow = (FancyCoverFlow) popViewCard
                .findViewById(R.id.main_gallery);
        fancyCoverFlow.dp2px();

        fancyCoverFlow.setUnselectedAlpha(1.5f);
        fancyCoverFlow.setUnselectedScale(1.5f);
        // Negative spacing makes neighbouring cards overlap the centred one.
        fancyCoverFlow.setSpacing(-160);
        adapter = new FancyCoverFlowSampleAdapter(GiftGivingActivity.this, list);
        fancyCoverFlow.setAdapter(adapter);

        // Card clicks do nothing here; a card is chosen only through its ivChoice image.
        fancyCoverFlow
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    }
                });


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the listener set in showChoicePop, which hides tvCover.
                popupWindowCard.dismiss();
            }
        });


    }

    /**
     * Both views route here; the switch picks the action by view id.
     */
    @OnClick({R.id.rlType, R.id.tvChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlType:
                showChoicePop();
                break;
            case R.id.tvChange:

                // An empty tvType means no card was chosen, so a toast is shown and no request is
                // sent.
                if(tvType.getText().toString().equals("")){
                    Toast.makeText(this, "请选择礼品卡类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This local list is separate from the card list field; it holds one BuyInfo per
                // goods item.
                List<BuyInfo> list = new ArrayList<>();
                for (int i = 0; i < mListA.size(); i++) {
                    String id = mListA.get(i).getGoods_id();
                    String num = mListA.get(i).getNumber();
                    String title = mListA.get(i).getTitle();
                    String img = mListA.get(i).getImage();
                    String price = mListA.get(i).getPrice();

                    BuyInfo  myInfo = new BuyInfo();
                    myInfo.setGoods_id(id);
                    myInfo.setNumber(num);
                    myInfo.setTitle(title);
                    myInfo.setPrice(price);
                    myInfo.setImage(img);
                    list.add(myInfo);

                }

                // The JSON text is parsed back into a JSONArray so "goodslist" goes in the map as
                // an array; a parse failure jumps to the outer catch and nothing is posted.
                String strJson = JSONUtils.toJson(list, 0);
                try {
                    JSONArray jr = new JSONArray(strJson);
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("userid", userid);
                    maps.put("cardid", cardid);
                    maps.put("goodslist", jr);
                    Log.e("库存转礼品卡maps===", String.valueOf(maps));
                    HttpClient.post(this, "https://app.shop.example/massage/index.php?s=/App2/myGoods_to_card", maps, new HttpResponseHandler() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Log.e("库存转礼品卡===", response);
                                    JSONObject jobj = new JSONObject(response);
                                    String msg = jobj.getString("msg");
                                    // The server's msg is toasted whatever the status is.
                                    Toast.makeText(GiftGivingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    String state = jobj.getString("status");
                                    // Only status "OK" closes the screens; a missing status, msg
                                    // or data key throws JSONException, caught below, so nothing
                                    // closes.
                                    if (state.equals("OK")) {
                                        jobj.getString("data");
                                        // MyStockActivity.instance must be set, or this line
                                        // throws before this screen finishes.
                                        MyStockActivity.instance.finish();
                                        finish();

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

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Posts an empty map and, on status "OK", turns each array element's id, title and image into
     * a CardInfo appended to the shared card list.
     */
    private void getList() {
        // Cleared before the request so a repeated call does not keep old cards.
        list.clear();
        Map<String, Object> maps = new HashMap<>();
        Log.e("获取礼品卡列表maps===", String.valueOf(maps));
        HttpClient.post(this, "http://app.shop.example/massage/index.php?s=/App2/getCardList", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("获取礼品卡列表===", response);
                        JSONObject jobj = new JSONObject(response);
                        String state = jobj.getString("status");
                        if (state.equals("OK")) {
                            String data = jobj.getString("data");
                            JSONArray jr = new JSONArray(data);
                            // If an element lacks a key, JSONException ends the loop; cards
                            // already added stay in the list but the adapter is not notified.
                            for (int i = 0; i < jr.length(); i++) {
                                JSONObject job3 = (JSONObject) jr.get(i);
                                String id = job3.getString("id");
                                String title = job3.getString("title");
                                String img = job3.getString("image");

                                // The field is reassigned per element, so after the loop it holds
                                // the last card.
                                myCardInfo = new CardInfo();
                                myCardInfo.setId(id);
                                myCardInfo.setTitle(title);
                                myCardInfo.setImage(img);
                                list.add(myCardInfo);
                            }
                            // Passes the same list object the adapter already holds; the notify
                            // call redraws it.
                            adapter.add(list);

                            adapter.notifyDataSetChanged();
                            // Starts with the second card (index 1) selected rather than the
                            // first.
                            fancyCoverFlow.setSelection(1);
                        }else{
                            // Any other status shows the server's msg instead.
                            String msg = jobj.getString("msg");
                            Toast.makeText(GiftGivingActivity.this, msg, Toast.LENGTH_SHORT).show();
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
     * Builds a fresh PopupWindow around the shared popViewCard and shows it full width at the
     * bottom of the window that holds tvType.
     */
    private void showChoicePop() {
        popupWindowCard = new PopupWindow(this);
        popupWindowCard.setContentView(popViewCard);
        popupWindowCard.setBackgroundDrawable(new ColorDrawable());
        popupWindowCard.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowCard.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With outside touches ignored, the popup closes through ivClose or a card's ivChoice.
        popupWindowCard.setOutsideTouchable(false);
        popupWindowCard.setFocusable(true);
        popupWindowCard.showAtLocation(
                tvType,
                Gravity.BOTTOM, 0, 0);

        // tvCover acts as a half-transparent mask behind the popup while it is open.
        tvCover.setVisibility(View.VISIBLE);
        tvCover.setAlpha(0.5f);

        // 弹窗消失时隐藏遮罩
        popupWindowCard
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvCover.setVisibility(View.INVISIBLE);
                    }
                });
    }


    // 商品适配器
    public class MyAdapter extends BaseAdapter {

        /**
         * mList stays null until add is called; getCount then returns 0 so the list is empty.
         */
        private List<ShoppingCarInfo> mList;
        private Context context;

        public MyAdapter(Context context, List<ShoppingCarInfo> list) {
            super();
            this.context = context;
        }

        public void add(List<ShoppingCarInfo> listA) {
            mList = listA;

        }



        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_kc_tq, null);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            holder.tvName.setText(mList.get(position).getTitle());
            // Price gets a yen prefix and the count an "x" prefix, so number "2" shows as "x2".
            holder.tvMoney.setText("¥ " + mList.get(position).getPrice());
            holder.tvNum.setText("x" + mList.get(position).getNumber());
            // The image load is skipped once the activity is finishing.
            if (GiftGivingActivity.this != null && !GiftGivingActivity.this.isFinishing()) {
                Glide.with(context).load(mList.get(position).getImage()).into(holder.ivPic);
            }


            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvMoney;
            TextView tvNum;
        }

    }



    /**
     * Feeds CardInfo items to the cover flow inside the popup; its list is the activity's card
     * list object.
     */
    public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {


        private List<CardInfo> list = null;
        private LayoutInflater mInflater;

        public FancyCoverFlowSampleAdapter(Context context, List<CardInfo> listA) {
            list = listA;
            mInflater = LayoutInflater.from(context);
        }

        public void add(List<CardInfo> listA) {
            list = listA;
        }

        @Override
        public int getCount() {
            // The list must be non-null; the activity passes its initialised card list.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getCoverFlowItem(final int position, View reuseableView, ViewGroup viewGroup) {

            ViewHolder holder = null;


            if (reuseableView == null) {
                holder = new ViewHolder();

                reuseableView = mInflater.inflate(R.layout.gallery_item, null);
                // Width is 265 dp, or 280 dp when the screen is taller than 1000 px; a 1920 px
                // tall screen gives 280 dp by 170 dp.
                float w = 265;
                if (ScreenUtils.getScreenHeight(viewGroup.getContext()) > 1000) {
                    w = 280;

                }
                reuseableView.setLayoutParams(new FancyCoverFlow.LayoutParams(ScreenUtils.dip2px(viewGroup.getContext(), w), ScreenUtils.dip2px(viewGroup.getContext(), 170)));
                holder.text = (TextView) reuseableView.findViewById(R.id.text);
                holder.ivPic = (ImageView) reuseableView.findViewById(R.id.ivPic);
                holder.ivChoice = (ImageView) reuseableView.findViewById(R.id.ivChoice);
                reuseableView.setTag(holder);

            } else {
                holder = (ViewHolder) reuseableView.getTag();

            }

            holder.text.setText(list.get(position).getTitle());
            Glide.with(GiftGivingActivity.this).load(list.get(position).getImage()).into(holder.ivPic);

            // Reset on every bind so a recycled view starts with the same image.
            holder.ivChoice.setImageDrawable(getResources().getDrawable(R.drawable.weixz));

            // Replaced on each bind so the listener captures this view's current position.
            holder.ivChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Closes the popup, then records the card id and shows its title in tvType,
                    // which tvChange checks before sending.
                    popupWindowCard.dismiss();
                    cardid = list.get(position).getId();
                    tvType.setText(list.get(position).getTitle());
                }
            });

            return reuseableView;
        }

        final class ViewHolder {
            TextView text;
            ImageView ivPic;
            ImageView ivChoice;
        }

    }
}
