/*
 * Shows a paged order list in a pull-to-refresh ListView and loads it from a server endpoint.
 * onCreateView binds lv, sets up the pull labels and refresh callbacks, then builds the adapter
 * and requests page 1. Pulling down resets to page 1 and pulling up moves to the next page; both
 * call getList. getList posts the user id, type 3 and the page number. Its response clears mList
 * on page 1 or appends to it otherwise, then hands mList to MyAdapter. pageIndexLeft and mList are
 * shared between the refresh callbacks and the response handler.
 */
package com.example.jz.csky.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.example.jz.csky.R;
import com.example.jz.csky.info.OrderInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.RoundedImageView;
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

/**
 * 订单列表
 *
 */
public class OrderFourFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     * Network callbacks that outlive the view check it for null.
     */
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    /**
     * Returned by bind and used once, in onDestroyView; a second unbind on it would throw.
     */
    Unbinder unbinder;

    private OrderInfo myInfo;
    /**
     * Owned by the fragment and shared with the adapter through add. Clearing or appending here
     * changes what the list shows after notifyDataSetChanged.
     */
    private List<OrderInfo> mList;
    private MyAdapter myAdapter;
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 by a pull-down and
     * goes up by one on each pull-up.
     */
    private int pageIndexLeft = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment,container,false);
        // Must run before refesh and initView, which both use lv.
        unbinder = ButterKnife.bind(this,view);

        refesh();
        initView();

        return view;
    }

    /**
     * 刷新
     */
    private void refesh() {
        // BOTH enables the pull-down header at the top and the pull-up footer at the bottom, which
        // fire the two callbacks below.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        // 刷新文字定义
        ILoadingLayout startLabels = lv.getLoadingLayoutProxy(
                true, false);
        startLabels.setPullLabel("下拉刷新数据");// 下拉刷新
        startLabels.setRefreshingLabel("正在加载数据...");// 加载的文字提示
        startLabels.setReleaseLabel("放开刷新数据");

        ILoadingLayout endLabels = lv.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("滑动加载下一页数据");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载数据...");// 刷新时
        endLabels.setReleaseLabel("放开刷新数据");// 下来达到一定距离时，显示的提示


        // 刷新监听
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                pageIndexLeft = 1;// 刷新时页数从1开始
                lv.setVisibility(View.VISIBLE);
                getList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 上拉时页数加一
                pageIndexLeft++;
                getList();
            }
        });
    }

    /**
     * UI的初始化
     */
    private void initView() {
        mList = new ArrayList<>();
        myAdapter = new MyAdapter(getContext(), mList);
        lv.setAdapter(myAdapter);

        getList();
    }

    /**
     * 获取列表信息
     */
    private void getList() {
        // All values in the request body are strings; the page number is converted with + "".
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", new LocalData().GetStringData(getContext(), "id"));
        maps.put("type", "3");
        maps.put("page", pageIndexLeft + "");
        HttpClient.post(getContext(), "http://app.example/massage/index.php?s=/Pay/getOrderList_server", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // lv is null once the view is destroyed (unbind).
                if (lv == null) {
                    return;
                }
                // Called before the empty check so the loading indicator also stops on an empty
                // reply.
                lv.onRefreshComplete();
                // An empty reply leaves both the list and the page counter unchanged.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any status other than OK keeps the current rows and shows the server's msg.
                    // This includes page 1 after a pull-down, so the old rows stay on screen.
                    if (!jsonObject.getString("status").equals("OK")) {
                        // No more pages: the next pull-up asks for the same page again.
                        if (pageIndexLeft > 1) {
                            pageIndexLeft--;
                        }
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // data is read as a string and parsed again as an array. A missing key or
                    // malformed JSON jumps to the catch, where the error is only printed.
                    JSONArray jay = new JSONArray(jsonObject.getString("data"));
                    // Page 1 replaces the rows: after a pull-down the old rows are cleared before
                    // the fresh ones are added. For page 2 and later, new rows are appended after
                    // the existing ones.
                    if (pageIndexLeft == 1) {
                        mList.clear();
                    }
                    for (int i = 0; i < jay.length(); i++) {
                        JSONObject jj = jay.getJSONObject(i);
                        // A new OrderInfo is made for each row, and myInfo keeps only the last row
                        // parsed.
                        myInfo = new OrderInfo();
                        myInfo.setId(jj.getString("id"));
                        myInfo.setName(jj.getString("name"));
                        myInfo.setDate(jj.getString("date"));
                        myInfo.setMoney(jj.getString("money"));
                        myInfo.setType(jj.getString("type"));
                        mList.add(myInfo);
                    }
                    // The same list object is passed each time, so add changes the adapter only on
                    // the first reply. notifyDataSetChanged then makes the ListView call getCount
                    // and getView again.
                    myAdapter.add(mList);
                    myAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // Only the refresh indicator is stopped here; mList and pageIndexLeft are not
                // touched.
                if (lv != null) {
                    lv.onRefreshComplete();
                }
            }
        });
    }


    /**
     * 释放领域内的资源
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls lv through the binding, which is what the lv checks in getList's callbacks
        // rely on.
        unbinder.unbind();
    }


    /**
     * 内部类，这个类知识完成对传进来的集合进行本地转换
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<OrderInfo> mList;

        /**
         * Only context is kept. The adapter's list comes from add, and getCount reports 0 until
         * add has been called.
         */
        public MyAdapter(Context context, List<OrderInfo> mList) {
            this.context = context;
        }

        /**
         * 添加数据
         */
        public void add(List<OrderInfo> listbean) {
            this.mList = listbean;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns null while no list has been supplied; otherwise it indexes the list
            // directly.
            return mList == null ? null : mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the row id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row view is inflated only when the ListView has none to recycle. Its child
            // lookups are cached in a ViewHolder stored as the tag, and recycled rows reuse that
            // holder.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_order, null);
                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.ivPic = (RoundedImageView) view.findViewById(R.id.ivPic);
                holder.ivPicJg = (ImageView) view.findViewById(R.id.ivPicJg);
                holder.tvType = (TextView) view.findViewById(R.id.tvType);
                holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
                holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
                holder.tvBuy = (TextView) view.findViewById(R.id.tvBuy);
                holder.tvPay = (TextView) view.findViewById(R.id.tvPay);
                holder.tvCancel = (TextView) view.findViewById(R.id.tvCancel);
                holder.tvUse = (TextView) view.findViewById(R.id.tvUse);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tvName.setText(mList.get(i).getName());
            holder.tvDate.setText("下单时间："+mList.get(i).getDate());
            holder.tvMoney.setText("价格："+"¥ "+mList.get(i).getMoney());
            // Each branch sets all four buttons, because a recycled row still carries the previous
            // order's visibility. Type 1 shows pay and cancel, type 2 shows use, and type 3 shows
            // buy.
            if (mList.get(i).getType().equals("1")) {
                holder.tvType.setText("待支付");
                holder.tvPay.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvBuy.setVisibility(View.GONE);
                holder.tvUse.setVisibility(View.GONE);
            } else if (mList.get(i).getType().equals("2")) {
                holder.tvType.setText("待使用");
                holder.tvPay.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvBuy.setVisibility(View.GONE);
                holder.tvUse.setVisibility(View.VISIBLE);
            } else if (mList.get(i).getType().equals("3")) {
                holder.tvType.setText("已完成");
                holder.tvPay.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvBuy.setVisibility(View.VISIBLE);
                holder.tvUse.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            return view;
        }

        /**
         * Holds one row's child views so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        class ViewHolder {
            private TextView tvName;
            private RoundedImageView ivPic;
            private ImageView ivPicJg;
            private TextView tvType;
            private TextView tvDate;
            private TextView tvMoney;
            private TextView tvBuy;
            private TextView tvPay;
            private TextView tvCancel;
            private TextView tvUse;

        }
    }
}
