/*
 * Shows a paged product list in a pull-to-refresh list. Pulling down reloads page 1, and pulling
 * up asks for the next page. getList posts the page number with empty keywords, parses the
 * "status" and "data" reply into ShopsInfo items, and appends them to mList, which the adapter
 * then displays. pageIndexLeft is shared by the pull listeners and the network callbacks: it is
 * raised before a next-page request and lowered again on refusal or failure. Tapping a row opens
 * ProductDisplayDetailActivity for that product.
 */
package com.example.jz.csky.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.activity.ProductDisplayDetailActivity;
import com.example.jz.csky.info.ShopsInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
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

public class GiftRightFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.lv)
    PullToRefreshListView lv;

    private MyAdapter myAdapter;
    private ShopsInfo myInfo;

    private List<ShopsInfo> mList;

    /**
     * Page counter; after a successful first load and one pull-up it is 2.
     */
    private int pageIndexLeft = 1;//分批加载中第几页
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gift_right_fragment, container, false);
        //绑定到Fragment
        unbinder = ButterKnife.bind(this, view);
        // refesh only sets labels and pull listeners, which use mList and myAdapter; initView
        // creates those right after, before any pull can be handled.
        refesh();
        initView();
        return view;
    }

    private void refesh() {
        // BOTH enables pull-down (reload) and pull-up (next page) on the same list.
        lv.setMode(PullToRefreshBase.Mode.BOTH);  //允许上下一起拉
        ILoadingLayout startLabelsString = lv.getLoadingLayoutProxy(true, false);
        startLabelsString.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
        startLabelsString.setRefreshingLabel("正在加载数据...");// 开始刷新时
        startLabelsString.setReleaseLabel("放开刷新数据");// 下来达到一定距离时，显示的提示

        // 设置上拉刷新文本
        ILoadingLayout endLabelsLabel = lv.getLoadingLayoutProxy(false, true);
        endLabelsLabel.setPullLabel("滑动加载下一页数据");// 刚上拉时，显示的提示
        endLabelsLabel.setRefreshingLabel("正在加载数据...");// 开始刷新时
        endLabelsLabel.setReleaseLabel("放开刷新数据");// 上拉达到一定距离时，显示的提示

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 means the next pull-up asks for page 2 again.
                pageIndexLeft = 1;
                lv.setVisibility(View.VISIBLE);
                getList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request. After page 1 a pull-up asks for page 2; if that fails
                // the counter drops back to 1, so the next pull-up retries page 2.
                pageIndexLeft++;
                getList(pageIndexLeft);
            }
        });
    }


    private void initView() {
        mList = new ArrayList<>();

        myAdapter = new MyAdapter(getContext(),mList);
        lv.setAdapter(myAdapter);

        getList(1);
    }

    private void getList(int pageIndex) {
        // Page 1 replaces the list, and any higher page appends to it. The clear happens before
        // the request is sent, and the adapter, which shares the list, is told at once.
        if (pageIndex == 1) {
            mList.clear();
            myAdapter.notifyDataSetChanged();
        }
        Map<String, String> maps = new HashMap<String, String>();

        //商品列表为page
        maps.put("page",pageIndex+"");
        maps.put("keywords","");
        Log.e("获取产品列表maps===", String.valueOf(maps));
        HttpClient.post(getContext(),"http://app.shop.example/massage/index.php?s=/App2/getGoodsList",maps , new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // onRefreshComplete runs for a non-empty response and in onFailure. An empty body
                // leaves the refresh indicator as it is. Nothing is done once the view is gone.
                if (!TextUtils.isEmpty(response) && lv != null) {
                    try {
                        Log.e("获取产品列表===", response);
                        //拿到外层json
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without "status" throws JSONException, which is caught below;
                        // the finally block still stops the indicator.
                        boolean is = jsonObject.getString("status").equals("OK");
                        if (is) {
                            String data = jsonObject.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            // Every item needs all five keys. A missing key throws and ends the
                            // loop, and items already added to mList stay there.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                String id = object.getString("id");
                                String title = object.getString("title");
                                String image = object.getString("image1");
                                String price = object.getString("price");
                                String buy_number = object.getString("buy_number");

                                // The myInfo field is reused for each item, so after the loop it
                                // holds the last one parsed.
                                myInfo = new ShopsInfo();
                                myInfo.setId(id);
                                myInfo.setTitle(title);
                                myInfo.setImage1(image);
                                myInfo.setPrice(price);
                                myInfo.setBuy_number(buy_number);
                                mList.add(myInfo);

                            }
                            // Hands the adapter the same list object it will read rows from, then
                            // redraws.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        }else {
                            // Shows the server's "msg" text when the status is not "OK".
                            Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();

                            //异常的时候要恢复增量
                            pageIndexLeft--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Runs after a successful parse, a refusal, or a parse error, so the pull
                        // indicator always stops for a non-empty reply.
                        lv.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // As for a refusal: the page increment is undone and the indicator stops.
                pageIndexLeft--;
                if (lv != null) {
                    lv.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets lv to null, which is what the lv != null checks in the network callbacks
        // test for.
        unbinder.unbind();
    }

    /**
     * Rows come from the list given to add; until add runs, getCount returns 0 and getItem returns
     * null.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<ShopsInfo> mList;


        public MyAdapter(Context context, List<ShopsInfo> movies) {
            this.context = context;
        }

        /**
         * Stores the reference, not a copy, so later additions to that list show after
         * notifyDataSetChanged.
         */
        public void add(List<ShopsInfo> list) {
            this.mList = list;
        }
        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mList == null ? null : mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A new row is inflated and its holder stored as the tag; a recycled row reuses the
            // holder found in its tag.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_good_show, null);

                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
                holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
                holder.tvNum = (TextView) view.findViewById(R.id.tvNum);

                view.setTag(holder);  //绑定ViewHolder对象
            }
            else{
                holder = (ViewHolder) view.getTag();  //取出ViewHolder对象
            }

            holder.tvName.setText(mList.get(position).getTitle());
            // The price is prefixed with ¥, so "12.5" shows as "¥12.5". The buy count is suffixed,
            // so "30" shows as "30人付款".
            holder.tvMoney.setText("¥"+mList.get(position).getPrice());
            holder.tvNum.setText(mList.get(position).getBuy_number() + "人付款");

            // The image loads only while the fragment has a context and its activity is not
            // finishing.
            if (getContext() != null && !getActivity().isFinishing())
                Glide.with(getContext()).load(mList.get(position).getImage1()).into(holder.ivPic);

            // The listener is set on every bind, so a recycled row opens the product now at this
            // position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the product id, title and the fixed type "GOODS" to the detail
                    // screen.
                    Intent intent = new Intent(getContext(), ProductDisplayDetailActivity.class);
                    intent.putExtra("ID", mList.get(position).getId());
                    intent.putExtra("TITLE", mList.get(position).getTitle());
                    intent.putExtra("TYPE", "GOODS");
                    startActivity(intent);
                }
            });

            return view;
        }

        //优化(提高效率)适配器，模仿原有的ViewHolder创建内部类
        class ViewHolder {
            private TextView tvName,tvNum,tvMoney;
            private ImageView ivPic;
        }
    }
}
