/*
 * Shows the user's gift cards, loaded from the service with type "3", and lets the user redeem an
 * unredeemed card or open a card's detail screen. onCreateView binds the views, reads the stored
 * user id, wires an adapter and loads once. Later loads come from refesh, which the pager parent
 * calls when this page is selected. getList clears and refills mList on success and switches
 * between the list and the empty-state image. A confirmed redeem posts the card id and user id,
 * toasts the server message and reloads the list when the status is OK.
 */
package com.example.jz.csky.fragment;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.jz.csky.view.BaseDialog;
import com.example.jz.csky.view.BaseDialogManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardRightFragment extends Fragment {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ivPIC)
    ImageView ivPIC;
    Unbinder unbinder;
    private MyAdapter myAdapter;
    private CardInfo myInfo;
    /**
     * Holds the parsed cards; the same list object is handed to the adapter through add, so
     * clearing and refilling it changes what the adapter shows.
     */
    private List<CardInfo> mList;
    /**
     * Empty until onCreateView reads "id" from LocalData; both the list request and the redeem
     * request send it as userid.
     */
    private String userId="";
    /**
     * Set in every onCreateView, so it holds the most recently created instance and is null before
     * the first view exists; GiftFragment calls refesh through it.
     */
    public static GiftCardRightFragment instance;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_right_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read before the first load so the list request carries the stored user id.
        userId = new LocalData().GetStringData(getActivity(), "id");
        instance = this;
        // Must run before getList, because the success callback fills mList and notifies
        // myAdapter, and both are created here.
        initView();
        // isFirst starts true and onDestroyView sets it back to true, so each newly created view
        // triggers exactly one load here.
        if (isFirst) {
            isFirst = false;
            getList("3");
        }
        return view;
    }

    private boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by GiftFragment when the third page is selected; it always reloads with type "3" and
     * doesn't check isFirst.
     */
    public void refesh() {
        getList("3");
    }

    private void initView() {
        mList = new ArrayList<CardInfo>();
        myAdapter = new MyAdapter(getContext(), mList);
        lv.setAdapter(myAdapter);
    }

    /**
     * Posts userid and type as form fields; the callback below drops the answer if the response is
     * empty or the views are already unbound.
     */
    private void getList(String type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", userId);
        maps.put("type", type);
        Log.e("获取我的礼品卡列表maps===", String.valueOf(maps));
        HttpClient.post(getActivity(), "https://service.example/massage/index.php?s=/App2/getMyCardList", maps, new HttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                // the answer is dropped once the view is gone (onDestroyView unbinds lv)
                if (!TextUtils.isEmpty(responseString) && lv != null) {

                    JSONObject object;
                    try {
                        Log.e("获取我的礼品卡列表===", responseString);
                        object = new JSONObject(responseString);

                        // getString throws JSONException when the key is missing; the catch below
                        // only prints the stack trace.
                        String status = object.getString("status");

                        if (status.equals("OK")) {
                            String data = object.getString("data");
                            JSONArray array = new JSONArray(data);
                            // The list is cleared before parsing. If a JSONException occurs
                            // partway through the loop, mList keeps only the cards parsed so far,
                            // and the notify and visibility switch below are skipped.
                            mList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = (JSONObject) array.get(i);
                                String id = json.getString("id");
                                String title = json.getString("title");
                                String image = json.getString("image");
                                String money = json.getString("money");
                                String nickname = json.getString("nickname");
                                String status2 = json.getString("status");
                                myInfo = new CardInfo();
                                myInfo.setId(id);
                                myInfo.setTitle(title);
                                myInfo.setMoney(money);
                                myInfo.setStatus(status2);
                                myInfo.setImage(image);
                                myInfo.setNickname(nickname);
                                mList.add(myInfo);
                            }
                            // The first call makes the adapter share mList; later calls pass the
                            // same object again. notifyDataSetChanged then redraws the rows from
                            // it.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                            ivPIC.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                        } else {
                            ivPIC.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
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
     * An inner, non-static class, so it can call the fragment's getResources, getActivity and
     * getList, and read userId.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<CardInfo> mList;

        /**
         * The list argument isn't stored in the field; rows come only from the list passed to add,
         * and getCount reports 0 until then.
         */
        public MyAdapter(Context context, List<CardInfo> mList) {
            this.context = context;
            mList = new ArrayList<>();
        }

        public void add(List<CardInfo> mlist) {
            this.mList = mlist;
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
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row and caches its child views in a ViewHolder tag only for new rows; a
            // recycled row reuses its holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_card_list, null);

                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.tvSend = (TextView) convertView.findViewById(R.id.tvSend);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(mList.get(position).getTitle());
            holder.tvMoney.setText("¥ " + mList.get(position).getMoney());

            holder.tvSend.setVisibility(View.VISIBLE);


            // Status "0" gets the redeem label in the main colour with its frame; status "1" gets
            // the redeemed label in pink.
            if (mList.get(position).getStatus().equals("0")) {
                holder.tvSend.setText("兑换");
                holder.tvSend.setTextColor(getResources().getColor(R.color.my_main));
                holder.tvSend.setBackground(getResources().getDrawable(R.drawable.bg_main_k));
            } else if (mList.get(position).getStatus().equals("1")) {
                holder.tvSend.setText("已兑换");
                holder.tvSend.setTextColor(getResources().getColor(R.color.my_pink));
                holder.tvSend.setBackground(getResources().getDrawable(R.drawable.bg_pink_k));
            }

            // Loads the image only while the host activity is attached and not finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Glide.with(context).load(mList.get(position).getImage()).into(holder.ivPic);
            }
            // Listeners are set again on every getView, so the captured final position always
            // matches the item this row shows now, even on a recycled view.
            holder.tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status "0" opens the confirm dialog; status "1" shows a toast instead.
                    if (mList.get(position).getStatus().equals("0")) {
                        BaseDialog dialog = BaseDialogManager.getInstance(getActivity());
                        dialog.setMessage("兑换成功后卡内商品将转入您的库存中");
                        dialog.setPositiveButton("确认兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Map<String, Object> maps = new HashMap<>();
                                // The card id is read from mList when the dialog is confirmed, not
                                // when the row was drawn.
                                maps.put("id", mList.get(position).getId());
                                maps.put("userid", userId);
                                Log.e("使用礼品卡maps===", String.valueOf(maps));
                                HttpClient.post(getActivity(), "https://service.example/massage/index.php?s=/App2/useCard", maps, new HttpResponseHandler() {

                                    @Override
                                    public void onSuccess(String responseString) {
                                        super.onSuccess(responseString);
                                        // nothing to show once the fragment has left its activity
                                        if (!TextUtils.isEmpty(responseString) && getActivity() != null) {

                                            JSONObject object;
                                            try {
                                                Log.e("使用礼品卡===", responseString);
                                                object = new JSONObject(responseString);
                                                String msg = object.getString("msg");
                                                // The server's msg is shown whatever the status
                                                // turns out to be.
                                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                                String status = object.getString("status");
                                                if (status.equals("OK")) {
                                                    // On OK the list is reloaded, so the redeemed card's
                                                    // row is rebuilt with its new status.
                                                    getList("3");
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
                        });
                        dialog.setNegativeButton("暂不兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (mList.get(position).getStatus().equals("1")) {
                        Toast.makeText(context, "该礼品卡已兑换", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Tapping anywhere else on the row opens CardDetaileActivity with the card id, type
            // "3" and the card's status as extras.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CardDetaileActivity.class);
                    intent.putExtra("ID", mList.get(position).getId());
                    intent.putExtra("TYPE", "3");
                    intent.putExtra("STATUS", mList.get(position).getStatus());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private ImageView ivPic;
            private TextView tvName;
            private TextView tvMoney;
            private TextView tvSend;

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets lv and ivPIC to null; this is why the list callback checks lv before
        // touching views.
        unbinder.unbind();
        // the next view starts with a new, empty list: it loads it again
        isFirst = true;
    }
}
