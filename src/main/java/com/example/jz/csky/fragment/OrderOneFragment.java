/*
 * Shows the user's orders in a pull-to-refresh list. getList posts the user id, the type field and
 * a page number, then rebuilds or extends mList from the reply and refreshes MyAdapter. MyAdapter
 * renders each order's status and buttons from its type. Pulling down reloads page 1, and pulling
 * up asks for the page after pageIndexLeft. Subclasses set type in their constructor, before
 * onCreateView sends the first request, and may override bind to find the list another way.
 */
package com.example.jz.csky.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.jz.csky.R;
import com.example.jz.csky.info.OrderInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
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

/** 全部服务订单 (Pay/getOrderList_server, paged); subclasses set type to list one kind. */
public class OrderOneFragment extends Fragment {

    /** Order type sent to the server: "" all, "1" unpaid, "2" to use. */
    protected String type = "";
    private PullToRefreshListView listView;
    private final List<OrderInfo> mList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Last page loaded: set by every page-1 reply and by later pages only when they return rows;
     * pull-up asks for the page after it.
     */
    private int pageIndexLeft = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        listView = bind(view);
        // BOTH enables pulling from the top and from the bottom; the two label sets below word
        // each direction.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新数据");
        startLabels.setRefreshingLabel("正在加载数据...");
        startLabels.setReleaseLabel("放开刷新数据");
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("滑动加载下一页数据");
        endLabels.setRefreshingLabel("正在加载数据...");
        endLabels.setReleaseLabel("放开刷新数据");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getList(pageIndexLeft + 1);
            }
        });
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        // Loads the first page as soon as the view exists.
        getList(1);
        return view;
    }

    /** Finds the list in the inflated view; OrderTwoFragment binds it with its ButterKnife binder. */
    protected PullToRefreshListView bind(View view) {
        return (PullToRefreshListView) view.findViewById(R.id.lv);
    }

    private void getList(final int page) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", new LocalData().GetStringData(getContext(), "id"));
        maps.put("type", type);
        maps.put("page", page + "");
        HttpClient.post(getContext(), "http://app.example/massage/index.php?s=/Pay/getOrderList_server", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Called before any early return, so the spinner stops on every successful reply,
                // even an empty or rejected one.
                listView.onRefreshComplete();
                // getContext is null once the fragment is detached; the reply is then dropped.
                if (TextUtils.isEmpty(result) || getContext() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.getString("status").equals("OK")) {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // data is read as a string and parsed again as an array.
                    JSONArray jay = new JSONArray(jsonObject.getString("data"));
                    if (page == 1) {
                        // The list is cleared only when page 1's reply arrives, so the old rows
                        // stay on screen while it loads.
                        mList.clear();
                    }
                    // With pageIndexLeft at 3, a pull-up requests page 4. An empty reply shows the
                    // no-more toast and keeps 3, so the next pull asks for 4 again; a reply with
                    // rows moves it to 4. An empty page 1 shows no toast and just empties the
                    // list.
                    if (page > 1 && jay.length() == 0) {
                        Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        pageIndexLeft = page;
                    }
                    for (int i = 0; i < jay.length(); i++) {
                        JSONObject jj = jay.getJSONObject(i);
                        OrderInfo myInfo = new OrderInfo();
                        myInfo.setId(jj.getString("id"));
                        myInfo.setName(jj.getString("name"));
                        myInfo.setDate(jj.getString("date"));
                        myInfo.setMoney(jj.getString("money"));
                        myInfo.setType(jj.getString("type"));
                        mList.add(myInfo);
                    }
                    myAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // On failure only the spinner stops; the list and pageIndexLeft keep their values.
                super.onFailure(request, e);
                listView.onRefreshComplete();
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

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
            // Rows are recycled, so every field and button visibility is set on each call, not
            // only at inflation.
            if (view == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.item_order, null);
            }
            OrderInfo info = mList.get(i);
            String t = info.getType();
            ((TextView) view.findViewById(R.id.tvName)).setText(info.getName());
            ((TextView) view.findViewById(R.id.tvDate)).setText("下单时间：" + info.getDate());
            ((TextView) view.findViewById(R.id.tvMoney)).setText("价格：" + "¥ " + info.getMoney());
            ((TextView) view.findViewById(R.id.tvType)).setText(t.equals("1") ? "待支付" : t.equals("2") ? "待使用" : t.equals("3") ? "已完成" : "");
            // Buttons follow the type: "1" (to pay) shows pay and cancel, "2" (to use) shows use,
            // and "3" (done) shows buy. Any other type blanks the status and hides all four
            // buttons.
            view.findViewById(R.id.tvPay).setVisibility(t.equals("1") ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tvCancel).setVisibility(t.equals("1") ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tvUse).setVisibility(t.equals("2") ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tvBuy).setVisibility(t.equals("3") ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
