/*
 * Shows the signed-in user's shopping cart: it posts the stored user id to the cart-list service,
 * parses the reply into ShoppingCarInfo rows, and shows them in a pull-to-refresh list. The
 * activity's list mListA and the adapter's mList are one list object once getList hands it over,
 * so row listeners and the activity's handlers read and change the same items. Choosing rows,
 * select-all and quantity changes each rebuild the total from that list. Deleting goes through the
 * server and then reloads the whole cart. Checkout copies the chosen rows into an Intent for
 * PayOrderActivity.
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
import com.example.jz.csky.view.BaseDialog;
import com.example.jz.csky.view.BaseDialogManager;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.MyBaseDialog;
import com.example.jz.csky.view.MyBaseDialogManager;
import com.example.jz.csky.view.library.ILoadingLayout;
import com.example.jz.csky.view.library.PullToRefreshBase;
import com.example.jz.csky.view.library.PullToRefreshListView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    @BindView(R.id.rlB)
    RelativeLayout rlB;
    @BindView(R.id.ivChoiceAll)
    ImageView ivChoiceAll;
    @BindView(R.id.tvChoiceAll)
    TextView tvChoiceAll;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvJS)
    TextView tvJS;


    /**
     * Cart rows in server order; after getList calls myAdapter.add(mListA) the adapter's mList is
     * this same object, so a change through either name is seen by both and by every total loop.
     */
    private List<ShoppingCarInfo> mListA;
    /**
     * Scratch holder for the row being parsed in getList; after a load it keeps only the last
     * parsed row.
     */
    private ShoppingCarInfo myInfo;

    /**
     * Reset to 1 on pull-down and raised by one on pull-up; the list request sends only userid.
     */
    private int pageIndexLeft = 1;
    /**
     * Read from LocalData under key "id" in onCreate and sent as "userid" with each cart-list
     * request.
     */
    String userid;
    private MyAdapter myAdapter;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static ShoppingCartActivity instance = null;
    /**
     * Mirrors the select-all icon: true while the xuanz image is shown, false while weixz is
     * shown.
     */
    boolean choiceAll = false;

    /**
     * Number of chosen rows counted by the last checkout tap or row-choice tap; at checkout, zero
     * blocks navigation.
     */
    int had = 0;
    /**
     * During a row-choice tap, counts rows left unchosen, off-shelf rows included; zero means
     * every row is chosen.
     */
    int allChoice = 0;

    /**
     * Sum of price times quantity over chosen rows; each recount rebuilds it from zero instead of
     * adjusting it.
     */
    double allMoney = 0;
    /**
     * While true, each row shows its delete icon; the header button toggles it, and a row's add,
     * minus or choice tap switches it off.
     */
    boolean isEdit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        instance = this;

        LocalData localData = new LocalData();
        userid = localData.GetStringData(this,"id");

        refesh();
        // initView creates mListA and myAdapter and then starts the first load, so getList, which
        // clears mListA, cannot run before it.
        initView();

    }


    /**
     * Turns the header's right text into an edit toggle, binds an empty adapter, then loads the
     * cart.
     */
    private void initView() {
        flowHead.getRightTextView().setText("编辑");
        flowHead.getRightTextView().setTextColor(getResources().getColor(R.color.three));
        flowHead.getRightTextView().setVisibility(View.VISIBLE);
        flowHead.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit){
                    isEdit = false;
                    flowHead.getRightTextView().setText("编辑");
                }else {
                    isEdit = true;
                    flowHead.getRightTextView().setText("取消");
                }

                // Redrawing reruns getView, so every visible row's delete icon follows the new
                // isEdit value.
                myAdapter.notifyDataSetChanged();
            }
        });

        mListA = new ArrayList<>();
        // The constructor keeps only the context; rows reach the adapter through add(), so the
        // list stays empty until getList calls it.
        myAdapter = new MyAdapter(this, mListA);
        lv.setAdapter(myAdapter);

        getList();
    }

    /**
     * Reloads the cart from scratch: it empties the list, posts userid, parses the reply into
     * fresh unchosen rows, and always ends the pull-to-refresh indicator on a non-empty reply or a
     * network failure.
     */
    private void getList() {

        // Clearing and redrawing first removes stale rows while the request is in flight, and
        // keeps a reload from adding rows on top of old ones.
        mListA.clear();
        myAdapter.notifyDataSetChanged();
        // the goods come back unchosen, so select-all starts off again
        choiceAll = false;
        ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.weixz));

        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", userid);
        Log.e("获取购物车列表maps===",String.valueOf(maps));
        HttpClient.post(ShoppingCartActivity.this, "http://shop.example/massage/index.php?s=/App2/getCartList", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)){
                    try {
                        Log.e("获取购物车列表===",result);
                        JSONObject jsonObject = new JSONObject(result);
                        // The reply must carry status "OK"; data is read as text and parsed again,
                        // and its list is read the same way into an array.
                        if (jsonObject.getString("status").equals("OK")) {
                            String data = jsonObject.getString("data");
                            JSONObject json = new JSONObject(data);
                            String list = json.getString("list");
                            // The header count comes from the server's count field, not from the
                            // number of parsed rows.
                            String count = json.getString("count");

                            tvText.setText("共"+count+"件商品");

                            JSONArray jay = new JSONArray(list);
                            for (int i = 0; i < jay.length(); i++) {
                                JSONObject jj = (JSONObject) jay.get(i);

                                // Each field is read with getString, so a missing key throws
                                // JSONException, which skips the rest of this block; finally still
                                // ends the refresh.
                                String id = jj.getString("id");//购物车id
                                String goods_id = jj.getString("goods_id");
                                String number = jj.getString("number");
                                String title = jj.getString("title");
                                String image = jj.getString("image");
                                String status = jj.getString("status");
                                String price = jj.getString("price");
                                // setChoice(false) makes every reload start with no row chosen,
                                // which matches the select-all reset above and the zero total
                                // below.
                                myInfo = new ShoppingCarInfo(id,goods_id,number,title,price,image,status);
                                myInfo.setId(id);
                                myInfo.setTitle(title);
                                myInfo.setGoods_id(goods_id);
                                myInfo.setNumber(number);
                                myInfo.setImage(image);
                                myInfo.setStatus(status);
                                myInfo.setPrice(price);
                                myInfo.setChoice(false);
                                mListA.add(myInfo);
                            }

                            tvAllMoney.setText("¥ 0");

                            // Hands mListA to the adapter before redrawing; on later loads this is
                            // the same list object again.
                            myAdapter.add(mListA);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            tvAllMoney.setText("¥ 0");
                            myAdapter.add(mListA);
                            myAdapter.notifyDataSetChanged();
                            Toast.makeText(ShoppingCartActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Runs on success and on a parse error; onFailure below ends the indicator
                        // for network errors.
                        lv.onRefreshComplete();
                    }
                }
            }
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                lv.onRefreshComplete();
            }
        });
    }

    /**
     * Sets up pull-to-refresh: labels for both ends, and a listener where pull-down reloads the
     * cart and pull-up only moves the page counter.
     */
    private void refesh() {

        // This mode enables only the pull-down gesture, so the end labels set below are not shown
        // while it holds.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        ILoadingLayout startLabels = lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载数据...");// 刷新时
        startLabels.setReleaseLabel("放开刷新数据");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("滑动加载下一页数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载数据...");// 刷新时
        endLabels.setReleaseLabel("放开刷新数据");// 上拉达到一定距离时，显示的提示

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A pull-down reloads the whole cart; getList clears the list first, so rows never
                // pile up.
                pageIndexLeft = 1;
                lv.setVisibility(View.VISIBLE);
                getList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndexLeft++;
            }
        });
    }

    /**
     * Comma-joined cart ids of the chosen rows, rebuilt from empty on each checkout tap.
     */
    private String gwc_id ="";
    /**
     * The select-all icon and its text act as one toggle; tvJS starts checkout with the chosen
     * rows.
     */
    @OnClick({R.id.ivChoiceAll, R.id.tvChoiceAll, R.id.tvJS})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivChoiceAll:
            case R.id.tvChoiceAll:

                // Turning select-all off unchooses every row and sets the total to zero.
                if (choiceAll){
                    choiceAll = false;
                    ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
                    for (int i = 0; i <mListA.size(); i++) {
                        mListA.get(i).setChoice(false);
                    }
                    tvAllMoney.setText("¥ 0");
                }else {

                    // Turning select-all on chooses shelf rows and rebuilds the total; e.g. rows
                    // (price "12.5", number "2") and (price "3", number "1") give 25.0 + 3.0,
                    // shown as "¥28.0".
                    choiceAll = true;
                    ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
                    allMoney = 0;
                    for (int i = 0; i < mListA.size(); i++) {
                        // as a tap on the row: only goods on the shelf (status 1) are chosen
                        if (!mListA.get(i).getStatus().equals("1")) {
                            continue;
                        }
                        mListA.get(i).setChoice(true);

                        // Price and number strings are parsed as doubles, so a non-numeric value
                        // throws NumberFormatException here.
                        double sum = mul(Double.parseDouble(mListA.get(i).getPrice()), Double.parseDouble(mListA.get(i).getNumber()));
                        BigDecimal bd = BigDecimal.valueOf(sum);
                        double value = bd.doubleValue();
                        allMoney = allMoney +value;
                        tvAllMoney.setText("¥"+allMoney);
                    }
                }
                // Redraws rows so each choice icon matches its flag.
                myAdapter.notifyDataSetChanged();


                break;
            case R.id.tvJS:

                // Resets the count and the id string so nothing from an earlier tap carries over.
                had = 0;
                gwc_id = "";
                //计算数据传到确认订单页
                ArrayList<ShoppingCarInfo> listCheck = new ArrayList<>();
                // Walks rows in list order and copies each chosen one through the seven-value
                // constructor, which carries no choice flag.
                for (int i = 0; i < mListA.size(); i++) {
                    if (mListA.get(i).isChoice()){
                        had++;
                        String id = mListA.get(i).getId();
                        String gid = mListA.get(i).getGoods_id();
                        String num = mListA.get(i).getNumber();
                        String title = mListA.get(i).getTitle();
                        String price = mListA.get(i).getPrice();
                        String image = mListA.get(i).getImage();
                        String status = mListA.get(i).getStatus();
                        ShoppingCarInfo info = new ShoppingCarInfo(id,gid,num,title,price,image,status);
                        listCheck.add(info);
                        // Joins ids without a leading comma; e.g. chosen ids "7" then "9" give "7"
                        // and then "7,9".
                        if (gwc_id.equals("")){
                            gwc_id = id;
                        }else {
                            gwc_id = gwc_id+","+ id;
                        }
                    }
                }

                // With no chosen row only a toast is shown and the activity stays.
                if (had==0){
                    Toast.makeText(ShoppingCartActivity.this, "请先选择至少一件商品", Toast.LENGTH_SHORT).show();
                }else {
                    Intent in = new Intent(ShoppingCartActivity.this,PayOrderActivity.class);
                    in.putExtra("type","car");
                    // An ArrayList passed to putExtra travels as a Serializable extra, so its
                    // items must be serializable when the Intent is sent.
                    in.putExtra("listobj", listCheck);
                    in.putExtra("gwc_id", gwc_id);//购物车主健id
                    startActivity(in);
                }

                break;
        }
    }

    /**
     * Binds cart rows to item_shop_car views and wires each row's quantity, add, minus, delete and
     * choice controls back to the activity's fields.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<ShoppingCarInfo> mList;

        public MyAdapter(Context context, List<ShoppingCarInfo> mList) {
            this.context = context;

        }
        /**
         * Only swaps the list reference and does not redraw; callers follow it with
         * notifyDataSetChanged.
         */
        public void add(List<ShoppingCarInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so the list is empty until add() is called.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mList == null ? null : mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        /**
         * Reuses the row view through its ViewHolder but sets every listener again on each bind,
         * so the captured position and holdView always belong to the row now shown.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final ViewHolder holdView;
            if (view == null) {
                holdView = new ViewHolder();
                view = View.inflate(context, R.layout.item_shop_car, null);
                holdView.ivChoice = (ImageView)view.findViewById(R.id.ivChoice);
                holdView.ivPic = (ImageView)view.findViewById(R.id.ivPic);
                holdView.tvName = (TextView)view.findViewById(R.id.tvName);
                holdView.tvMoney = (TextView)view.findViewById(R.id.tvMoney);
                holdView.tvAdd = (TextView)view.findViewById(R.id.tvAdd);
                // The quantity TextView is bound from the etNum id.
                holdView.tvNum = (TextView)view.findViewById(R.id.etNum);
                holdView.tvDel = (TextView)view.findViewById(R.id.tvDel);
                holdView.ivDel = (ImageView) view.findViewById(R.id.ivDel);

                view.setTag(holdView);
            } else {
                holdView = (ViewHolder) view.getTag();
            }

            holdView.tvName.setText(mList.get(position).getTitle());
            holdView.tvMoney.setText("¥ "+mList.get(position).getPrice());
            holdView.tvNum.setText(mList.get(position).getNumber());


            if (mList.get(position).isChoice()) {
                holdView.ivChoice.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
            }else {
                holdView.ivChoice.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
            }

            // The delete icon follows isEdit, so toggling edit mode and redrawing shows or hides
            // it on every row.
            if (isEdit){ //编辑状态
                holdView.ivDel.setVisibility(View.VISIBLE);
            }else {
                holdView.ivDel.setVisibility(View.GONE);
            }


            // Starts the image load only while the activity is not finishing, since Glide rejects
            // loads for a destroyed activity.
            if (ShoppingCartActivity.this != null && !ShoppingCartActivity.this.isFinishing()) {
                Glide.with(context).load(mList.get(position).getImage()).into(holdView.ivPic);
            }

            // Tapping the quantity opens a dialog that accepts a new quantity as digits.
            holdView.tvNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final MyBaseDialog dialog = MyBaseDialogManager.getInstance(ShoppingCartActivity.this);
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
                            // Strips a leading zero whenever more than one character is present;
                            // the replace fires this watcher again, so "007" becomes "07" and then
                            // "7".
                            String data = s.toString();

                            //表示以数字0开头
                            if (s.toString().length() > 1 && data.startsWith("0")) {
                                //删除第一个数字
                                s.replace(0, 1, "");
                            }
                        }
                    });
                    dialog.setEditTextHint("请输入数量");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            // Empty input or a bare "0" falls back to 1; otherwise the typed
                            // digits become the quantity, e.g. "12" gives 12.
                            if (!dialog.getEditText().getText().toString().trim().isEmpty() && !dialog.getEditText().getText().toString().equals("0")) {
                                mList.get(position).setNumber(dialog.getEditText().getText().toString());
                            } else {
                                holdView.tvNum.setText("1");
                                mList.get(position).setNumber(holdView.tvNum.getText().toString());
                            }

                            // Parsing normalises the stored text; a value above 2147483647 throws
                            // NumberFormatException.
                            final int num = Integer.parseInt(mList.get(position).getNumber());
                            holdView.tvNum.setText(num + "");

                            // mList and mListA are the same list after getList, so both writes
                            // land on the same item.
                            mList.get(position).setNumber(num + "");

                            mListA.get(position).setNumber(num + "");

                            //计算总价
                            allMoney = 0;
                            // Rebuilds the total over chosen rows only, so changing an unchosen
                            // row's quantity leaves it unchanged; the text is written only when a
                            // chosen row exists.
                            for (int i = 0; i < mListA.size(); i++) {
                                if (mListA.get(i).isChoice()){
                                    double sum = mul(Double.parseDouble(mListA.get(i).getPrice()), Double.parseDouble(mListA.get(i).getNumber()));
                                    BigDecimal bd = BigDecimal.valueOf(sum);
                                    double value = bd.doubleValue();
                                    allMoney = allMoney + value;
                                    tvAllMoney.setText("¥" + allMoney);
                                }

                            }

                            // Clears the input before the dialog closes.
                            dialog.setEditText("");

                            dialogInterface.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    dialog.show();

                }
            });

            // The plus button raises the quantity by one and recomputes the total.
            holdView.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Any row action leaves edit mode first and redraws to hide the delete icons.
                    if (isEdit){
                        isEdit = false;
                        flowHead.getRightTextView().setText("编辑");

                        myAdapter.notifyDataSetChanged();
                    }


                    // E.g. a stored "3" becomes 4 and is written back as "4".
                    final int num = Integer.parseInt(mList.get(position).getNumber()) + 1;
                    holdView.tvNum.setText(num + "");

                    mList.get(position).setNumber(num + "");

                    mListA.get(position).setNumber(num + "");

                    //计算总价
                    allMoney = 0;
                    for (int i = 0; i < mListA.size(); i++) {
                        if (mListA.get(i).isChoice()){
                            double sum = mul(Double.parseDouble(mListA.get(i).getPrice()), Double.parseDouble(mListA.get(i).getNumber()));
                            BigDecimal bd = BigDecimal.valueOf(sum);
                            double value = bd.doubleValue();

                            allMoney = allMoney + value;
                            tvAllMoney.setText("¥" + allMoney);
                        }

                    }

                }
            });

            // The minus button lowers the quantity, but at quantity "1" it offers to delete the
            // row instead, so it never takes a quantity below 1.
            holdView.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit){
                        isEdit = false;
                        flowHead.getRightTextView().setText("编辑");

                        myAdapter.notifyDataSetChanged();
                    }

                    // Compares the stored text, so only exactly "1" leads to the delete prompt.
                    if (mList.get(position).getNumber().equals("1")) {

                        final BaseDialog dialog = BaseDialogManager.getInstance(ShoppingCartActivity.this);
                        dialog.setMessage("确定删除该商品?");
                        dialog.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();

                                Map<String, Object> maps = new HashMap<>();
                                // Deletes by cart row id, not by goods_id.
                                maps.put("id", mList.get(position).getId());
                                Log.e("删除该商品maps===",String.valueOf(maps));
                                HttpClient.post(ShoppingCartActivity.this, "http://shop.example/massage/index.php?s=/App2/deleteCart", maps, new HttpResponseHandler() {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        if (!TextUtils.isEmpty(result)) {

                                            try {
                                                Log.e("删除该商品===",result);
                                                JSONObject jsonObject = new JSONObject(result);
                                                // The server's msg is shown whether or not the
                                                // delete succeeded.
                                                Toast.makeText(ShoppingCartActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                                if (jsonObject.getString("status").equals("OK")) {
                                                    // A successful delete reloads the cart, which clears
                                                    // all choices and resets the total to zero.
                                                    getList();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        // A network failure shows nothing and leaves the list as
                                        // it was.
                                        super.onFailure(request, e);

                                    }
                                });
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // E.g. a stored "4" becomes 3, and the total is rebuilt from the chosen
                        // rows.
                        final int num = Integer.parseInt(mList.get(position).getNumber()) - 1;
                        holdView.tvNum.setText(num + "");

                        mList.get(position).setNumber(num + "");

                        mListA.get(position).setNumber(num + "");

                        //计算总价
                        allMoney = 0;
                        for (int i = 0; i < mListA.size(); i++) {
                            if (mListA.get(i).isChoice()){
                                double sum = mul(Double.parseDouble(mListA.get(i).getPrice()), Double.parseDouble(mListA.get(i).getNumber()));
                                BigDecimal bd = BigDecimal.valueOf(sum);
                                double value = bd.doubleValue();
                                allMoney = allMoney + value;
                                tvAllMoney.setText("¥" + allMoney);
                            }

                        }

                    }
                }
            });

            // The edit-mode delete icon always asks for confirmation, whatever the quantity, and
            // on success reloads like the minus button's delete.
            holdView.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final BaseDialog dialog = BaseDialogManager.getInstance(ShoppingCartActivity.this);
                    dialog.setMessage("确定删除该商品?");
                    dialog.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            Map<String, Object> maps = new HashMap<>();
                            maps.put("id", mList.get(position).getId());
                            Log.e("删除该商品maps===",String.valueOf(maps));
                            HttpClient.post(ShoppingCartActivity.this, "http://shop.example/massage/index.php?s=/App2/deleteCart", maps, new HttpResponseHandler() {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    if (!TextUtils.isEmpty(result)) {

                                        try {
                                            Log.e("删除该商品===",result);
                                            JSONObject jsonObject = new JSONObject(result);
                                            Toast.makeText(ShoppingCartActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                            if (jsonObject.getString("status").equals("OK")) {
                                                getList();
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
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            // Tapping the choice icon toggles a shelf row's choice, then recounts the total and
            // the select-all state.
            holdView.ivChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isEdit){
                        isEdit = false;
                        flowHead.getRightTextView().setText("编辑");

                        myAdapter.notifyDataSetChanged();
                    }


                    // Status "0" only shows a toast, status "1" toggles, and any other status does
                    // nothing.
                    if (mList.get(position).getStatus().equals("0")) {//已下架
                        Toast.makeText(context, "该商品已下架", Toast.LENGTH_SHORT).show();
                    } else if (mList.get(position).getStatus().equals("1")){ //未下架
                        if (mList.get(position).isChoice()) {
                            mList.get(position).setChoice(false);
                            mListA.get(position).setChoice(false);
                            holdView.ivChoice.setImageDrawable(getResources().getDrawable(R.drawable.weixz));
                        } else {
                            mList.get(position).setChoice(true);
                            mListA.get(position).setChoice(true);
                            holdView.ivChoice.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));
                        }

                        //计算总价
                        allMoney = 0;
                        // One pass counts chosen rows into had with their money and unchosen rows
                        // into allChoice; e.g. three rows with two chosen gives had 2 and
                        // allChoice 1.
                        allChoice = 0;
                        had = 0;
                        for (int i = 0; i <mListA.size() ; i++) {
                            if (mListA.get(i).isChoice()){
                                had++;
                                double sum = mul(Double.parseDouble(mListA.get(i).getPrice()), Double.parseDouble(mListA.get(i).getNumber()));
                                BigDecimal bd = BigDecimal.valueOf(sum);
                                double value = bd.doubleValue();
                                allMoney = allMoney +value;
                                tvAllMoney.setText("¥"+allMoney);
                            }else {
                                allChoice++;
                            }
                        }

                        // Select-all turns on only when no row is unchosen; off-shelf rows cannot
                        // be chosen by a tap, so any off-shelf row keeps it off here.
                        if (allChoice==0){
                            ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.xuanz));

                            choiceAll = true;
                        }else {
                            ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.weixz));

                            choiceAll = false;
                        }

                        // With nothing chosen the loop never wrote the total, so zero is set here.
                        if (had==0){
                            tvAllMoney.setText("¥ 0");
                        }

                    }


                }
            });


            return view;
        }

        /**
         * Caches a row's child views in the row view's tag so getView skips findViewById on reuse.
         */
        class ViewHolder {
            ImageView ivChoice;
            ImageView ivPic;
            TextView tvName;
            TextView tvMoney;
            TextView tvDel;
            TextView tvAdd;
            TextView tvNum;

            ImageView ivDel;
        }
    }

    /**
     * Multiplies the decimal text forms of both doubles so the result avoids binary noise; e.g.
     * 0.1 and 3.0 give 0.3 rather than 0.30000000000000004.
     */
    public static double mul(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
