/*
 * Loads the gift cards of type "1" for the user id stored under "id" and shows them in a list,
 * each row with a pink send label. onCreateView binds the views, builds an empty adapter and, once
 * per view, calls getList. getList posts userid and type to the card-list endpoint; on an OK
 * answer it refills mList and hands it to MyAdapter, which from then on reads the same list
 * object. A non-OK status hides the list and shows ivPIC instead, and refesh repeats the load on
 * request.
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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.activity.CardDetaileActivity;
import com.example.jz.csky.info.CardInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;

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
 * Gift card list of type "1", with a send button on each item.
 */
public class GiftCardLeftFragment extends Fragment {
    /**
     * Set to the fragment that created a view most recently and not cleared in onDestroyView; a
     * refesh through it after that still posts a request, whose answer is then dropped.
     */
    public static GiftCardLeftFragment instance;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ivPIC)
    ImageView ivPIC;
    /**
     * initView makes a new list for each view; after the first successful answer the adapter holds
     * this same object.
     */
    private List<CardInfo> mList;
    private MyAdapter myAdapter;
    Unbinder unbinder;
    /**
     * Read again on every onCreateView and sent as the userid field.
     */
    private String userId = "";
    /**
     * Only a scratch reference for the card being built in the parse loop; after a parse it points
     * at the last card.
     */
    private CardInfo myInfo;
    private boolean isFirst = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_left_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        userId = new LocalData().GetStringData(getActivity(), "id");
        instance = this;

        // initView has to come before getList, since the response callback writes into mList and
        // myAdapter.
        initView();
        // isFirst allows one load per view: it turns false here and back to true in onDestroyView,
        // so a recreated view loads again.
        if (isFirst) {
            isFirst = false;
            getList("1");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads type "1" without clearing first; the rows on screen change only when the answer
     * arrives.
     */
    public void refesh() {
        getList("1");

    }

    private void initView() {
        mList = new ArrayList<>();
        // The constructor does not keep this list, so the adapter reports zero rows until the
        // first answer calls add.
        myAdapter = new MyAdapter(getContext(), mList);
        lv.setAdapter(myAdapter);
    }

    /**
     * 获得我的礼品卡列表
     *
     * @param type
     */
    private void getList(String type) {
        // The body has two fields; type is always "1" in this class, so the first load and refesh
        // fetch the same list.
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", userId);
        maps.put("type", type);
        Log.e("获取我的礼品卡列表maps===", String.valueOf(maps));
        HttpClient.post(getActivity(), "https://api.example/massage/index.php?s=/App2/getMyCardList", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // the answer is dropped once the view is gone (onDestroyView unbinds lv)
                if (!TextUtils.isEmpty(content) && lv != null) {
                    try {
                        Log.e("获取我的礼品卡列表===", content);
                        JSONObject obj = new JSONObject(content);
                        // Status has to equal "OK" exactly, case included; any other value takes
                        // the empty-image branch.
                        if (obj.getString("status").equals("OK")) {
                            // data is read as text and parsed again as an array; an empty array
                            // leaves mList empty but still shows the list rather than ivPIC.
                            String data = obj.getString("data");
                            JSONArray jsData = new JSONArray(data);
                            // Clearing before the loop replaces the old rows instead of appending
                            // to them.
                            mList.clear();
                            for (int j = 0; j < jsData.length(); j++) {
                                // getString throws JSONException for a missing key, which stops
                                // the loop at that item and skips the notify and visibility
                                // changes below.
                                JSONObject json = (JSONObject) jsData.get(j);
                                String id = json.getString("id");
                                String title = json.getString("title");
                                String image = json.getString("image");
                                String money = json.getString("money");
                                String nickname = json.getString("nickname");
                                String status = json.getString("status");

                                myInfo = new CardInfo();
                                myInfo.setId(id);
                                myInfo.setTitle(title);
                                myInfo.setMoney(money);
                                myInfo.setStatus(status);
                                myInfo.setImage(image);
                                myInfo.setNickname(nickname);
                                mList.add(myInfo);
                            }

                            // add passes the reference, not a copy, so later clears of mList also
                            // change what the adapter reads.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();

                            ivPIC.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                        } else {
                            // The list is hidden and mList is passed on as it stands, empty for a
                            // new view or holding the last successful load.
                            lv.setVisibility(View.GONE);
                            ivPIC.setVisibility(View.VISIBLE);

                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A parse error only prints the trace; the views keep their earlier
                        // visibility.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure changes nothing on screen, and the earlier rows stay.
                super.onFailure(request, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // the next view starts with a new, empty list: it loads it again
        isFirst = true;
    }

    // 适配器
    public class MyAdapter extends BaseAdapter {
        /**
         * null until add is called; getCount and getItem handle that case, and getView is asked
         * only for rows that getCount reports.
         */
        private List<CardInfo> mList;
        private Context context;

        public MyAdapter(Context context, List<CardInfo> mList) {
            this.context = context;
        }

        public void add(List<CardInfo> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList == null ? null : mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, so ids follow positions when the list is
            // reloaded.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row stores its ViewHolder in the view tag so that a recycled row skips the
            // findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_card_list, null);
                holder.tvName = convertView.findViewById(R.id.tvName);
                holder.tvMoney = convertView.findViewById(R.id.tvMoney);
                holder.tvSend = convertView.findViewById(R.id.tvSend);

                holder.ivPic = convertView.findViewById(R.id.ivPic);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvName.setText(mList.get(position).getTitle());
            // Money is shown as received after a yuan sign and a space, e.g. "50" becomes "¥ 50".
            holder.tvMoney.setText("¥ " + mList.get(position).getMoney());

            // Text, colour and background are set on every bind because a recycled row keeps
            // whatever its previous binding left.
            holder.tvSend.setText("赠送");
            holder.tvSend.setVisibility(View.VISIBLE);
            holder.tvSend.setTextColor(getResources().getColor(R.color.my_pink));
            holder.tvSend.setBackground(getResources().getDrawable(R.drawable.bg_pink_k));


            // Glide is skipped while the activity is absent or finishing, so a row bound at that
            // moment keeps the image of its earlier card.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Glide.with(context).load(mList.get(position).getImage()).into(holder.ivPic);
            }

            // Listeners are set again on every bind with the current position, so a recycled row
            // opens its new card, not the old one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(getActivity(), CardDetaileActivity.class);
                    it.putExtra("ID", mList.get(position).getId());
                    it.putExtra("TYPE", "1");

                    startActivity(it);
                }
            });

            // The send label opens the same detail screen with the same extras as a click on the
            // row.
            holder.tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(getActivity(), CardDetaileActivity.class);
                    it.putExtra("ID", mList.get(position).getId());
                    it.putExtra("TYPE", "1");

                    startActivity(it);
                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView tvName;
            private TextView tvMoney;
            private TextView tvSend;
            private ImageView ivPic;
        }
    }
}
