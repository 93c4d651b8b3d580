/*
 * Registers a user: onClick validates the form, getCode asks the server for an SMS code, and
 * register submits the account and closes the screen when the server answers OK. A main-looper
 * Handler runs the resend countdown held in count, ticking once a second on tvGetCode.
 * stopCountdown cancels it and re-enables the button when the code request fails. Both requests
 * share one loadingDialog, shown before posting and dismissed in each callback, and onDestroy
 * drops pending ticks.
 */
package com.example.jz.csky.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LoadingDialog;
import com.example.jz.csky.util.MD5;
import com.example.jz.csky.util.StringHelper;
import com.example.jz.csky.view.HeadTitle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/** Registration: phone, SMS code (60 s countdown), password twice, optional inviter's phone. */
public class ReginsterActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone, etCode, etPsd, etPsdAgain, etInvite;
    private TextView tvGetCode;
    private LoadingDialog loadingDialog;
    /**
     * Seconds left on the resend countdown; set to 60 per code request and decremented by each
     * tick.
     */
    private int count;

    /**
     * Each message is one tick: it decrements count and, while count is 0 or more, shows it and
     * posts the next tick 1 s later. From count = 60 the label reads 59, 58 … 0, and the tick
     * after that sees -1 and re-enables the button, about 60 s after the tap.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            count--;
            if (count < 0) {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新获取");
            } else {
                tvGetCode.setText("倒计时 " + count + " 秒");
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reginster);
        HeadTitle flowHead = (HeadTitle) findViewById(R.id.flowHead);
        flowHead.setTitle("注册");
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCode = (EditText) findViewById(R.id.etCode);
        etPsd = (EditText) findViewById(R.id.etPsd);
        etPsdAgain = (EditText) findViewById(R.id.etPsdAgain);
        etInvite = (EditText) findViewById(R.id.etInvite);
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tvBtn).setOnClickListener(this);
        loadingDialog = LoadingDialog.showDialog(this);
    }

    @Override
    public void onClick(View view) {
        // Read once for both buttons; trimmed, so spaces alone count as empty.
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tvGetCode:
                if (StringHelper.IsEmpty(phone)) {
                    Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringHelper.isMobile(phone)) {
                    Toast.makeText(this, "\"手机号码\"格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the request so it can't be tapped again; it returns at the end
                // of the countdown or through stopCountdown.
                tvGetCode.setEnabled(false);
                getCode(phone);
                count = 60;
                // Clears any pending tick first so only one chain of ticks runs; the first tick
                // then fires at once.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(0);
                break;
            case R.id.tvBtn:
                String invite = etInvite.getText().toString().trim();
                // Checks run in order and only the first failing one is toasted. The inviter's
                // phone is optional but must pass isMobile when given; passwords are compared
                // untrimmed.
                if (phone.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!StringHelper.isMobile(phone)) {
                    Toast.makeText(this, "\"手机号码\"格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (etCode.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (etPsd.getText().toString().equals("")) {
                    Toast.makeText(this, "请设置登录密码", Toast.LENGTH_SHORT).show();
                } else if (etPsdAgain.getText().toString().equals("")) {
                    Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
                } else if (!etPsdAgain.getText().toString().equals(etPsd.getText().toString())) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else if (!invite.equals("") && !StringHelper.isMobile(invite)) {
                    Toast.makeText(this, "\"邀请人手机号\"格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    register(phone, invite);
                }
                break;
        }
    }

    /**
     * Cancels the pending tick and restores the first label, not the 重新获取 label the countdown ends
     * with.
     */
    private void stopCountdown() {
        handler.removeCallbacksAndMessages(null);
        tvGetCode.setEnabled(true);
        tvGetCode.setText("获取验证码");
    }

    private void getCode(String phone) {
        // A show while already showing is skipped.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("tel", phone);
        maps.put("type", "1");
        // The token is GetMD5Code of the fixed prefix "massage" followed by the phone.
        maps.put("token", new MD5().GetMD5Code("massage" + phone));
        Log.e("注册验证码maps===", String.valueOf(maps));
        HttpClient.post(getApplicationContext(), "http://app.example/massage/index.php?s=/App/sendcode", maps, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A network failure ends the countdown so the user can ask again at once.
                stopCountdown();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Log.e("注册验证码===", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // msg is toasted whatever the status; a non-OK status stops the countdown,
                        // while OK leaves it running.
                        Toast.makeText(ReginsterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (!jsonObject.getString("status").equals("OK")) {
                            stopCountdown();
                        }
                    } catch (JSONException e) {
                        // A malformed answer is only logged and the countdown keeps running.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void register(String phone, String invite) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("tel", phone);
        maps.put("code", etCode.getText().toString().trim());
        maps.put("password", etPsd.getText().toString());
        // Empty when no inviter was entered.
        maps.put("invite_tel", invite);
        Log.e("注册maps===", phone);
        HttpClient.post(getApplicationContext(), "https://app.example/massage/index.php?s=/App/register", maps, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Log.e("注册===", result);
                        JSONObject jsonObject = new JSONObject(result);
                        Toast.makeText(ReginsterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Only OK closes the screen; otherwise the form stays filled for the user
                        // to correct after reading the toast.
                        if (jsonObject.getString("status").equals("OK")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks, which would otherwise keep rescheduling themselves and touching
        // tvGetCode after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
