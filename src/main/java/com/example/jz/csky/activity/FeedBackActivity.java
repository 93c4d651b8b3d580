/*
 * Collects feedback text and rejects it if it is blank after trimming. Otherwise it posts the text
 * with the user id stored under "id" in LocalData. The server's msg is toasted in every reply, and
 * status "OK" closes the screen.
 */
package com.example.jz.csky.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.HeadTitle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

	@BindView(R.id.flowHead)
	HeadTitle flowHead;
	@BindView(R.id.etContent)
	EditText etContent;
	@BindView(R.id.tvSend)
	TextView tvSend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.tvSend)
	public void onViewClicked() {

		// The trim is used only for the emptiness check; the map gets the untrimmed text, so "  hi
		// " passes and is sent as "  hi ".
		String content = etContent.getText().toString().trim();

		if (content.equals("")){
			Toast.makeText(this, "反馈内容不得为空", Toast.LENGTH_SHORT).show();
		}else {
			//获取当前用户id
			LocalData localData = new LocalData();
			String userid = localData.GetStringData(this, "id");

			//提交意见反馈
			Map<String, Object> maps = new HashMap<>();
			maps.put("userid",userid);
			maps.put("content", etContent.getText().toString());
			Log.e("意见反馈maps===", String.valueOf(maps));
			// JSON errors in the reply are only printed, and a failure goes to the base handler,
			// so the screen stays open in both cases.
			HttpClient.post(this, "http://app.shop.example/massage/index.php?s=/App2/feedback", maps, new HttpResponseHandler() {

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					if (!TextUtils.isEmpty(result)) {
						try {
							Log.e("意见反馈===", result);
							JSONObject jsonObject = new JSONObject(result);
							String msg = jsonObject.getString("msg");
							Toast.makeText(FeedBackActivity.this, msg, Toast.LENGTH_SHORT).show();

							if (jsonObject.getString("status").equals("OK")) {
								finish();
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

	}
}
