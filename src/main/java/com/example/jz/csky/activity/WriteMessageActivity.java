/*
 * Sends a gift card to a friend: the send button runs give, which checks the entered phone number.
 * It then posts the user id from local storage, the card id from the launching intent's "ID"
 * extra, the number and the message. The server's msg is shown whatever the outcome, and the
 * screen closes only when status is "OK".
 */
package com.example.jz.csky.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.util.StringHelper;
import com.example.jz.csky.view.HeadTitle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 赠送好友: gives the gift card (extra ID) to the friend with the phone number entered. */
public class WriteMessageActivity extends BaseActivity {

    private EditText etPhone, etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_message);
        ((HeadTitle) findViewById(R.id.flowHead)).setTitle("赠送好友");
        etPhone = (EditText) findViewById(R.id.etPhone);
        etMessage = (EditText) findViewById(R.id.etMessage);
        findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                give();
            }
        });
    }

    private void give() {
        // The number is trimmed before the checks and the request; the message is sent as typed.
        String tel = etPhone.getText().toString().trim();
        if (StringHelper.IsEmpty(tel)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both checks return before any request is built, so an empty or malformed number never
        // reaches the server.
        if (!StringHelper.isMobile(tel)) {
            Toast.makeText(this, "\"手机号码\"格式不正确!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", new LocalData().GetStringData(this, "id"));
        maps.put("id", getIntent().getStringExtra("ID"));
        maps.put("tel", tel);
        maps.put("message", etMessage.getText().toString());
        HttpClient.post(this, "https://app.example/massage/index.php?s=/App2/giveCard", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // msg is read before status, so a reply without msg throws before the status
                    // check and the screen stays open.
                    Toast.makeText(WriteMessageActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("status").equals("OK")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
