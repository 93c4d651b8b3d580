/*
 * Lists service outlets for the city shown in tvCity under an image banner, with sort choices,
 * keyword search and paging by pull-to-refresh. onCreate binds the views, sets up the list and its
 * pull labels, and loads the banner and page 1. getOutletList posts page, sort and area, fills
 * mList and records the last loaded page in mPage. Pulling down reloads page 1, pulling up asks
 * for mPage + 1, and each sort choice restarts at page 1. MyAdapter draws mList and opens the
 * detail screen for a tapped outlet.
 */
package com.example.jz.csky.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.info.ServiceInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.view.library.ILoadingLayout;
import com.example.jz.csky.view.library.PullToRefreshBase;
import com.example.jz.csky.view.library.PullToRefreshListView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 预约服务: outlets of the city, sortable and paged, under a banner. */
public class ReservationServiceActivity extends BaseActivity {

    /**
     * Base URL shared by getBanner and getOutletList, which append the action name.
     */
    private static final String HOST = "http://app.example/massage/index.php?s=/App2/";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.llNearBy)
    LinearLayout llNearBy;
    @BindView(R.id.llIntelligence)
    LinearLayout llIntelligence;
    @BindView(R.id.llScreen)
    LinearLayout llScreen;
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.rlMessage)
    RelativeLayout rlMessage;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvJG)
    TextView tvJG;
    @BindView(R.id.tvXL)
    TextView tvXL;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tvPxName)
    TextView tvPxName;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvJL)
    TextView tvJL;
    @BindView(R.id.tvProvince)
    TextView tvProvince;

    /**
     * Backing list of MyAdapter; getOutletList replaces it for page 1 and appends to it for later
     * pages.
     */
    private final List<ServiceInfo> mList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Last page loaded; pull-up requests mPage + 1.
     */
    private int mPage = 1;
    /**
     * Sort code sent with every list request: 0 综合, 1 附近 or 距离, 2 价格, 3 销量.
     */
    private String sort = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_service);
        ButterKnife.bind(this);
        myAdapter = new MyAdapter(this);
        lv.setAdapter(myAdapter);
        // BOTH enables pull-down to reload and pull-up for the next page; the two label sets below
        // belong to the start and end of the list.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新数据");
        startLabels.setRefreshingLabel("正在加载数据...");
        startLabels.setReleaseLabel("放开刷新数据");
        ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("滑动加载下一页数据");
        endLabels.setRefreshingLabel("正在加载数据...");
        endLabels.setReleaseLabel("放开刷新数据");
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOutletList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOutletList(mPage + 1);
            }
        });
        // Only the IME search action is handled; other actions return false so default handling
        // runs. The search screen gets the keyword and the city text, with empty lat and lng.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("key", etSearch.getText().toString().trim());
            intent.putExtra("area", tvCity.getText().toString());
            intent.putExtra("lat", "");
            intent.putExtra("lng", "");
            startActivity(intent);
            return true;
        });
        getBanner();
        getOutletList(1);
    }

    @OnClick({R.id.llAll, R.id.llNearBy, R.id.llIntelligence, R.id.llScreen, R.id.rlMessage, R.id.ivBack,
            R.id.tvJG, R.id.tvXL, R.id.tvJL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAll:
                // llAll and llNearBy pick 0 and 1 directly; the panel items tvJG, tvXL and tvJL
                // pick 2, 3 and 1, so 距离 sends the same code as 附近 under another label.
                sort("0", "综合");
                break;
            case R.id.llNearBy:
                sort("1", "附近");
                break;
            case R.id.tvJG:
                sort("2", "价格");
                break;
            case R.id.tvXL:
                sort("3", "销量");
                break;
            case R.id.tvJL:
                sort("1", "距离");
                break;
            case R.id.llIntelligence:
            case R.id.llScreen:
                // Both headers toggle the same ll panel; sort hides it again after a choice.
                ll.setVisibility(ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.rlMessage:
                // Opens the H5 screen with where = MESSAGE.
                Intent intent = new Intent(this, HfiveActivity.class);
                intent.putExtra("where", "MESSAGE");
                startActivity(intent);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Stores the code, shows the name in tvPxName, closes the panel and reloads from page 1, so
     * paging restarts with each sort.
     */
    private void sort(String sort, String name) {
        this.sort = sort;
        tvPxName.setText(name);
        ll.setVisibility(View.GONE);
        getOutletList(1);
    }

    private void getBanner() {
        // Sent with empty params; a non-OK status or bad JSON leaves the banner without an
        // adapter.
        HttpClient.post(this, HOST + "getBanner", new HashMap<String, Object>(), new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (TextUtils.isEmpty(response)) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getString("status").equals("OK")) return;
                    JSONArray jArray = new JSONArray(jsonObject.getString("data"));
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < jArray.length(); i++) {
                        // Only each entry's image field is kept; the banner loads each URL with
                        // Glide.
                        images.add(jArray.getJSONObject(i).optString("image"));
                    }
                    banner.setAdapter(new BannerImageAdapter<String>(images) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            Glide.with(holder.itemView).load(data).into(holder.imageView);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * page is 1 for a reload or mPage + 1 for the next page; area is the tvCity text at the time
     * the request is built.
     */
    private void getOutletList(final int page) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("sort", sort);
        maps.put("area", tvCity.getText().toString());
        maps.put("keywords", "");
        HttpClient.post(this, HOST + "getOutletList", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    // This return, like the one below, passes through finally, so the adapter, the
                    // count and the pull state are updated on every answer.
                    if (TextUtils.isEmpty(response)) return;
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getString("status").equals("OK")) {
                        // A non-OK first page empties the list; a non-OK later page toasts msg and
                        // keeps the rows already loaded.
                        if (page == 1) mList.clear();
                        else Toast.makeText(ReservationServiceActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray jArray = new JSONArray(jsonObject.getString("data"));
                    if (page == 1) mList.clear();
                    // An empty later page does not advance mPage: with mPage = 3, pull-up asks for
                    // 4, gets [] and mPage stays 3, so the next pull-up asks for 4 again.
                    if (page == 1 || jArray.length() > 0) mPage = page;
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject js = jArray.getJSONObject(i);
                        ServiceInfo info = new ServiceInfo();
                        info.setId(js.optString("id"));
                        info.setNickname(js.optString("nickname"));
                        info.setLogo(js.optString("logo"));
                        info.setPrice(js.optString("price"));
                        info.setBuy_number(js.optString("buy_number"));
                        info.setLat(js.optString("lat"));
                        info.setLng(js.optString("lng"));
                        info.setAddress(js.optString("address"));
                        info.setDistance(js.optString("distance"));
                        mList.add(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    myAdapter.notifyDataSetChanged();
                    // Shows the number of rows loaded so far, not a server total.
                    tvNum.setText(String.valueOf(mList.size()));
                    lv.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A network failure only ends the pull animation; mList and mPage stay as they
                // were.
                lv.onRefreshComplete();
            }
        });
    }

    /** Rows of item_service, as SearchActivity's outlet list. */
    public class MyAdapter extends BaseAdapter {
        /**
         * Used only to inflate item_service rows.
         */
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift when the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows carry their ViewHolder in the tag, so the findViewById lookups run
            // once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_service, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
                holder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ServiceInfo mInfo = mList.get(position);
            // Skips the logo load once the activity is finishing.
            if (!isFinishing()) Glide.with(ReservationServiceActivity.this).load(mInfo.getLogo()).into(holder.ivPic);
            holder.tvName.setText(mInfo.getNickname());
            // Price is shown per person and buy_number as quarterly sales.
            holder.tvMoney.setText("¥" + mInfo.getPrice() + "/人");
            holder.tvNum.setText("季度销售量" + mInfo.getBuy_number());
            holder.tvAddress.setText(mInfo.getAddress());
            holder.tvDistance.setText(mInfo.getDistance());
            // Set again on every bind because a recycled row would otherwise open the outlet it
            // showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReservationServiceActivity.this, ProductDisplayDetailActivity.class);
                    intent.putExtra("ID", mInfo.getId());
                    intent.putExtra("TITLE", mInfo.getNickname());
                    // TYPE SERVICE makes the detail screen fetch getOutletInfo for this id and
                    // show the booking button.
                    intent.putExtra("TYPE", "SERVICE");
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views, stored in the row's tag.
         */
        class ViewHolder {
            private TextView tvName;
            private ImageView ivPic;
            private TextView tvMoney;
            private TextView tvNum;
            private TextView tvAddress;
            private TextView tvDistance;
        }
    }
}
