/*
 * Loads the user's invite info once in onCreate, shows its poster image and keeps its url. The
 * share button sends whatever url holds as plain text through the system chooser. ButterKnife
 * binds the views, so bind must run after setContentView and before flowHead is used.
 */
package com.example.jz.csky.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.HeadTitle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 我的邀请: the user's invitation poster and a button to share the invite link. */
public class InvitationActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvShare)
    TextView tvShare;

    /**
     * Empty until the reply arrives, so sharing before then sends empty text.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        flowHead.setTitle("我的邀请");
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", new LocalData().GetStringData(this, "id"));
        HttpClient.post(this, "http://app.example/massage/index.php?s=/App/getInviteInfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("OK")) {
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        // Stored before the image key is read, so the link is kept even if "image"
                        // is missing and getString throws.
                        url = data.getString("url");
                        // Skipped while finishing, so Glide does not start loading into a closing
                        // activity.
                        if (!isFinishing()) {
                            Glide.with(InvitationActivity.this).load(data.getString("image")).into(ivPic);
                        }
                    } else {
                        Toast.makeText(InvitationActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.tvShare)
    public void onViewClicked() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, "分享到"));
    }
}
