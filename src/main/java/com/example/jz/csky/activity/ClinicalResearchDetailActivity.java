/*
 * Shows one article identified by the ID extra. The title and image passed in appear at once, then
 * getInfo fills in the title, HTML content, image, like and collect state, and the PDF link from
 * the server. Like and collect taps both go through toggle, which posts the action with the
 * article id and a type code and redraws only the state the server reports back. The PDF label
 * opens PDFActivity with the stored link. The three protected methods supply the info endpoint
 * name and the type codes, so a subclass can reuse the screen for another article kind by
 * overriding them.
 */
package com.example.jz.csky.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/** 临床研究详情: the article with like, collect and (when it has one) its PDF. */
public class ClinicalResearchDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String HOST = "http://app.example/massage/index.php?s=/App2/";

    private ImageView ivPic;
    private TextView tvTitle, tvContent, tvZan, tvCollect, tvPdf;
    /**
     * pdf is only set by getInfo, which also hides the PDF label when the reply has no link.
     */
    private String id, title, userid, pdf = "";

    /** The info endpoint, the App2/zan type and the App2/shoucang type2 of this kind of article. */
    protected String infoAction() {
        return "getInfo_lcyj";
    }

    protected String zanType() {
        return "1";
    }

    protected String collectType() {
        return "3";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        id = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("TITLE");
        userid = new LocalData().GetStringData(this, "id");
        ((HeadTitle) findViewById(R.id.flowHead)).setTitle(title == null ? "" : title);
        ivPic = (ImageView) findViewById(R.id.ivPic);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvZan = (TextView) findViewById(R.id.tvZan);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        tvPdf = (TextView) findViewById(R.id.tvPdf);
        tvTitle.setText(title);
        // The image from the extra is shown before the request returns; getInfo may replace it.
        loadImage(getIntent().getStringExtra("image"));
        tvZan.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvPdf.setOnClickListener(this);
        getInfo();
    }

    private void loadImage(String image) {
        // Skips empty URLs and a finishing activity, so a late reply does not start Glide on a
        // closing screen.
        if (!TextUtils.isEmpty(image) && !isFinishing()) Glide.with(this).load(image).into(ivPic);
    }

    private void showZan(String isZan) {
        // Only the string "1" counts as set; anything else, including an empty string, shows the
        // unset label.
        tvZan.setText("1".equals(isZan) ? "已点赞" : "点赞");
    }

    private void showCollect(String isShoucang) {
        tvCollect.setText("1".equals(isShoucang) ? "已收藏" : "收藏");
    }

    private void getInfo() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("userid", userid);
        HttpClient.post(this, HOST + infoAction(), maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (TextUtils.isEmpty(response)) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getString("status").equals("OK")) {
                        Toast.makeText(ClinicalResearchDetailActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reparsing the getString result accepts data whether the server sends it as
                    // an embedded object or as JSON text.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    tvTitle.setText(data.optString("title"));
                    // content is HTML and is rendered as formatted text, not shown as markup.
                    tvContent.setText(Html.fromHtml(data.optString("content")));
                    loadImage(data.optString("image"));
                    showZan(data.optString("is_zan"));
                    showCollect(data.optString("is_shoucang"));
                    // optString gives an empty string when pdf is absent, and an empty value hides
                    // the label.
                    pdf = data.optString("pdf");
                    tvPdf.setVisibility(TextUtils.isEmpty(pdf) ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvZan:
                // Like uses the key "type" and collect uses "type2"; the state key tells toggle
                // which label to redraw.
                toggle("zan", "type", zanType(), "is_zan");
                break;
            case R.id.tvCollect:
                toggle("shoucang", "type2", collectType(), "is_shoucang");
                break;
            case R.id.tvPdf:
                Intent intent = new Intent(this, PDFActivity.class);
                intent.putExtra("TITLE", tvTitle.getText().toString());
                // Passes the raw link; PDFActivity downloads the file itself.
                intent.putExtra("url", pdf);
                startActivity(intent);
                break;
        }
    }

    /** Posts App2/zan or App2/shoucang and shows the state the server answers. */
    private void toggle(String action, String typeKey, String type, final String stateKey) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", userid);
        maps.put("id", id);
        // For example, a like on this class posts userid, id and type=1, and a collect posts
        // type2=3.
        maps.put(typeKey, type);
        HttpClient.post(this, HOST + action, maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (TextUtils.isEmpty(response)) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(ClinicalResearchDetailActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("status").equals("OK")) {
                        // The label follows the value in the server's reply rather than flipping
                        // locally.
                        String state = new JSONObject(jsonObject.getString("data")).optString(stateKey);
                        if (stateKey.equals("is_zan")) showZan(state);
                        else showCollect(state);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
