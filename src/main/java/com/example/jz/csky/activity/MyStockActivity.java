/*
 * Loads the user's stock goods from the server into a pull-to-refresh list, lets the user tick
 * rows and set a count for each row, and starts GiftGivingActivity or ExtractActivity with copies
 * of the ticked rows. onCreate binds the views, sets up the pull labels and creates the adapter.
 * Every onResume and every pull-down then calls getList, which rebuilds mListA from the JSON
 * reply. The activity and its inner MyAdapter share mListA, the select-all flag and the running
 * totals. Every row action rescans mListA and rewrites the summary in tvText as "<ticked
 * rows>样,<total count>个", and the bottom buttons read both the tick flags and that summary text.
 */
package com.example.jz.csky.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.info.ShoppingCarInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.MyBaseDialog;
import com.example.jz.csky.view.MyBaseDialogManager;
import com.example.jz.csky.view.library.ILoadingLayout;
import com.example.jz.csky.view.library.PullToRefreshBase;
import com.example.jz.csky.view.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStockActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.ivChoiceAll)
    ImageView ivChoiceAll;
    @BindView(R.id.tvChoiceAll)
    TextView tvChoiceAll;
    @BindView(R.id.tvZZ)
    TextView tvZZ;
    @BindView(R.id.tvTQ)
    TextView tvTQ;
    @BindView(R.id.rlb)
    RelativeLayout rlb;

    /**
     * Reset to 1 on pull-down and raised by one on pull-up; no request in this class reads it.
     */
    private int pageIndexLeft = 1;
    /**
     * Read once in onCreate from LocalData under the key "id" and sent as the only parameter of
     * each list request.
     */
    String userid;
    private MyAdapter myAdapter;

    /**
     * Backing list for the adapter: created in initView, refilled by getList and changed in place
     * by the row handlers, so its indexes match adapter positions.
     */
    private List<ShoppingCarInfo> mListA;
    /**
     * Mirrors the select-all icon: true after select-all, or when a row toggle leaves no row
     * unticked.
     */
    boolean choiceAll = false;
    /**
     * Number of ticked rows found by the last scan in a button handler or a row-toggle handler.
     */
    int had = 0;
    private ShoppingCarInfo myInfo;

    /**
     * Counts unticked rows during a row toggle; zero afterwards means every row is ticked. The
     * dialog handler declares a local of the same name that holds the typed count instead.
     */
    int allChoice = 0;//未被选择
    /**
     * Sum of the chosen counts of the ticked rows, rebuilt from zero on each scan; it is the
     * second figure in tvText.
     */
    int allChoiceNum = 0;
    /**
     * Number of ticked rows, rebuilt on each count change or toggle; it is the first figure in
     * tvText.
     */
    int allHadChoice = 0;
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static MyStockActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_stock);
        // Binding must come first because refesh and initView both use the bound list and header
        // views.
        ButterKnife.bind(this);
        instance = this;
        userid = new LocalData().GetStringData(MyStockActivity.this,"id");
        // The pull listener goes on first, then initView creates mListA and the adapter. The first
        // load happens in onResume, which always follows onCreate, so getList finds both ready.
        refesh();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when the user comes back from HfiveActivity, GiftGivingActivity or
        // ExtractActivity, so the stock shown afterwards is fetched from the server again.
        getList();
    }

    private void initView() {
        flowHead.getRightTextView().setText("提货记录");
        flowHead.getRightTextView().setTextColor(getResources().getColor(R.color.my_main));
        flowHead.getRightTextView().setVisibility(View.VISIBLE);
        // The header's right-hand text opens HfiveActivity with the extra where set to "TQJL".
        flowHead.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyStockActivity.this, HfiveActivity.class);
                intent.putExtra("where","TQJL");
                startActivity(intent);
            }
        });

        // The adapter shows no rows until getList's reply hands it this same list through add().
        mListA = new ArrayList<>();
        myAdapter = new MyAdapter(this,mListA);
        lv.setAdapter(myAdapter);
    }

    /**
     * Clears the list (telling the adapter) and every selection before the request. Each reload,
     * including on every onResume, discards any counts chosen so far.
     */
    private void getList() {
        mListA.clear();
        myAdapter.notifyDataSetChanged();
        choiceAll = false;
        ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
        for(int i = 0;i<mListA.size();i++){
            mListA.get(i).setChoice(false);
        }
        tvText.setText("0样,0个");
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", userid);

        Log.e("获取我的库存列表maps===", String.valueOf(maps));
        String url = "http://api.example/massage/index.php?s=/App2/getMyGoodsList";
        // The reply is handled in callbacks. An empty reply, a parse error, a normal reply and a
        // network failure each end with onRefreshComplete, so the pull indicator is stopped on
        // every path.
        HttpClient.post(this, url, maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Log.e("获取我的库存列表===", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // Only status "OK" fills the list; any other status shows the server's msg
                        // over the cleared list. Each getString throws JSONException if its key is
                        // missing, which ends parsing in the catch below.
                        if (jsonObject.getString("status").equals("OK")) {
                            String data = jsonObject.getString("data");
                            // data is read as text and then parsed as a JSON array of goods
                            // objects.
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                String goods_id = jsonObject1.getString("goods_id");
                                String number = jsonObject1.getString("number");
                                String title = jsonObject1.getString("title");
                                String image = jsonObject1.getString("image");
                                String price = jsonObject1.getString("price");

                                // Every row starts unticked with a chosen count of "0". The totals
                                // and the stock-left figure in getView parse that count as an
                                // integer.
                                myInfo = new ShoppingCarInfo(goods_id,goods_id,number,title,price,image,"");
                                myInfo.setTitle(title);
                                myInfo.setGoods_id(goods_id);
                                myInfo.setNumber(number);//库存数量
                                myInfo.setImage(image);
                                myInfo.setPrice(price);
                                myInfo.setChoice(false);//是否选择 默认不选择
                                myInfo.setChoiceNum("0");//默认0件

                                mListA.add(myInfo);
                            }

                            tvText.setText("0样,0个");
                            // Passes the adapter the same mListA object, so later edits made
                            // through either reference change the same rows.
                            myAdapter.add(mListA);
                            myAdapter.notifyDataSetChanged();

                        } else {
                            myAdapter.add(mListA);
                            myAdapter.notifyDataSetChanged();

                            Toast.makeText(MyStockActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        lv.onRefreshComplete();
                    }
                } else {
                    lv.onRefreshComplete();
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                lv.onRefreshComplete();
            }
        });
    }


    private void refesh() {
        // Only pulling from the start is set; that pull resets the page counter and calls getList.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLabels = lv.getLoadingLayoutProxy(true, false);
        // 设置下拉刷新文本
        startLabels.setPullLabel("下拉刷新数据");
        // 设置正在加载更多时的文本
        startLabels.setRefreshingLabel("正在加载数据...");
        // 设置释放后刷新文本
        startLabels.setReleaseLabel("放开刷新数据");

        ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("滑动加载下一页数据");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载数据...");// 刷新时
        endLabels.setReleaseLabel("放开刷新数据");// 下来达到一定距离时，显示的提示

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndexLeft = 1;
                lv.setVisibility(View.VISIBLE);
                getList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up only raises the page counter; it sends no request.
                pageIndexLeft += 1;
            }
        });

    }

    /**
     * Handles the select-all icon and text, which share one toggle, and the two bottom action
     * buttons.
     */
    @OnClick({R.id.ivChoiceAll, R.id.tvChoiceAll, R.id.tvTQ, R.id.tvZZ})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ivChoiceAll:
            case R.id.tvChoiceAll:
                // Un-selecting all clears only the ticks. Each row's chosen count stays, so
                // ticking that row again brings its old count back into the totals.
                if(choiceAll){
                    choiceAll = false;
                    ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.weixz));

                    for(int i = 0;i<mListA.size();i++){
                        mListA.get(i).setChoice(false);
                    }
                    tvText.setText("0样,0个");

                }else {
                    choiceAll = true;

                    ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));

                    // Selecting all sums the count of every row. For example, counts 0, 2 and 3
                    // give "3样,5个", because the first figure is the list size, rows with zero
                    // included.
                    allChoiceNum = 0;
                    for(int i = 0;i<mListA.size();i++){
                        mListA.get(i).setChoice(true);
                        int thisChoiceNum = Integer.parseInt(mListA.get(i).getChoiceNum());
                        allChoiceNum = allChoiceNum + thisChoiceNum;
                    }
                    tvText.setText(mListA.size()+"样,"+allChoiceNum+"个");
                }
                // Redraws the rows so that each tick icon follows the new flags.
                myAdapter.notifyDataSetChanged();

                break;
            case R.id.tvZZ:
                Intent intentZZ = new Intent(MyStockActivity.this, GiftGivingActivity.class);
                // Copies each ticked row with its chosen count in place of the stock number and an
                // empty first argument. Only one ticked row is required here, so a zero total can
                // still reach GiftGivingActivity.
                had = 0;
                ArrayList<ShoppingCarInfo> mList = new ArrayList<>();
                for(int i = 0; i<mListA.size();i++){
                    if(mListA.get(i).isChoice() == true){
                        had = had+1;
                        String goods_id = mListA.get(i).getGoods_id();
                        String choiceNum = mListA.get(i).getChoiceNum();
                        String title = mListA.get(i).getTitle();
                        String price = mListA.get(i).getPrice();
                        String image = mListA.get(i).getImage();


                        ShoppingCarInfo myInfoA = new ShoppingCarInfo("",goods_id,choiceNum,title,price,image,"");
                        mList.add(myInfoA);
                    }
                }
                if(had == 0){
                    Toast.makeText(MyStockActivity.this, "请先选择至少一件商品", Toast.LENGTH_SHORT).show();
                }else {
                    // The summary text goes with the list under the key "text".
                    intentZZ.putExtra("listobj", mList);
                    intentZZ.putExtra("text", tvText.getText().toString());

                    startActivity(intentZZ);
                }
                break;
            case R.id.tvTQ:
                had = 0;
                ArrayList<ShoppingCarInfo> mListTQ = new ArrayList<>();
                for(int i = 0; i<mListA.size();i++){
                    if(mListA.get(i).isChoice() == true){
                        had = had+1;
                        String goods_id = mListA.get(i).getGoods_id();
                        String choiceNum = mListA.get(i).getChoiceNum();
                        String title = mListA.get(i).getTitle();
                        String price = mListA.get(i).getPrice();
                        String image = mListA.get(i).getImage();
                        // Builds the same kind of copies as the other button: the chosen count in
                        // the number slot and an empty first argument.
                        ShoppingCarInfo myInfoA = new ShoppingCarInfo("",goods_id,choiceNum,title,price,image,"");
                        mListTQ.add(myInfoA);
                    }
                }

                // The total is read back from the summary text: "2样,0个" stops here, while "1样,10个"
                // passes because the comma is part of the suffix. With nothing ticked, every
                // handler leaves the text at "0样,0个", so this quantity message shows before the
                // had check.
                if(tvText.getText().toString().endsWith(",0个")){
                    Toast.makeText(MyStockActivity.this, "请选择商品提取数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(had == 0){
                    Toast.makeText(MyStockActivity.this, "请先选择至少一件商品", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intentTQ = new Intent(MyStockActivity.this, ExtractActivity.class);
                    intentTQ.putExtra("listobj", mListTQ);
                    intentTQ.putExtra("text", tvText.getText().toString());
                    startActivity(intentTQ);
                }
                break;
        }
    }

    /**
     * Adapter over the list set by add(). The constructor keeps only the context, and getCount
     * reports 0 until a list is set. Row handlers change the row objects, that row's text views
     * and the activity's totals directly, without notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        private List<ShoppingCarInfo> mList;
        private Context context;
        public MyAdapter(Context context, List<ShoppingCarInfo> mList){
            super();
            this.context = context;
        }

        public void add(List<ShoppingCarInfo> mList) {
            this.mList =  mList;
        }

        @Override
        public int getCount() {
            // Returns 0 before the first reply calls add(), so an empty list is drawn instead of
            // failing on a null list.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates the row and finds its views once; a recycled row reuses the holder stored
            // in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_kc, null);

                holder.ivChoice = (ImageView) convertView.findViewById(R.id.ivChoice);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.ivAdd = (ImageView) convertView.findViewById(R.id.ivAdd);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.tvNumKc = (TextView) convertView.findViewById(R.id.tvNumKc);
                holder.ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
                holder.tvAll = (TextView) convertView.findViewById(R.id.tvAll);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bind shows the chosen count (getChoiceNum()) and the stock left beside it.
            holder.tvName.setText(mList.get(position).getTitle());
            holder.tvMoney.setText("¥ "+mList.get(position).getPrice());
            holder.tvNum.setText(mList.get(position).getChoiceNum());
            holder.tvAll.setText(mList.get(position).getNumber());
            // Stock left is the stock number minus the chosen count; for example, number "5" and
            // count "2" show "x 3". Both values must be integer strings, or parseInt throws.
            holder.tvNumKc.setText("x "+(Integer.parseInt(mList.get(position).getNumber())-Integer.parseInt(mList.get(position).getChoiceNum())));

            if(mList.get(position).isChoice() == true){
                holder.ivChoice.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
            }else {
                holder.ivChoice.setImageDrawable(getResources().getDrawable(R.drawable.weixz));

            }

            // Images are loaded only while the activity is not finishing.
            if (MyStockActivity.this != null && !MyStockActivity.this.isFinishing()) {
                Glide.with(context).load(mList.get(position).getImage()).into(holder.ivPic);
            }
            // Listeners are set again on every bind and replace those of the item the recycled
            // view showed before, so each one captures the current position and holder.
            holder.tvNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final MyBaseDialog dialog = MyBaseDialogManager.getInstance(MyStockActivity.this);
                    // Opens a numeric input. The watcher below removes one leading zero whenever
                    // the text is longer than one character, so "05" becomes "5", while a lone "0"
                    // stays.
                    dialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    dialog.getEditText().addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String a = s.toString();
                            if (s.toString().length() > 1) {
                                if (a.startsWith("0")) {
                                    s.replace(0, 1,"");
                                }
                            }
                        }
                    });

                    dialog.setEditTextHint("请输入数量");

                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog1, int which) {
                            // The stock cap is read back from the row's tvAll text, which getView
                            // set from getNumber().
                            int allNum = Integer.parseInt(holder.tvAll.getText().toString());
                            // Empty input or "0" resets the row to 0 with its full stock left.
                            // This is the only way back to 0, because the minus button stops at 1.
                            if(dialog.getEditText().getText().toString().trim().isEmpty() || dialog.getEditText().getText().toString().equals("0")){
                                holder.tvNum.setText("0");
                                holder.tvNumKc.setText("x "+allNum);
                                mList.get(position).setChoiceNum(holder.tvNum.getText().toString());
                                mListA.get(position).setChoiceNum(holder.tvNum.getText().toString());
                            }else {
                                // This is a local and not the field of the same name. A value
                                // above stock, such as 8 against a stock of 5, only shows a toast,
                                // and the row keeps its previous count.
                                int allChoice = Integer.parseInt(dialog.getEditText().getText().toString());
                                if(allChoice > allNum){
                                    Toast.makeText(context, "该商品库存只有"+allNum+"个", Toast.LENGTH_SHORT).show();
                                }else {
                                    int thisNum = Integer.parseInt(dialog.getEditText().getText().toString());
                                    holder.tvNum.setText(""+thisNum);
                                    int thisNumKc = allNum - thisNum;
                                    holder.tvNumKc.setText("x "+thisNumKc);
                                    //已选择 件数
                                    mList.get(position).setChoiceNum(""+thisNum);
                                    mListA.get(position).setChoiceNum(""+thisNum);
                                }
                            }
                            // The totals are rebuilt even after a rejected value, from ticked rows
                            // only. Ticked rows with counts 2 and 3 give "2样,5个", and counts on
                            // unticked rows are left out.
                            allHadChoice = 0;
                            allChoiceNum = 0;
                            for (int i = 0; i < mListA.size(); i++) {
                                if (mListA.get(i).isChoice()) {
                                    allHadChoice++;

                                    int thisChoiceNum = Integer.parseInt(mListA.get(i).getChoiceNum());
                                    allChoiceNum = allChoiceNum + thisChoiceNum;
                                }
                            }

                            tvText.setText(allHadChoice+"样,"+allChoiceNum+"个");
                            // The input is cleared before dismissing, so the dialog opens empty
                            // the next time.
                            dialog.setEditText("");
                            dialog1.dismiss();
                        }
                    });

                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }
            });
            // Plus raises the count by one, up to the stock number. An unticked row's count still
            // changes but does not enter the totals until the row is ticked.
            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int allNum = Integer.parseInt(holder.tvAll.getText().toString());
                    // The current count comes from the row's tvNum text, which each handler keeps
                    // equal to getChoiceNum().
                    int thisNum = Integer.parseInt(holder.tvNum.getText().toString())+1;
                    if(thisNum > allNum){
                        Toast.makeText(context, "该商品库存只有"+allNum+"个", Toast.LENGTH_SHORT).show();
                    }else {
                        holder.tvNum.setText(""+thisNum);
                        int thisNumKc = allNum - thisNum;
                        holder.tvNumKc.setText("x "+thisNumKc);
                        //已选择 件数
                        mList.get(position).setChoiceNum(""+thisNum);
                        mListA.get(position).setChoiceNum(""+thisNum);
                        allHadChoice = 0;
                        allChoiceNum = 0;
                        for (int i = 0; i < mListA.size(); i++) {
                            if (mListA.get(i).isChoice()) {
                                allHadChoice++;

                                int thisChoiceNum = Integer.parseInt(mListA.get(i).getChoiceNum());
                                allChoiceNum = allChoiceNum + thisChoiceNum;
                            }
                        }

                        tvText.setText(allHadChoice+"样,"+allChoiceNum+"个");
                    }
                }
            });
            //-
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("qwaszx",""+mList.get(position).getChoiceNum());
                    // A count of 0 is left alone, and 1 is the floor here with a toast. Minus
                    // therefore works only from 2 upward; for example, 3 becomes 2 and the stock
                    // left grows by one.
                    if (mList.get(position).getChoiceNum().equals("0")) return;
                    if(mList.get(position).getChoiceNum().equals("1")){
                        Toast.makeText(context, "提取最小数量为1", Toast.LENGTH_SHORT).show();
                    }else {

                        int thisNum = Integer.parseInt(holder.tvNum.getText().toString())-1;
                        holder.tvNum.setText("" + thisNum);
                        int allNum = Integer.parseInt(holder.tvAll.getText().toString());
                        int thisNumKc = allNum - thisNum;
                        holder.tvNumKc.setText("x " + thisNumKc);

                        mList.get(position).setChoiceNum(""+thisNum);
                        mListA.get(position).setChoiceNum(""+thisNum);

                        allHadChoice = 0;
                        allChoiceNum = 0;
                        for (int i = 0; i < mListA.size(); i++) {
                            if (mListA.get(i).isChoice()) {

                                allHadChoice++;

                                int thisChoiceNum = Integer.parseInt(mListA.get(i).getChoiceNum());
                                allChoiceNum = allChoiceNum + thisChoiceNum;

                            }
                        }

                        tvText.setText(allHadChoice+"样,"+allChoiceNum+"个");

                    }
                }
            });
            holder.ivChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flips the tick. mList and mListA are one list, so both calls set the flag on
                    // the same row object.
                    if(mList.get(position).isChoice() == true){
                        mList.get(position).setChoice(false);
                        mListA.get(position).setChoice(false);

                        holder.ivChoice.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
                    }else {
                        mList.get(position).setChoice(true);
                        mListA.get(position).setChoice(true);

                        holder.ivChoice.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
                    }
                    // One pass counts ticked rows, their counts and the unticked rows. tvText is
                    // rewritten at each ticked row, so it ends on the full total, and the had
                    // check below writes "0样,0个" when no row is ticked.
                    allChoice = 0;
                    had = 0;
                    allHadChoice = 0;
                    allChoiceNum = 0;
                    for(int i = 0;i<mListA.size();i++){
                        if(mListA.get(i).isChoice()){
                            had++;

                            allHadChoice++;

                            int thisChoiceNum = Integer.parseInt(mListA.get(i).getChoiceNum());
                            allChoiceNum = allChoiceNum + thisChoiceNum;
                            Log.e("thisChoiceNum===",thisChoiceNum+"   "+"thisChoiceNum==="+thisChoiceNum);

                            tvText.setText(allHadChoice+"样,"+allChoiceNum+"个");

                        }else {
                            allChoice++;
                        }
                    }
                    // If no row is left unticked, the select-all icon and flag turn on; any
                    // unticked row turns them off.
                    if(allChoice == 0){
                        ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
                        choiceAll = true;
                    }else {
                        ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
                        choiceAll = false;
                    }
                    if(had == 0){
                        tvText.setText("0样,0个");

                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's views so getView skips findViewById when it reuses a row.
         */
        class ViewHolder {

            ImageView ivChoice, ivPic, ivAdd, ivDel;
            TextView tvName, tvAll, tvMoney, tvNum, tvNumKc;

        }

    }
}
