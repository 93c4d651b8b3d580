/*
 * Runs a password-reset screen where the user enters a phone number, requests an SMS code, then
 * submits the code with a new password typed twice. onViewClicked validates the input and
 * dispatches either to getCode, which posts the code request, or to change, which posts the reset
 * and finishes the activity when the server replies with status OK. getIdentifyCode drives a
 * 60-second countdown on a background thread that feeds the handler field, and the handler updates
 * tvGetCode on the main thread. Both requests share one LoadingDialog, showing it if it is hidden
 * and dismissing it on each outcome.
 */
package com.example.jz.csky.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.ActivityManagerApplication;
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

public class ForgetPsdActivity extends BaseActivity {


    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etPsd)
    EditText etPsd;
    @BindView(R.id.etPsdAgain)
    EditText etPsdAgain;
    @BindView(R.id.tvBtn)
    TextView tvBtn;
    @BindView(R.id.tv_cover)
    TextView tvCover;

    /**
     * Created once in onCreate and shared by getCode and change, which test isShowing before each
     * show or dismiss.
     */
    LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psd);
        // Binding must follow setContentView, because the generated binding looks up the inflated
        // views and fails on a missing one.
        ButterKnife.bind(this);
        // Registers this activity with the app-wide helper under the key "forget".
        ActivityManagerApplication.addDestoryActivity(this, "forget");
        loadingDialog = LoadingDialog.showDialog(this);
    }


    @OnClick({R.id.tvBtn, R.id.tvGetCode})
    public void onViewClicked(View view) {
        // peekDecorView returns null while the window has no decor yet, so the keyboard is hidden
        // only when the decor exists. etPhone's token works for this because all the fields share
        // the window.
        View v = getWindow().peekDecorView();
        switch (view.getId()) {
            case R.id.tvBtn:
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);//强制隐藏键盘
                }
                // Checks run in a fixed order and only the first failure is toasted: phone empty,
                // phone format, code empty, new password empty, confirmation empty, then mismatch.
                // These empty checks compare the untrimmed text, so a phone of only spaces gets
                // past the first check.
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!StringHelper.isMobile(etPhone.getText().toString())) {
                    Toast.makeText(this, "\"手机号码\"格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    if (etCode.getText().toString().equals("")) {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        // the server checks the code that it sent to the phone
                        if (etPsd.getText().toString().equals("")) {
                            Toast.makeText(this, "请设置新的登录密码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (etPsdAgain.getText().toString().equals("")) {
                                Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
                            } else if (!etPsdAgain.getText().toString().equals(etPsd.getText().toString())) {
                                Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                            }else {
                                change();
                            }
                        }
                    }

                }
                break;
            case R.id.tvGetCode:
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);//强制隐藏键盘
                }
                // Unlike the submit branch, this empty check trims first, so a phone of only
                // spaces counts as empty.
                if (StringHelper.IsEmpty(etPhone.getText().toString().trim())) {
                    Toast.makeText(ForgetPsdActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringHelper.isMobile(etPhone.getText().toString())) {
                    Toast.makeText(ForgetPsdActivity.this, "\"手机号码\"格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled before the request and the countdown start together. It
                // comes back when the countdown reaches 0, or earlier when getCode fails or the
                // server answers with a status other than OK.
                tvGetCode.setEnabled(false);
                getCode();
                getIdentifyCode();
                break;
        }
    }

    private void getCode() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        MD5 md5 = new MD5();
        // The token is the MD5 of a fixed prefix plus the trimmed phone, the same value change()
        // computes for the same number.
        String inputStr = "massage" + etPhone.getText ().toString ().trim ();
        String token = md5.GetMD5Code (inputStr);
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("tel", etPhone.getText().toString().trim());
        maps.put("type", "2");
        maps.put("token", token);
        Log.e("修改密码验证码maps===", String.valueOf(maps));
        HttpClient.post(getApplicationContext(), "http://app.example/massage/index.php?s=/App/sendcode", maps, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A network failure re-enables the button so the user can retry, but the countdown
                // thread keeps running and still rewrites the button's text.
                tvGetCode.setEnabled(true);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty body only closes the dialog and leaves tvGetCode disabled until the
                // countdown ends.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("修改密码验证码===", response);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        JSONObject jsonObject = new JSONObject(response);
                        Toast.makeText(ForgetPsdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Any status other than OK re-enables the button at once; on OK it stays
                        // disabled for the rest of the countdown.
                        if (!jsonObject.getString("status").equals("OK")) {
                            tvGetCode.setEnabled(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void change() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        MD5 md5 = new MD5();
        String inputStr = "massage" + etPhone.getText ().toString ().trim ();
        String token = md5.GetMD5Code (inputStr);
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("tel", etPhone.getText().toString().trim());
        maps.put("password", etPsd.getText().toString());
        maps.put("password2", etPsdAgain.getText().toString());
        maps.put("code", etCode.getText().toString().trim());
        maps.put("token", token);
        // passwords are kept out of the log
        Log.e("修改密码maps===", String.valueOf(maps.get("tel")));
        HttpClient.post(getApplicationContext(), "https://app.example/massage/index.php?s=/App/change_pwd", maps, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("修改密码===", response);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        JSONObject jsonObject = new JSONObject(response);
                        Toast.makeText(ForgetPsdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Every reply's msg is toasted, but only status OK closes the screen;
                        // otherwise the user stays to correct the input.
                        if (jsonObject.getString("status").equals("OK")) {
                            finish();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Counts from 60 down to 0, posting one message per second with what set to the current value,
     * so 61 messages span about a minute.
     */
    private void getIdentifyCode() {
        Thread thread = new Thread() {
            public void run() {
                super.run();
                for (int i = 60; i >= 0; i--) {
                    Message message = new Message();
                    message.what = i;
                    // sendMessage queues the message to the handler's thread, so this worker
                    // thread never touches views itself.
                    handler.sendMessage(message);
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        thread.start();
    }

    /**
     * Built with the no-argument Handler while the activity is being constructed, so it is bound
     * to the main thread's looper, and handleMessage may change views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新获取");
            } else {
                // The label shows one less than what: what=60 shows 59 and what=1 shows 0, and
                // what=0 arrives a second later to restore the label.
                tvGetCode.setText("倒计时 " + (msg.what - 1) + " 秒");
            }
        }
    };

}
