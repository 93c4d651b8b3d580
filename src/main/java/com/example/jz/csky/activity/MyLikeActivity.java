/*
 * Shows the user's liked articles in a list that is reloaded from the server on every resume.
 * onCreate reads the stored user id and attaches an adapter that starts empty. requestMessage
 * clears the list, posts the id and turns the returned JSON array into TyfaInfo items, which the
 * adapter then reads through the same list reference. Each row shows title, writer, slogan and
 * category with either an image card or a video card. A click opens a clinical research or
 * rehabilitation detail screen chosen by type.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.info.TyfaInfo;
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

/**
 * 我的点赞
 */

public class MyLikeActivity extends BaseActivity {
    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.lvMessage)
    ListView lvMessage;

    private MyAdapter myAdapter;
    /**
     * Cleared before each request and refilled in response order; after the first OK reply the
     * adapter reads this same object.
     */
    List<TyfaInfo> mList = new ArrayList<>();

    /**
     * Read once in onCreate from local storage under key "id"; it is the only request parameter.
     */
    private String userid;
    private int mPage = 1;

    /**
     * Scratch reference for parsing; each element gets a new TyfaInfo, so rows never share one
     * instance.
     */
    TyfaInfo tyfaInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like);
        ButterKnife.bind(this);

        userid = new LocalData().GetStringData(MyLikeActivity.this, "id");
        myAdapter = new MyAdapter(this);
        // The adapter starts with its own empty list, so nothing shows until the first OK reply.
        lvMessage.setAdapter(myAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on a detail screen show up on return; the
        // argument is always 1.
        requestMessage(1);
    }

    private void requestMessage(int mPage) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", userid);
        Log.e("获取我的点赞列表maps===", String.valueOf(maps));

        // After the first successful load the adapter holds this same list, so clearing it here
        // also empties the adapter's data: the adapter is told.
        mList.clear();
        myAdapter.notifyDataSetChanged();
        HttpClient.post(this, "http://app.example-host.example/massage/index.php?s=/App2/getZanList", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // A null or empty body is ignored, leaving the list as cleared.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("获取我的点赞列表===", response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equals("OK")) {
                            String data = jsonObject.getString("data");
                            // The value is read as a string and parsed again, so both a JSON array
                            // and an array sent as a string are accepted.
                            JSONArray array = new JSONArray(data);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                // Unlike optString, getString throws on a missing key. One
                                // incomplete element therefore ends parsing in the catch below:
                                // elements parsed before it stay in mList, but the adapter
                                // hand-off and refresh after the loop are skipped.
                                String id = object.getString("id");
                                String title = object.getString("title");
                                String image = object.getString("image");
                                String video_time = object.getString("video_time");
                                String writer = object.getString("writer");
                                String classifyid = object.getString("classifyid");
                                String classifyname = object.getString("classifyname");
                                String slogan = object.getString("slogan");
                                String type = object.getString("type");

                                tyfaInfo = new TyfaInfo();
                                tyfaInfo.setId(id);
                                tyfaInfo.setTitle(title);
                                tyfaInfo.setImage(image);
                                tyfaInfo.setVideo_time(video_time);
                                tyfaInfo.setWriter(writer);
                                tyfaInfo.setSlogan(slogan);
                                tyfaInfo.setClassifyid(classifyid);
                                tyfaInfo.setClassifyname(classifyname);
                                tyfaInfo.setType(type);
                                mList.add(tyfaInfo);
                            }
                            // Passes the reference, not a copy; from here on the adapter reads
                            // mList itself.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // A non-OK status shows the server's msg; a missing msg throws and is
                            // swallowed by the catch.
                            Toast.makeText(MyLikeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Renders every TyfaInfo in the same article row; only the image or video card and the time
     * label change between rows.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Replaced, not filled, by add; getCount returns 0 if it is ever null.
         */
        private List<TyfaInfo> mList = new ArrayList<>();
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void add(List<TyfaInfo> list) {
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
            // The position serves as the id, so ids change on every reload.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
            // the holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_hot_lcyj, null);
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
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TyfaInfo mInfo = mList.get(position);

            holder.tvTitle.setText(mInfo.getTitle());
            holder.tvWriter.setText(mInfo.getWriter());
            holder.tvContent.setText(mInfo.getSlogan());
            holder.tvClassifyName.setText(mInfo.getClassifyname());
            // Hidden on every bind, so a recycled row never shows the comment icon.
            holder.ivComment.setVisibility(View.GONE);
            holder.tvTime.setText(mInfo.getVideo_time());
            // An empty video_time shows the image card and hides the time; any other value, such
            // as "03:20", shows the video card with that time.
            if (mInfo.getVideo_time().equals("")) {
                holder.tvTime.setVisibility(View.GONE);
                holder.cdVideo.setVisibility(View.GONE);
                holder.cdImg.setVisibility(View.VISIBLE);
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.cdVideo.setVisibility(View.VISIBLE);
                holder.cdImg.setVisibility(View.GONE);
            }
            // Image loads are skipped once the activity is finishing; both views get the same URL,
            // so either visible card has its picture.
            if (MyLikeActivity.this != null && !MyLikeActivity.this.isFinishing()) {
                Glide.with(MyLikeActivity.this).load(String.valueOf(mInfo.getImage())).into(holder.ivPicI);
                Glide.with(MyLikeActivity.this).load(String.valueOf(mInfo.getImage())).into(holder.ivPicV);
            }
            // Set again on every bind, so a recycled row opens the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //type1临床研究,2康复方案
                    if (mList.get(position).getType().equals("1")) {
                        // Both detail screens get ID, TITLE and image extras; a type other than
                        // "1" or "2" opens nothing.
                        Intent intent = new Intent(MyLikeActivity.this, ClinicalResearchDetailActivity.class);
                        intent.putExtra("ID", mInfo.getId());
                        intent.putExtra("TITLE", mInfo.getTitle());
                        intent.putExtra("image", mInfo.getImage());
                        startActivity(intent);
                    } else if (mList.get(position).getType().equals("2")) {
                        Intent intent = new Intent(MyLikeActivity.this, RehabilitationProgrammeDetailActivity.class);
                        intent.putExtra("ID", mInfo.getId());
                        intent.putExtra("TITLE", mInfo.getTitle());
                        intent.putExtra("image", mInfo.getImage());
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches one row's views; cdImg and cdVideo are the two cards getView switches between.
         */
        class ViewHolder {
            ImageView ivPicI;//image
            ImageView ivPicV;//image
            private TextView tvTitle;
            private TextView tvWriter;
            private TextView tvContent;
            private TextView tvTime;
            private ImageView ivComment;
            private TextView tvClassifyName;
            CardView cdImg;
            CardView cdVideo;
        }
    }
}
