/*
 * Shows a pull-to-refresh list of programme items for one category, fetched page by page from the
 * server with type 2 and the category id that newInstance puts in the arguments. onCreateView
 * reads the arguments, builds the adapter and wires the pull listeners. onResume then loads page
 * 1, pull-down reloads from page 1 and pull-up asks for the next page. Parsed rows go into mList,
 * which the adapter shares after the first OK reply, so page 1 clears it and later pages append to
 * it. Tapping a row opens the detail screen with that item's id, title and image.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.activity.RehabilitationProgrammeDetailActivity;
import com.example.jz.csky.info.TyfaInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.view.library.ILoadingLayout;
import com.example.jz.csky.view.library.PullToRefreshBase;
import com.example.jz.csky.view.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TyfaFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Rows loaded so far, in server order across pages; after the first OK reply the adapter
     * points at this same list, so changes here show once notifyDataSetChanged is called.
     */
    List<TyfaInfo> mList = new ArrayList<TyfaInfo>();
    /**
     * Holds the most recently parsed item; each element of a reply gets a new object here before
     * it is added to mList.
     */
    TyfaInfo tyfaInfo;
    private PullToRefreshListView listView;
    private MyAdapter myAdapter;
    private RelativeLayout stationList;
    private String mChannelTitle,mChannelTitleID;
    /**
     * Set to the latest instance whose view was created; each onCreateView overwrites it.
     */
    public static TyfaFragment instance;

    /**
     * 1-based number of the last page asked for; pull-down resets it to 1, pull-up adds one, and a
     * non-OK or failed reply takes one back.
     */
    private int mPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("cccccccccc","123456");
        View v = inflater.inflate(R.layout.layout_2, container, false);
        // Without arguments the title and id stay null, and the request then puts a null
        // classifyid in its map.
        if (getArguments()!=null) {
            mChannelTitle = this.getArguments().getString("title");
            mChannelTitleID = this.getArguments().getString("id");
            Log.e("title",mChannelTitle+"  "+mChannelTitleID);
        }
        instance=this;
        initView(v);
        // Must come after initView, because it configures the list view that initView looked up.
        refesh();
        return v;
    }
    /**
     * Turns on both pull directions, sets the header and footer prompt texts, and installs the
     * listener that drives paging through requestMessage.
     */
    private void refesh() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);// 开始的卡片（下拉刷新）
        startLabels.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载数据...");// 刷新时
        startLabels.setReleaseLabel("放开刷新数据");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);// 结束的卡片（上拉加载更多）
        endLabels.setPullLabel("滑动加载下一页数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载数据...");// 刷新时
        endLabels.setReleaseLabel("放开刷新数据");// 上拉达到一定距离时，显示的提示

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes requestMessage clear the rows first, so the list is rebuilt
                // from the top.
                mPage = 1;
                listView.setVisibility(View.VISIBLE);
                requestMessage(mPage, null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with page 1 shown, mPage becomes 2 and page 2's rows are appended below
                // page 1's.
                mPage++;
                requestMessage(mPage, null);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while still on page 1, so the first showing fetches page 1, but coming back
        // after a pull-up (mPage 2 or more) keeps the loaded pages instead of reloading.
        if (mPage == 1) {
            requestMessage(1, null);
        }
    }

    public String getTitle() {
        return mChannelTitle;
    }

    /**
     * Stores title and id in the arguments bundle under the keys onCreateView reads back; the
     * framework keeps arguments when it re-creates the fragment.
     */
    public static TyfaFragment newInstance(String title,String id) {
        Log.e("cccccccccc",title);
        TyfaFragment fragment = new TyfaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up the list, sends item clicks to this fragment and attaches an adapter that starts
     * with its own empty list.
     */
    private void initView(View v) {
        listView = v.findViewById(R.id.lv);
        listView.setFocusable(false);
        listView.setOnItemClickListener(this);
        myAdapter = new MyAdapter(getActivity());
        listView.setAdapter(myAdapter);
    }

    /**
     * Returns a new list of only the items whose title equals the channel title; TextUtils.equals
     * treats two nulls as equal, and the input list is not changed.
     */
    private List<TyfaInfo> filter(List<TyfaInfo> pInfo) {
        List<TyfaInfo> list = new ArrayList<TyfaInfo>();
        Iterator<TyfaInfo> iterator = pInfo.iterator();
        while (iterator.hasNext()) {
            TyfaInfo product = iterator.next();
            if (TextUtils.equals(product.getTitle(), mChannelTitle)) {
                list.add(product);
            }
        }
        return list;
    }
    /*
     * 获取调养方案列表
     * */
    private void requestMessage(final int page, final CompleteListener completeListener) {
        // classifyid is the id taken from the arguments.
        Map<String, Object> maps = new HashMap<String, Object>();//调养列表
        // The type value separates this list from TyfaHomeFragment's, which sends 1 to the same
        // endpoint.
        maps.put("type", 2);
        maps.put("classifyid", mChannelTitleID);
        maps.put("keywords", "");
        maps.put("page", page);
        Log.e("获取调养方案列表maps===", String.valueOf(maps));
        // Only the first page starts from an empty list. Later pages are added onto it. The
        // adapter holds this same list, so it is told of the clear at once.
        if (page == 1) {
            mList.clear();
            myAdapter.notifyDataSetChanged();
        }
        // The page argument is final and captured, so the reply judges by the page it was asked
        // for even if mPage has moved since.
        HttpClient.post(getActivity(), "http://app.example/massage/index.php?s=/App2/getList_tyfa", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("获取调养方案列表===", response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        // Only the exact string OK counts as success; any other status goes to the
                        // else branch.
                        if (status.equals("OK")) {
                            String data=jsonObject.getString("data");
                            // data is taken as text and then parsed as a JSON array, so it must
                            // hold array text.
                            JSONArray array = new JSONArray(data);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                // getString throws JSONException when a key is missing, which ends
                                // the loop and lands in the catch below; items added before that
                                // stay in mList.
                                final String id = object.getString("id");//id
                                final String title = object.getString("title");//标题
                                final String image = object.getString("image");
                                final String video_time = object.getString("video_time");
                                final String writer = object.getString("writer");
                                final String slogan = object.getString("slogan");//描述
                                tyfaInfo = new TyfaInfo();
                                tyfaInfo.setId(id);
                                tyfaInfo.setTitle(title);
                                tyfaInfo.setImage(image);
                                tyfaInfo.setVideo_time(video_time);
                                tyfaInfo.setWriter(writer);
                                tyfaInfo.setSlogan(slogan);
                                mList.add(tyfaInfo);
                            }
                            // Points the adapter at mList itself; from the first OK reply on, the
                            // two share one list. Example: page 1 with 10 items and page 2 with 10
                            // give 20 rows.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // Example: a pull-up that raised mPage to 3 and got a non-OK answer
                            // sets it back to 2, so the next pull-up asks for page 3 again.
                            mPage--;
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                            // The server's msg is shown only for later pages. A non-OK first page
                            // stays silent, and so does a fragment that has left its activity.
                            if (page != 1 && getActivity() != null)
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after either branch and after a parse error, so the pull animation
                        // stops in each of these cases.
                        listView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException exception) {
                super.onFailure(request, exception);
                // As for a non-OK status: the page steps back and the animation ends.
                mPage--;
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public interface CompleteListener {
        void onComplete();
    }

    /**
     * Adapter over the list reference given by add; until then it uses its own empty list.
     */
    public class MyAdapter extends BaseAdapter {
        private List<TyfaInfo> mList = new ArrayList<TyfaInfo>();
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the reference, not a copy, so later changes to the passed list show after
         * notifyDataSetChanged.
         */
        public void add(List<TyfaInfo> pList) {
            mList = pList;
        }

        @Override
        public int getCount() {
            // A null list is reported as no rows.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so an id follows the slot, not the item, across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows inflate the layout and cache their child views in a ViewHolder tag;
            // recycled rows reuse that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context,
                        R.layout.item_hot_ty, null);
                holder.title = convertView.findViewById(R.id.tvTitle);// 标题
                holder.ivPic = convertView.findViewById(R.id.ivPic);// 缩略图
                holder.content = convertView.findViewById(R.id.tvContent);// 作者
                holder.tvTime = convertView.findViewById(R.id.tvTime);// 视频时间
                holder.tvMS = convertView.findViewById(R.id.tvMS);// 描述
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TyfaInfo mInfo = mList.get(position);
            holder.content.setText(mInfo.getWriter());
            holder.title.setText(mInfo.getTitle());
            holder.tvTime.setText(mInfo.getVideo_time());
            holder.tvMS.setText(mInfo.getSlogan());
            // An empty duration hides the time view; both branches set visibility because a
            // recycled row may carry the previous item's state.
            if (mInfo.getVideo_time().equals("")){
                holder.tvTime.setVisibility(View.GONE);
            }else {
                holder.tvTime.setVisibility(View.VISIBLE);

            }
            // Skips image loading when the fragment has no activity or it is finishing, so no load
            // is started for a screen that is going away.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Glide.with(getActivity()).load(String.valueOf(mInfo.getImage())).into(holder.ivPic);
            }

            // The listener is set on every bind because rows are recycled; it captures this
            // position's item, so a reused row opens the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {//视频详情

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), RehabilitationProgrammeDetailActivity.class);
                    intent.putExtra("ID", mInfo.getId());
                    intent.putExtra("TITLE", mInfo.getTitle());
                    intent.putExtra("image", mInfo.getImage());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Child views of one row, found once when the row is inflated.
         */
        class ViewHolder {
            private TextView title, content, tvTime;
            TextView tvMS;
            ImageView ivPic;

        }

    }

}
