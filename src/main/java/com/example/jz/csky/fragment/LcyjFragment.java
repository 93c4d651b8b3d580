/*
 * Shows a grid of category cells above a pull-to-refresh list of entries that are fetched page by
 * page from a remote endpoint. The "son" argument becomes the category list: it is either the
 * literal "全部" or a JSON array of id/title pairs. Page 1 of the first category is requested as
 * soon as the view is built. Pull-down reloads page 1 and pull-up asks for the next page of the
 * category held in the grid adapter's now index, while a grid tap reloads page 1 of the tapped
 * category. After add, both adapters hold the fragment's own lists by reference, so items appended
 * to mList show after notifyDataSetChanged.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.activity.ClinicalResearchDetailActivity;
import com.example.jz.csky.info.TyfaInfo;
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

/**
 * 临床研究
 *
 */

public class LcyjFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Title, id and category data copied from the arguments in onCreateView; the title is also
     * what getTitle returns and filter compares against.
     */
    private String mChannelTitle;
    private String mChannelTitleID;
    private String mChannelTitleSon;
    private PullToRefreshListView listView;
    private MyAdapter myAdapter;

    /**
     * Entries of every page loaded so far for the selected category; a page-1 request clears it
     * and each successful response appends to it.
     */
    List<TyfaInfo> mList=new ArrayList<TyfaInfo>();

    /**
     * Scratch objects, each overwritten for every entry or category parsed.
     */
    TyfaInfo tyfaInfo;
    TyfaInfo tyfaInfo2;

    private String whichs;
    /**
     * Page last requested for the list: 1 after a pull-down or grid tap, one more on each pull-up,
     * and one less when a request fails or returns a non-OK status.
     */
    private int mPage = 1;
    private GridView gridView;
    /**
     * Categories shown in the grid; index 0 is requested on load, and gridAdapter.now indexes the
     * selected one.
     */
    List<TyfaInfo> mList2=new ArrayList<TyfaInfo>();
    GridAdapter gridAdapter;

    /**
     * Points at the fragment whose view was created most recently; set in onCreateView.
     */
    public static LcyjFragment instance = null;


    /**
     * Arguments are read before initView because initView's getType parses the "son" string and
     * issues the first request; refesh then needs the list view that initView looked up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("cccccccccc","123456");
        View view = inflater.inflate(R.layout.layout_1, container,false);
        instance = this;

        if (getArguments() != null) {
            mChannelTitle = getArguments().getString("title");
            mChannelTitleID = getArguments().getString("id");
            mChannelTitleSon = getArguments().getString("son");
            Log.e("title",mChannelTitle+"  "+mChannelTitleID);
        }

        initView(view);
        refesh();

        return view;
    }

     /**
      * Enables both pull directions and sets their labels; both listeners send
      * mList2.get(gridAdapter.now).getId(), so each request follows the category that the grid
      * last selected.
      */
     private void refesh() {
        // 初始化刷新模式
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // 定义下拉刷新标签
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新数据");// 下拉将要刷新
        startLabels.setRefreshingLabel("正在加载数据...");// 正在加载数据
        startLabels.setReleaseLabel("放开刷新数据");// 释放将要刷新

        // 定义滑动刷新标签
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("滑动加载下一页数据");// 上拉加载下一页
        endLabels.setRefreshingLabel("正在加载数据...");// 正在加载数据
        endLabels.setReleaseLabel("放开刷新数据");// 释放将要刷新

        // 刷新监听，监听刷新和滑动刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starting again at page 1 makes requestMessage clear mList before the reload.
                mPage = 1;
                listView.setVisibility(View.VISIBLE);
                requestMessage(mPage, mList2.get(gridAdapter.now).getId(), null);
            }

            // 滑动刷新
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pages 1 and 2 loaded, mPage becomes 3 and page 3 is requested; if
                // the server answers non-OK it drops back to 2, so the next pull-up asks for page
                // 3 again.
                mPage = mPage + 1;
                requestMessage(mPage, mList2.get(gridAdapter.now).getId(), null);
            }
        });
    }

    /**
     * Both adapters must exist before getType runs, since getType fills the grid adapter and its
     * request clears and notifies the list adapter.
     */
    protected void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        gridView= (GridView) view.findViewById(R.id.gv);
        listView.setOnItemClickListener(this);
        myAdapter = new MyAdapter(getActivity());
        listView.setAdapter(myAdapter);
        gridAdapter=new GridAdapter(getActivity());
        gridView.setAdapter(gridAdapter);
        getType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds the category list from the "son" argument: the literal "全部" yields one category with
     * id "all"; otherwise each array element gives an id (empty if missing, via optString) and a
     * title (required, via getString). Example: [{"id":"3","title":"A"},{"id":"7","title":"B"}]
     * gives two cells and a page-1 request for id "3".
     */
    private void getType(){
        mList2.clear();
        // The "son" argument must be present, since equals is called on it directly.
        if (mChannelTitleSon.equals("全部")){
            tyfaInfo2=new TyfaInfo();
            tyfaInfo2.setId("all");
            tyfaInfo2.setTitle("全部");
            mList2.add(tyfaInfo2);
            gridAdapter.add(mList2);
            gridAdapter.notifyDataSetChanged();
        }else {
            // A JSON error stops parsing and skips the grid update, but keeps any categories added
            // before it.
            try {
                JSONArray jArray = new JSONArray(mChannelTitleSon);
                for (int i=0;i<jArray.length();i++){
                    JSONObject oj= new JSONObject(String.valueOf(jArray.get(i)));
                    String id=oj.optString("id");
                    String title =oj.getString("title");
                    tyfaInfo2=new TyfaInfo();
                    tyfaInfo2.setId(id);
                    tyfaInfo2.setTitle(title);
                    mList2.add(tyfaInfo2);
                }
                gridAdapter.add(mList2);
                gridAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // At least one category must exist here, because element 0 supplies the id of the first
        // request.
        requestMessage(1, mList2.get(0).getId(), null);
    }

    public String getTitle() {
        return mChannelTitle;
    }
    /**
     * Packs the three strings into the argument bundle that onCreateView reads back under the same
     * keys.
     */
    public static LcyjFragment newInstance(String title, String id, String son) {
        Log.e("cccccccccc",title);
        LcyjFragment fragment = new LcyjFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", id);
        bundle.putString("son", son);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Callback type taken as the last parameter of requestMessage.
     */
    public static interface CompleteListener {
        public void onComplete();
    }

    /**
     * Keeps, in their original order, the entries whose title equals the channel title;
     * TextUtils.equals also counts two null titles as equal.
     */
    private List<TyfaInfo> filter(List<TyfaInfo> list) {
        List<TyfaInfo> result = new ArrayList<TyfaInfo>();
        for (TyfaInfo info : list) {
            if (TextUtils.equals(info.getTitle(), mChannelTitle)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 获取临床研究列表
     */

    private void requestMessage(int page, String classifyId, final CompleteListener listener) {
        // Posts the category id, an empty keyword and the page number; the reply is read as a
        // status field and, when status is "OK", a data array whose entries must each carry all
        // nine keys read below.
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("classifyid", classifyId);
        maps.put("keywords", "");
        maps.put("page", page);
        Log.e("获取临床研究列表maps===", String.valueOf(maps));
        // Only page 1 clears mList; every later page is appended to it. After the first add the
        // list adapter holds this same list, so it is told of the clear at once.
        if (page == 1) {
            mList.clear();
            myAdapter.notifyDataSetChanged();
        }
        // Each path through the handler ends with onRefreshComplete, so the pull indicator stops
        // whatever the outcome.
        HttpClient.post(getActivity(), "http://api.example/massage/index.php?s=/App2/getList_lcyj", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("获取临床研究列表===", response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equals("OK")) {
                            String urlStr = jsonObject.getString("data");

                            JSONArray jArray = new JSONArray(urlStr);
                            // A missing key makes getString throw, which ends the loop and skips
                            // the adapter update; entries already appended stay in mList, and the
                            // finally block still stops the indicator.
                            for (int j = 0; j < jArray.length(); j++) {
                                JSONObject js = (JSONObject) jArray.get(j);
                                String id = js.getString("id");
                                String title = js.getString("title");
                                String image = js.getString("image");
                                String video_time = js.getString("video_time");
                                String writer = js.getString("writer");
                                String classifyid = js.getString("classifyid");
                                String classifyname = js.getString("classifyname");
                                String viewpoint_number = js.getString("viewpoint_number");

                                String slogan = js.getString("slogan");



                                tyfaInfo = new TyfaInfo();
                                tyfaInfo.setId(id);
                                tyfaInfo.setTitle(title);
                                tyfaInfo.setImage(image);
                                tyfaInfo.setVideo_time(video_time);
                                tyfaInfo.setWriter(writer);
                                tyfaInfo.setSlogan(slogan);
                                tyfaInfo.setClassifyid(classifyid);
                                tyfaInfo.setClassifyname(classifyname);
                                tyfaInfo.setViewpoint_number(viewpoint_number);
                                mList.add(tyfaInfo);
                            }
                            // Passing in the same list each time keeps the adapter pointing at
                            // mList, so the appended page shows after the notify.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();

                        } else {
                            // mList is passed in here as well, so a page 1 that was cleared shows
                            // as empty.
                            mPage = mPage - 1;
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                            // Only later pages show the server message, so an empty first page
                            // stays silent; a fragment that has left its activity shows none.
                            if (page != 1 && getActivity() != null)  //第一页不弹出提示
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        listView.onRefreshComplete();
                    }
                } else {
                    // An empty body adds nothing and leaves mPage as it was; only the indicator is
                    // stopped.
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // As for a non-OK status: the page steps back and the indicator stops.
                mPage = mPage - 1;
                listView.onRefreshComplete();
            }
        });
    }




    /**
     * Renders entries for the pull-to-refresh list; its own mList field starts empty and is
     * replaced by reference through add.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<TyfaInfo> mList = new ArrayList<TyfaInfo>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void add(List<TyfaInfo> mList2) {
            this.mList = mList2;
        }

        @Override
        public int getCount() {
            if (mList != null)
                return mList.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through the ViewHolder stored in its tag, then binds the entry at
         * position; the click listener is set again on every bind, so it opens the entry the row
         * currently shows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holdView = null;
            if (convertView == null) {
                holdView = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_hot_lcyj, null);
                holdView.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holdView.ivPicI = (ImageView) convertView.findViewById(R.id.ivPicI);
                holdView.ivPicV = (ImageView) convertView.findViewById(R.id.ivPicV);
                holdView.tvWriter = (TextView) convertView.findViewById(R.id.tvWriter);
                holdView.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                holdView.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holdView.tvNum= (TextView) convertView.findViewById(R.id.tvNum);
                holdView.tvClassifyName= (TextView) convertView.findViewById(R.id.tvClassifyName);

                holdView.cdImg= (CardView) convertView.findViewById(R.id.cdViewI);
                holdView.cdVideo= (CardView) convertView.findViewById(R.id.cdViewV);

                convertView.setTag(holdView);
            } else {
                holdView = (ViewHolder) convertView.getTag();
            }

            Log.e("获取临床研究列表","wqasxzfddf");

            final TyfaInfo mInfo = mList.get(position);
            holdView.tvTitle.setText(mInfo.getTitle());
            holdView.tvWriter.setText(mInfo.getWriter());
            holdView.tvContent.setText(mInfo.getSlogan());

            holdView.tvClassifyName.setText(mInfo.getClassifyname());
            holdView.tvNum.setText(mInfo.getViewpoint_number());
            holdView.tvTime.setText(mInfo.getVideo_time());

            // An empty video_time marks an image entry: the image card shows, and the duration and
            // video card are hidden; any other value shows the video card instead.
            if (mInfo.getVideo_time().equals("")){
                holdView.tvTime.setVisibility(View.GONE);
                holdView.cdVideo.setVisibility(View.GONE);
                holdView.cdImg.setVisibility(View.VISIBLE);
            }else {
                holdView.tvTime.setVisibility(View.VISIBLE);
                holdView.cdVideo.setVisibility(View.VISIBLE);
                holdView.cdImg.setVisibility(View.GONE);
            }
            
            // Both image views get the same image URL, loaded only while the fragment has an
            // activity that is not finishing; only one of the two cards is visible at a time.
            if (getActivity() != null && !getActivity().isFinishing())
                Glide.with(getActivity()).load(mInfo.getImage() + "").into(holdView.ivPicI);
            if (getActivity() != null && !getActivity().isFinishing())
                Glide.with(getActivity()).load(mInfo.getImage() + "").into(holdView.ivPicV);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the entry's id, title and image under the keys
                    // ID, TITLE and image.
                    Intent intent = new Intent(getActivity(), ClinicalResearchDetailActivity.class);
                    intent.putExtra("ID", mInfo.getId());
                    intent.putExtra("TITLE", mInfo.getTitle());
                    intent.putExtra("image", mInfo.getImage());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView tvTitle;//标题
            ImageView ivPicI;
            ImageView ivPicV;
            private TextView tvWriter;//作者
            private TextView tvContent;//描述
            private TextView tvTime;//时间
            private TextView tvNum;//看法
            private TextView tvClassifyName;//分类

            CardView cdImg;
            CardView cdVideo;

        }
    }


    /**
     * Renders the category cells and tracks the selected one in now, which the pull listeners
     * read; a cell shows as selected through its background.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private List<TyfaInfo> mList = new ArrayList<TyfaInfo>();


        /**
         * now starts at 0 to match the first category requested by getType; the first bind while
         * isFlag is true paints its cell as selected and then clears the flag.
         */
        public int now=0;
        public boolean isFlag=true;

        public GridAdapter(Context context) {
            this.context = context;
        }

        public void setIsFlag(boolean isFlag){
            this.isFlag=isFlag;
        }

        public void add(List<TyfaInfo> mList2) {
            this.mList = mList2;
        }

        @Override
        public int getCount() {
            if (mList != null)
                return mList.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder holdView;
            if (convertView == null) {
                holdView = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_text, null);
                holdView.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                convertView.setTag(holdView);
            } else {
                holdView = (ViewHolder) convertView.getTag();
            }

            final TyfaInfo mInfo = mList.get(position);

            holdView.tvTitle.setText(mInfo.getTitle());
            // Only the first cell bound while isFlag holds gets the selected background, normally
            // position 0 on the first layout; setIsFlag(true) arms it again.
            if (isFlag){
                holdView.tvTitle.setBackgroundResource(R.drawable.bg_white_xz);
                isFlag=false;
            }

            // Tags of the form work<position> let a later click find the previously selected cell
            // among the grid's children.
            holdView.tvTitle.setTag("work" + position);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request runs on every tap, including a tap on the already selected cell;
                    // only the highlight change is skipped then.
                    // Another category (or the same one again) starts from its first page.
                    mPage = 1;
                    requestMessage(1, mList.get(position).getId(), null);
                    if (now != position) {
                        // The lookup returns null when the old cell is not a current child of the
                        // grid, for example after it has scrolled out of view; then only the new
                        // cell is repainted before now moves to it.
                        TextView tv = (TextView) parent.findViewWithTag("work" + now);
                        if (tv != null) {
                            tv.setBackgroundResource(R.drawable.bg_white_wxz);
                        }
                        holdView.tvTitle.setBackgroundResource(R.drawable.bg_white_xz);
                        now=position;
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView tvTitle;
        }
    }


}
