/*
 * Runs one keyword search when the screen opens and shows the reply as up to four titled lists,
 * each filled through its own inner adapter. onCreate binds the views, initView attaches the four
 * adapters, and the intent's key, area, lat and lng extras feed search. search posts them and
 * parses the reply's data object into four arrays. For each non-empty array the handler appends
 * parsed items to an activity-level list, hands that same list to the section's adapter and shows
 * the section; an empty array hides it, and a placeholder appears when all four are empty or the
 * status is not OK. Tapping a row opens a detail screen picked by section, passing the item's id
 * and title.
 */
package com.example.jz.csky.activity;

import android.content.Context;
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

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.info.ServiceInfo;
import com.example.jz.csky.info.ShopsInfo;
import com.example.jz.csky.info.TyfaInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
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

public class SearchActivity extends BaseActivity {
    /**
     * Header view bound by ButterKnife.bind in onCreate; nothing else in this class reads or
     * changes it.
     */
    @BindView(R.id.flowHead)
    HeadTitle flowHead;

    /**
     * Each section pairs a list with a title text: search hides both when its array is empty and
     * shows both when it has items.
     */
    @BindView(R.id.lvLCYJ)
    ListViewForScrollView lvLCYJ;
    @BindView(R.id.tvLCYJ)
    TextView tvLCYJ;

    @BindView(R.id.lvTYFA)
    ListViewForScrollView lvTYFA;
    @BindView(R.id.tvTYFA)
    TextView tvTYFA;

    @BindView(R.id.lvYYFW)
    ListViewForScrollView lvYYFW;
    @BindView(R.id.tvYYFW)
    TextView tvYYFW;

    @BindView(R.id.lvCPZS)
    ListViewForScrollView lvCPZS;
    @BindView(R.id.tvCPZS)
    TextView tvCPZS;

    /**
     * Placeholder image and text, made visible when all four arrays are empty or the status is not
     * OK; nothing in this class hides them again.
     */
    @BindView(R.id.ivNo)
    ImageView ivNo;
    @BindView(R.id.tvNo)
    TextView tvNo;

    /**
     * Made visible in pairs, view1/view2 for the first section through view7/view8 for the fourth,
     * and only when that section has items. The empty branches never touch them, so their starting
     * visibility comes from the layout.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.view7)
    View view7;
    @BindView(R.id.view8)
    View view8;


    /**
     * Scratch references: each parsing loop in search assigns a new object here for every array
     * element, so after parsing they hold the last item of their section.
     */
    TyfaInfo tyfaInfo;
    TyfaInfo lcyjInfo;
    private ServiceInfo yyfwInfo;
    private ShopsInfo cpzsInfo;

    /**
     * Parsed items for the first section. search hands this same list object to myAdapterLCYJ, so
     * the activity and the adapter share it, and a later call to search would append to the old
     * items rather than replace them.
     */
    List<TyfaInfo> mList = new ArrayList<>();
    private MyAdapter myAdapterLCYJ;

    /**
     * Second-section items, shared with myAdapterTYFA through add in the same way as mList.
     */
    List<TyfaInfo> mList2 = new ArrayList<>();
    private MyAdapter2 myAdapterTYFA;

    /**
     * Created in initView rather than at declaration. It must exist before the reply arrives,
     * because the third parsing loop appends to it.
     */
    private List<ServiceInfo> mList3;
    private MyAdapter3 myAdapterYYFW;

    private List<ShopsInfo> mList4;
    private MyAdapter4 myAdapterCPZS;


    /**
     * Search inputs. onCreate overwrites all four with intent extras, which are null when the
     * caller did not set them, and search sends them as they are.
     */
    String keyWords = "";
    String area = "";
    String lat = "";
    String lng = "";

    private int pd = 0;

    /**
     * Order matters: views must be bound before initView sets adapters on them, and the adapters
     * must exist before search, because the reply handler calls add and notifyDataSetChanged on
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
        Intent intent = getIntent();
        keyWords = intent.getStringExtra("key");
        area = intent.getStringExtra("area");
        lat = intent.getStringExtra("lat");
        lng = intent.getStringExtra("lng");
        // This is the only call to search in this class, so one request runs per activity
        // creation.
        search(keyWords);
    }

    /**
     * Attaches an adapter to each list so every list starts with a count of zero. MyAdapter and
     * MyAdapter2 begin with their own empty lists. MyAdapter3 and MyAdapter4 keep only the
     * context, so their list stays null until add is called.
     */
    private void initView() {
        myAdapterLCYJ = new MyAdapter(SearchActivity.this);
        lvLCYJ.setAdapter(myAdapterLCYJ);
        myAdapterTYFA = new MyAdapter2(SearchActivity.this);
        lvTYFA.setAdapter(myAdapterTYFA);

        mList3 = new ArrayList<>();
        myAdapterYYFW = new MyAdapter3(SearchActivity.this, mList3);
        lvYYFW.setAdapter(myAdapterYYFW);


        mList4 = new ArrayList<>();
        myAdapterCPZS = new MyAdapter4(SearchActivity.this, mList4);
        lvCPZS.setAdapter(myAdapterCPZS);

    }

    /**
     * Sends the keyword and location as a parameter map and fills the four sections from the
     * reply. Each section is handled in turn, so a JSON error part way through leaves the later
     * sections as the layout set them.
     */
    private void search(String key) {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("keywords", key);
        maps.put("area", area);
        maps.put("lat", lat);
        maps.put("lng", lng);
        Log.e("首页搜索maps===", String.valueOf(maps));
        // onSuccess does all the parsing. onFailure only calls super, so a failed request leaves
        // every section and the placeholder unchanged.
        HttpClient.post(this, "http://api.example/massage/index.php?s=/App2/getSearchList", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty or null body is ignored, leaving the screen as it was.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("首页搜索===", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when status is absent; the catch below then ends
                        // handling with nothing changed on screen.
                        if (jsonObject.getString("status").equals("OK")) {
                            //返回成功状态码
                            String message = jsonObject.getString("data");
                            // data is read as a string and parsed again into the object that holds
                            // the four arrays.
                            JSONObject jsonObject1 = new JSONObject(message);
                            // For an array value, optString returns its JSON text, so an empty
                            // array compares equal to "[]" whatever spacing the reply used. A
                            // missing key gives "" instead, which takes the non-empty branch; new
                            // JSONArray("") then throws, and parsing stops at that section.
                            String list1 = jsonObject1.optString("list1_lcyj");
                            String list2 = jsonObject1.optString("list2_tyfa");
                            String list3 = jsonObject1.optString("list3_outlet");
                            String list4 = jsonObject1.optString("list4_goods");
                            // The placeholder depends on all four being empty. Each section is
                            // still handled below, so in that case all four lists are also hidden.
                            if (list1.equals("[]") && list2.equals("[]") && list3.equals("[]")&&list4.equals("[]")) {
                                ivNo.setVisibility(View.VISIBLE);
                                tvNo.setVisibility(View.VISIBLE);
                            }

                            //解析集合1
                            if (list1.equals("[]")) {
                                tvLCYJ.setVisibility(View.GONE);
                                lvLCYJ.setVisibility(View.GONE);
                            } else {

                                JSONArray jsonArray = new JSONArray(list1);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    //获取单条数据
                                    JSONObject jsonObject2 = new JSONObject(String.valueOf(jsonArray.get(i)));

                                    String id = jsonObject2.optString("id");
                                    String title = jsonObject2.optString("title");
                                    String image = jsonObject2.optString("image");
                                    String video_time = jsonObject2.optString("video_time");
                                    String writer = jsonObject2.optString("writer");
                                    String classifyid = jsonObject2.optString("classifyid");
                                    String classifyname = jsonObject2.optString("classifyname");
                                    String slogan = jsonObject2.optString("slogan");
                                    String viewpoint_number = jsonObject2.optString("viewpoint_number");

                                    //设置数据
                                    lcyjInfo = new TyfaInfo();

                                    lcyjInfo.setId(id);
                                    lcyjInfo.setTitle(title);
                                    lcyjInfo.setImage(image);
                                    lcyjInfo.setVideo_time(video_time);
                                    lcyjInfo.setWriter(writer);
                                    lcyjInfo.setSlogan(slogan);
                                    lcyjInfo.setClassifyid(classifyid);
                                    lcyjInfo.setClassifyname(classifyname);
                                    lcyjInfo.setViewpoint_number(viewpoint_number);


                                    //添加数据到集合
                                    mList.add(lcyjInfo);

                                }
                                // Passes the list the loop filled, by reference.
                                // notifyDataSetChanged makes the ListView read getCount again;
                                // otherwise it would keep the zero it saw at setup.
                                myAdapterLCYJ.add(mList);
                                myAdapterLCYJ.notifyDataSetChanged();
                                tvLCYJ.setVisibility(View.VISIBLE);
                                lvLCYJ.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                            }

                            //解析集合2
                            if (list2.equals("[]")) {
                                lvTYFA.setVisibility(View.GONE);
                                tvTYFA.setVisibility(View.GONE);
                            } else {
                                JSONArray jsonArray2 = new JSONArray(list2);

                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    // Elements are cast directly, so each must be a JSON object.
                                    // getString throws JSONException on any missing field. Because
                                    // add is reached only after the loop ends, one bad item means
                                    // none of this section's items reach the adapter, and the
                                    // later sections are skipped too.
                                    JSONObject jsonObject3 = (JSONObject) jsonArray2.get(j);

                                    String id2 = jsonObject3.getString("id");
                                    String title2 = jsonObject3.getString("title");
                                    String image2 = jsonObject3.getString("image");
                                    String video_time2 = jsonObject3.getString("video_time");
                                    String writer2 = jsonObject3.getString("writer");
                                    String slogan2 = jsonObject3.getString("slogan");

                                    //设置数据
                                    tyfaInfo = new TyfaInfo();

                                    tyfaInfo.setId(id2);
                                    tyfaInfo.setTitle(title2);
                                    tyfaInfo.setImage(image2);
                                    tyfaInfo.setVideo_time(video_time2);
                                    tyfaInfo.setWriter(writer2);
                                    tyfaInfo.setSlogan(slogan2);


                                    // 添加数据到集合
                                    mList2.add(tyfaInfo);

                                }
                                // From here on the adapter reads mList2 itself instead of its own
                                // empty list.
                                myAdapterTYFA.add(mList2);
                                myAdapterTYFA.notifyDataSetChanged();
                                tvTYFA.setVisibility(View.VISIBLE);
                                lvTYFA.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.VISIBLE);

                            }


                            //解析集合3
                            if (list3.equals("[]")) {
                                tvYYFW.setVisibility(View.GONE);
                                lvYYFW.setVisibility(View.GONE);
                            } else {
                                JSONArray jsonArray3 = new JSONArray(list3);

                                for (int k = 0; k < jsonArray3.length(); k++) {
                                    // Every field here is required through getString except
                                    // distance.
                                    JSONObject jsonObject4 = (JSONObject) jsonArray3.get(k);

                                    String id3 = jsonObject4.getString("id");
                                    String nickname3 = jsonObject4.getString("nickname");
                                    String logo3 = jsonObject4.getString("logo");
                                    String lat3 = jsonObject4.getString("lat");
                                    String lng3 = jsonObject4.getString("lng");
                                    String address3 = jsonObject4.getString("address");
                                    // Read with optString, so a missing distance is shown as empty
                                    // text instead of stopping the parse.
                                    String distance3 = jsonObject4.optString("distance");
                                    String buy_numbe3 = jsonObject4.getString("buy_number");
                                    String price3 = jsonObject4.getString("price");

                                    //设置数据
                                    yyfwInfo = new ServiceInfo();

                                    yyfwInfo.setId(id3);
                                    yyfwInfo.setNickname(nickname3);
                                    yyfwInfo.setLogo(logo3);
                                    yyfwInfo.setPrice(price3);
                                    yyfwInfo.setBuy_number(buy_numbe3);
                                    yyfwInfo.setLat(lat3);
                                    yyfwInfo.setLng(lng3);
                                    yyfwInfo.setAddress(address3);
                                    yyfwInfo.setDistance(distance3);

                                    //添加数据到集合
                                    mList3.add(yyfwInfo);
                                }
                                // Before this line MyAdapter3 has a null list, because its
                                // constructor stored only the context. From here on it reads
                                // mList3 directly.
                                myAdapterYYFW.add(mList3);
                                myAdapterYYFW.notifyDataSetChanged();
                                tvYYFW.setVisibility(View.VISIBLE);
                                lvYYFW.setVisibility(View.VISIBLE);
                                view5.setVisibility(View.VISIBLE);
                                view6.setVisibility(View.VISIBLE);

                            }



                            //解析集合4
                            if (list4.equals("[]")) {
                                tvCPZS.setVisibility(View.GONE);
                                lvCPZS.setVisibility(View.GONE);
                            } else {
                                JSONArray jsonArray4 = new JSONArray(list4);

                                for (int m = 0; m < jsonArray4.length(); m++) {
                                    // Fourth-section elements are cast and read with getString
                                    // like the second and third, so every field is required.
                                    JSONObject jsonObject5 = (JSONObject) jsonArray4.get(m);

                                    String id4 = jsonObject5.getString("id");
                                    String title4 = jsonObject5.getString("title");
                                    // The picture comes from the image1 key and is stored with
                                    // setImage1, which MyAdapter4 loads.
                                    String image4 = jsonObject5.getString("image1");
                                    String price4 = jsonObject5.getString("price");
                                    String buy_numbe4 = jsonObject5.getString("buy_number");


                                    //设置数据
                                    cpzsInfo = new ShopsInfo();

                                    cpzsInfo.setId(id4);
                                    cpzsInfo.setTitle(title4);
                                    cpzsInfo.setImage1(image4);
                                    cpzsInfo.setPrice(price4);
                                    cpzsInfo.setBuy_number(buy_numbe4);


                                    //添加数据到集合
                                    mList4.add(cpzsInfo);
                                }
                                // Same handoff as the other sections: the adapter now holds mList4
                                // by reference, and the notify call refreshes the row count.
                                myAdapterCPZS.add(mList4);
                                myAdapterCPZS.notifyDataSetChanged();
                                lvCPZS.setVisibility(View.VISIBLE);
                                tvCPZS.setVisibility(View.VISIBLE);
                                view7.setVisibility(View.VISIBLE);
                                view8.setVisibility(View.VISIBLE);
                            }


                        } else {
                            //返回失败的状态码
                            ivNo.setVisibility(View.VISIBLE);
                            tvNo.setVisibility(View.VISIBLE);
                            // msg is read with getString, so a failure reply without it throws
                            // before the toast appears; the placeholder is already visible by
                            // then.
                            Toast.makeText(SearchActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A JSON error ends parsing where it happened. Sections already handled
                        // keep their new state, and the later ones stay as the layout left them.
                        e.printStackTrace();
                    }
                }
            }

            // Only the base handler runs; no message is shown and no view changes.
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);

            }
        });
    }

    /**
     * Builds rows for the first section. Each row shows either an image card or a video card,
     * chosen by whether video_time is empty.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<TyfaInfo> mList = new ArrayList<>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the held list by reference instead of copying it, so the caller must follow
         * with notifyDataSetChanged for the list view to see the new items.
         */
        public void add(List<TyfaInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // Guards against null so that a null list passed to add reports no rows.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; none of the four adapters gives stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflates the row and caches the child lookups only when no recycled row is offered;
            // a recycled row brings its holder back through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_hot_lcyj, null);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.ivPicI = (ImageView) convertView.findViewById(R.id.ivPicI);
                holder.ivPicV = (ImageView) convertView.findViewById(R.id.ivPicV);
                holder.tvWriter = (TextView) convertView.findViewById(R.id.tvWriter);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.tvClassifyName = (TextView) convertView.findViewById(R.id.tvClassifyName);
                holder.cdImg = (CardView) convertView.findViewById(R.id.cdViewI);
                holder.cdVideo = (CardView) convertView.findViewById(R.id.cdViewV);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.e("获取临床研究列表", "wqasxzfddf");
            // Captured as final so the click listener below opens the item this row shows now.
            final TyfaInfo mInfo = mList.get(position);

            holder.tvTitle.setText(mInfo.getTitle());
            holder.tvWriter.setText(mInfo.getWriter());
            holder.tvContent.setText(mInfo.getSlogan());
            holder.tvClassifyName.setText(mInfo.getClassifyname());
            holder.tvNum.setText(mInfo.getViewpoint_number());
            holder.tvTime.setText(mInfo.getVideo_time());
            // Rows are recycled, so both branches set all three visibilities; setting only one
            // side would leave a reused row showing the card of its previous item. Example:
            // video_time "" shows cdImg and hides tvTime and cdVideo, while a non-empty time does
            // the reverse. video_time is never null here, because the first section fills it
            // through optString.
            if (mInfo.getVideo_time().equals("")) {
                holder.tvTime.setVisibility(View.GONE);
                holder.cdVideo.setVisibility(View.GONE);
                holder.cdImg.setVisibility(View.VISIBLE);

            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.cdVideo.setVisibility(View.VISIBLE);
                holder.cdImg.setVisibility(View.GONE);
            }
            // Image loads are skipped once the activity is finishing.
            if (SearchActivity.this != null && !SearchActivity.this.isFinishing()) {
                // Both image views get the same URL, and only the card made visible above shows
                // it. Appending "" turns a null URL into the text "null" instead of passing null.
                Glide.with(SearchActivity.this).load(mInfo.getImage() + "").into(holder.ivPicI);

                Glide.with(SearchActivity.this).load(mInfo.getImage() + "").into(holder.ivPicV);
            }
            // A new listener replaces the old one on every bind, so a recycled row opens the item
            // it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //临床研究---跳转详情
                    Intent intent = new Intent(SearchActivity.this, ClinicalResearchDetailActivity.class);
                    // The detail screen reads these extras under the keys ID, TITLE and image.
                    intent.putExtra("ID", mInfo.getId());
                    intent.putExtra("TITLE", mInfo.getTitle());
                    intent.putExtra("image", mInfo.getImage());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView tvTitle;
            ImageView ivPicI;
            ImageView ivPicV;
            private TextView tvWriter;
            private TextView tvContent;
            private TextView tvTime;
            private TextView tvNum;
            private TextView tvClassifyName;
            CardView cdImg;
            CardView cdVideo;
        }

    }

    /**
     * Builds rows for the second section from title, time and slogan, and hides the time text when
     * video_time is empty. It shares its list with the activity and recycles rows in the same way
     * as MyAdapter.
     */
    public class MyAdapter2 extends BaseAdapter {
        private Context context;
        private List<TyfaInfo> mList = new ArrayList<>();

        public MyAdapter2(Context context) {
            this.context = context;
        }

        public void add(List<TyfaInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_hot_ty, null);
                holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.content = (TextView) convertView.findViewById(R.id.tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.tvMS = (TextView) convertView.findViewById(R.id.tvMS);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // video_time is non-null here, because the second section reads it with getString,
            // which throws rather than return null.
            final TyfaInfo mInfo = mList.get(position);

            holder.title.setText(mInfo.getTitle());
            holder.tvTime.setText(mInfo.getVideo_time());
            holder.tvMS.setText(mInfo.getSlogan());

            // Both branches set visibility so that a recycled row does not keep the state of its
            // previous item.
            if (mInfo.getVideo_time().equals("")) {
                holder.tvTime.setVisibility(View.GONE);
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
            }
            if (SearchActivity.this != null && !SearchActivity.this.isFinishing()) {
                Glide.with(SearchActivity.this).load(mInfo.getImage() + "")
                        .into(holder.ivPic);

            }
            // Opens the second section's detail screen with the same three extras as the first
            // section.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //康复方案---跳转详情
                    Intent intent = new Intent(SearchActivity.this, RehabilitationProgrammeDetailActivity.class);
                    intent.putExtra("ID", mInfo.getId());
                    intent.putExtra("TITLE", mInfo.getTitle());
                    intent.putExtra("image", mInfo.getImage());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView title;
            ImageView ivPic;
            private TextView content;
            private TextView tvTime;
            private TextView tvMS;
        }

    }


    /**
     * Builds rows for the third section. Unlike the first two adapters, it looks items up through
     * mList by position both when binding and when clicked, rather than capturing the item.
     */
    public class MyAdapter3 extends BaseAdapter {
        private Context context;
        private List<ServiceInfo> mList;

        /**
         * Keeps only the context; the list arrives through add. Until then getCount returns 0 and
         * getItem returns null.
         */
        public MyAdapter3(Context context, List<ServiceInfo> mList) {
            this.context = context;
        }

        public void add(List<ServiceInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // A null list gives null instead of an exception; a position out of range on a
            // non-null list still throws.
            return mList == null ? null : mList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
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
            if (SearchActivity.this != null && !SearchActivity.this.isFinishing()) {
                //加载图片
                Glide.with(SearchActivity.this).load(mList.get(position).getLogo()).into(holder.ivPic);
            }

            holder.tvName.setText(mList.get(position).getNickname());
            // Example: price "98" becomes "¥98/人", and buy_number "30" becomes the fixed prefix
            // followed by 30.
            holder.tvMoney.setText("¥" + mList.get(position).getPrice() + "/人");
            holder.tvNum.setText("季度销售量" + mList.get(position).getBuy_number());
            holder.tvAddress.setText(mList.get(position).getAddress());
            // Distance is shown as the server sent it and may be empty, because it is read with
            // optString.
            holder.tvDistance.setText(mList.get(position).getDistance());

            // position is final and is read again at click time, so the click uses whatever item
            // the list holds at that position then.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //康复保健——跳转详情
                    Intent intent = new Intent(SearchActivity.this, ProductDisplayDetailActivity.class);
                    intent.putExtra("ID", mList.get(position).getId());
                    intent.putExtra("TITLE", mList.get(position).getNickname());

                    // TYPE tells the shared detail screen what kind of record the ID refers to;
                    // MyAdapter4 opens the same screen with GOODS.
                    intent.putExtra("TYPE", "SERVICE");

                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            private TextView tvName;
            private ImageView ivPic;
            private TextView tvMoney;
            private TextView tvNum;
            private TextView tvAddress;
            private TextView tvDistance;
        }

    }


    /**
     * Builds rows for the fourth section from title, price, sales count and picture, and keeps the
     * same null-list start and add handoff as MyAdapter3.
     */
    public class MyAdapter4 extends BaseAdapter {
        private Context context;
        private List<ShopsInfo> mList;

        /**
         * The list parameter is not stored; rows come only from the list passed to add.
         */
        public MyAdapter4(Context context, List<ShopsInfo> mList) {
            this.context = context;
        }

        public void add(List<ShopsInfo> mList) {
            this.mList = mList;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_good_show, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(mList.get(position).getTitle());
            // Example: price "59" becomes "¥59", and buy_number "12" on the next line becomes "12"
            // followed by the fixed suffix.
            holder.tvMoney.setText("¥" + mList.get(position).getPrice());
            holder.tvNum.setText(mList.get(position).getBuy_number() + "人付款");

            // Image loads are skipped once the activity is finishing; the picture URL is the
            // image1 value set during parsing.
            if (SearchActivity.this != null && !SearchActivity.this.isFinishing()) {
                //加载图片
                Glide.with(SearchActivity.this).load(mList.get(position).getImage1()).into(holder.ivPic);
            }

            // As in MyAdapter3, the item is looked up by position when clicked rather than
            // captured at bind time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //产品展示——跳转详情
                    Intent intent = new Intent(SearchActivity.this, ProductDisplayDetailActivity.class);
                    intent.putExtra("ID", mList.get(position).getId());
                    intent.putExtra("TITLE", mList.get(position).getTitle());

                    // GOODS marks the ID as a fourth-section record for the detail screen that
                    // third-section rows open with SERVICE.
                    intent.putExtra("TYPE", "GOODS");

                    startActivity(intent);
                }
            });

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the row's child views so that recycled rows skip findViewById; getView stores it
         * in the row's tag.
         */
        class ViewHolder {
            private TextView tvName;
            private ImageView ivPic;
            private TextView tvMoney;
            private TextView tvNum;
        }
    }
}
