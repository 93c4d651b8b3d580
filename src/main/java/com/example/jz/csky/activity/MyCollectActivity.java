/*
 * Shows the user's collected items in a list that is reloaded from the server each time the screen
 * resumes. onCreate reads the stored user id and attaches an adapter that starts empty. onResume
 * calls requestMessage, which clears the list, posts the id, parses the returned JSON array into
 * CollectInfo objects and hands that list to the adapter. After the first OK reply the activity
 * and the adapter read one shared list, so changing either changes what the rows show. Each row
 * shows one of three sections chosen by type2, and a click opens a detail screen chosen from type2
 * and type.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.info.CollectInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.HeadTitle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * Scratch reference used while parsing: each loop pass assigns a fresh CollectInfo, so
     * afterwards it points only at the last parsed item.
     */
    CollectInfo collectInfo;
    /**
     * Cleared at the start of each request and refilled in response order; the adapter is handed
     * this exact list, not a copy.
     */
    List<CollectInfo> mList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Read once in onCreate from local storage under key "id" and sent as the only request
     * parameter; a value stored later is not seen until the activity is recreated.
     */
    private String userid;
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // Must follow setContentView, since binding looks up flowHead and lv in the inflated
        // layout.
        ButterKnife.bind(this);

        userid = new LocalData().GetStringData(MyCollectActivity.this, "id");
        // The adapter starts with its own empty list, so the ListView shows nothing until the
        // first OK response.
        myAdapter = new MyAdapter(this);
        lv.setAdapter(myAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a detail screen, so the list reflects
        // any change made there; the argument passed is always 1.
        requestMessage(1);
    }

    private void requestMessage(int mPage) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", userid);
        Log.e("获取我的收藏列表maps===", String.valueOf(maps));

        // After the first successful load the adapter holds this same list object, so clearing it
        // here also empties the adapter's data before any response arrives: the adapter is told.
        mList.clear();
        myAdapter.notifyDataSetChanged();
        HttpClient.post(this, "http://app.example-host.example/massage/index.php?s=/App2/getShoucangList", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // A null or empty body is ignored, which leaves the list as it was cleared before
                // the request.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("获取我的收藏列表===", response);
                        // A missing "status" key or malformed JSON throws into the catch below, so
                        // the cleared list stays empty.
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equals("OK")) {
                            // The value is read as a string and parsed again, which accepts both a
                            // real JSON array and an array sent as a quoted string.
                            String data = jsonObject.getString("data");
                            JSONArray array = new JSONArray(data);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                // optString returns an empty string for a missing key, so an
                                // element without type2 later matches no row section and no click
                                // branch.
                                String id = object.optString("id");
                                String title = object.optString("title");
                                String image = object.optString("image");
                                String price = object.optString("price");
                                String video_time = object.optString("video_time");
                                String writer = object.optString("writer");
                                String classifyid = object.optString("classifyid");
                                String classifyname = object.optString("classifyname");
                                String slogan = object.optString("slogan");
                                String type = object.optString("type");
                                String type2 = object.optString("type2");
                                String outletid = object.optString("outletid");

                                // A new object per element is required; reusing one instance would
                                // make every row show the last item.
                                collectInfo = new CollectInfo();
                                collectInfo.setId(id);
                                collectInfo.setTitle(title);
                                collectInfo.setImage(image);
                                collectInfo.setVideo_time(video_time);
                                collectInfo.setWriter(writer);
                                collectInfo.setSlogan(slogan);
                                collectInfo.setClassifyid(classifyid);
                                collectInfo.setClassifyname(classifyname);
                                collectInfo.setType(type);
                                collectInfo.setPrice(price);
                                collectInfo.setType2(type2);
                                collectInfo.setOutletid(outletid);
                                mList.add(collectInfo);
                            }
                            // Passes the reference, not a copy: on the first load this replaces
                            // the adapter's own empty list, on later loads it reassigns the same
                            // object.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // A non-OK status shows the server's msg text; if msg is missing,
                            // getString throws and the catch swallows it.
                            Toast.makeText(MyCollectActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Renders each CollectInfo as one of three sections inside a single row layout: article,
     * service or goods, chosen by type2.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;

        /**
         * Replaced, not filled, by add; getCount still returns 0 if add is ever given null.
         */
        private List<CollectInfo> mList = new ArrayList<>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void add(List<CollectInfo> list) {
            this.mList = list;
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
            // The position doubles as the id, so ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
            // the holder and skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_collect, null);
                holder.rlWZ = (RelativeLayout) convertView.findViewById(R.id.rlWZ);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.ivPicI = (ImageView) convertView.findViewById(R.id.ivPicI);
                holder.ivPicV = (ImageView) convertView.findViewById(R.id.ivPicV);
                holder.tvWriter = (TextView) convertView.findViewById(R.id.tvWriter);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.ivComment = (ImageView) convertView.findViewById(R.id.ivComment);
                holder.tvClassifyName = (TextView) convertView.findViewById(R.id.tvClassifyName);
                holder.cdImg = (CardView) convertView.findViewById(R.id.cdViewI);
                holder.cdVideo = (CardView) convertView.findViewById(R.id.cdViewV);

                holder.rlService = (RelativeLayout) convertView.findViewById(R.id.rlService);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);

                holder.rlGoods = (RelativeLayout) convertView.findViewById(R.id.rlGoods);
                holder.ivPic2 = (ImageView) convertView.findViewById(R.id.ivPic2);
                holder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
                holder.tvMoney2 = (TextView) convertView.findViewById(R.id.tvMoney2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Captured for the click listener below, which also re-reads mList by position at
            // click time.
            final CollectInfo mInfo = mList.get(position);

            // Each branch sets the visibility of all three sections because a recycled row may
            // still show the section of the item it held before. Example: type2 "3" shows the
            // article section, "2" the service section, "1" the goods section.
            if (mInfo.getType2().equals("3")) {//文章
                holder.rlWZ.setVisibility(View.VISIBLE);
                holder.rlService.setVisibility(View.GONE);
                holder.rlGoods.setVisibility(View.GONE);

                holder.tvTitle.setText(mInfo.getTitle());
                holder.tvWriter.setText(mInfo.getWriter());
                holder.tvContent.setText(mInfo.getSlogan());
                holder.tvClassifyName.setText(mInfo.getClassifyname());
                holder.ivComment.setVisibility(View.GONE);
                holder.tvTime.setText(mInfo.getVideo_time());
                // An empty video_time marks an image entry: the image card is shown and the time
                // label hidden. Any other value, such as "03:20", shows the video card with that
                // time.
                if (mInfo.getVideo_time().equals("")) {
                    holder.tvTime.setVisibility(View.GONE);
                    holder.cdVideo.setVisibility(View.GONE);
                    holder.cdImg.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.cdVideo.setVisibility(View.VISIBLE);
                    holder.cdImg.setVisibility(View.GONE);
                }
                // Image loads are skipped once the activity is finishing, since Glide ties each
                // load to the activity's lifecycle.
                if (MyCollectActivity.this != null && !MyCollectActivity.this.isFinishing()) {
                    // Both image views get the same URL, so whichever card is visible already has
                    // its picture.
                    Glide.with(MyCollectActivity.this).load(String.valueOf(mInfo.getImage())).into(holder.ivPicI);
                    Glide.with(MyCollectActivity.this).load(String.valueOf(mInfo.getImage())).into(holder.ivPicV);
                }
            } else if (mInfo.getType2().equals("2")) {//服务
                holder.rlWZ.setVisibility(View.GONE);
                holder.rlService.setVisibility(View.VISIBLE);
                holder.rlGoods.setVisibility(View.GONE);

                holder.tvName.setText(mInfo.getTitle());
                // The price gets a "¥" prefix, e.g. "12.50" shows as "¥12.50"; an empty price
                // shows the sign alone.
                holder.tvMoney.setText("¥" + mInfo.getPrice());
                if (MyCollectActivity.this != null && !MyCollectActivity.this.isFinishing()) {
                    Glide.with(MyCollectActivity.this).load(String.valueOf(mInfo.getImage())).into(holder.ivPic);
                }
            } else if (mInfo.getType2().equals("1")) {//商品
                holder.rlWZ.setVisibility(View.GONE);
                holder.rlService.setVisibility(View.GONE);
                holder.rlGoods.setVisibility(View.VISIBLE);

                holder.tvName2.setText(mInfo.getTitle());
                holder.tvMoney2.setText("¥" + mInfo.getPrice());
                if (MyCollectActivity.this != null && !MyCollectActivity.this.isFinishing()) {
                    Glide.with(MyCollectActivity.this).load(String.valueOf(mInfo.getImage())).into(holder.ivPic2);
                }
            }

            // A new listener is set on every bind, replacing the one from the view's previous
            // item, so a recycled row opens the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转文章
                    if (mList.get(position).getType2().equals("3")) {
                        // Articles route by type: "1" opens the clinical research detail and "2"
                        // the rehabilitation detail, both with ID, TITLE and image extras; any
                        // other type does nothing.
                        if (mList.get(position).getType().equals("1")) {
                            Intent intent = new Intent(MyCollectActivity.this, ClinicalResearchDetailActivity.class);
                            intent.putExtra("ID", mInfo.getId());
                            intent.putExtra("TITLE", mInfo.getTitle());
                            intent.putExtra("image", mInfo.getImage());
                            startActivity(intent);
                        } else if (mList.get(position).getType().equals("2")) {
                            Intent intent = new Intent(MyCollectActivity.this, RehabilitationProgrammeDetailActivity.class);
                            intent.putExtra("ID", mInfo.getId());
                            intent.putExtra("TITLE", mInfo.getTitle());
                            intent.putExtra("image", mInfo.getImage());
                            startActivity(intent);
                        }
                    } else if (mList.get(position).getType2().equals("2")) {//服务
                        // Services and goods share one detail screen and are told apart by the
                        // TYPE extra; only services also pass outletid.
                        Intent intent = new Intent(MyCollectActivity.this, ProductDisplayDetailActivity.class);
                        intent.putExtra("ID", mList.get(position).getId());
                        intent.putExtra("TITLE", mList.get(position).getTitle());
                        intent.putExtra("outletid", mList.get(position).getOutletid());
                        intent.putExtra("TYPE", "SERVICE_COLLECT");
                        startActivity(intent);
                    } else if (mList.get(position).getType2().equals("1")) {//商品
                        Intent intent = new Intent(MyCollectActivity.this, ProductDisplayDetailActivity.class);
                        intent.putExtra("ID", mList.get(position).getId());
                        intent.putExtra("TITLE", mList.get(position).getTitle());
                        intent.putExtra("TYPE", "GOODS");
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the views of all three sections; rlWZ, rlService and rlGoods are the containers
         * getView toggles.
         */
        class ViewHolder {
            private RelativeLayout rlWZ;
            private TextView tvTitle;
            ImageView ivPicI;
            ImageView ivPicV;
            private TextView tvWriter;
            private TextView tvContent;
            private TextView tvTime;
            private ImageView ivComment;
            private TextView tvClassifyName;
            CardView cdImg;
            CardView cdVideo;

            private RelativeLayout rlService;//服务包
            private ImageView ivPic;
            private TextView tvName;
            private TextView tvMoney;

            private RelativeLayout rlGoods;//商品
            private ImageView ivPic2;
            private TextView tvName2;
            private TextView tvMoney2;
        }
    }
}
