/*
 * Login screen that checks the phone and password, asks the user to accept the service terms, then
 * posts the credentials and stores the returned profile. onCreate binds the views, registers the
 * activity under "reg", creates the loading dialog and builds the terms popup content in initView.
 * showPop reuses that popView, so it depends on initView having run. The stored "agree" value
 * gates both the first-focus popup and the login button: when it is missing, empty or the text
 * "null", the popup appears instead of a request. A successful login saves the profile, calls
 * destoryActivity for each registered key and opens MainActivity.
 */
package com.example.jz.csky.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jz.csky.MainActivity;
import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.ActivityManagerApplication;
import com.example.jz.csky.util.LoadingDialog;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.util.MD5;
import com.example.jz.csky.util.StringHelper;
import com.example.jz.csky.view.HeadTitle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPsd)
    EditText etPsd;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvForget)
    TextView tvForget;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    /**
     * Created once in onCreate and reused: login shows it, and each response path dismisses it.
     */
    LoadingDialog loadingDialog;
    /**
     * Rebuilt on every showPop call, and the agree and disagree buttons dismiss whichever instance
     * is current.
     */
    private PopupWindow popupWindow;
    View popView;
    TextView tvPop, tvDisagree, tvAgree;
    /**
     * Holds the last value read from the "agree" key of LocalData, which is re-read before every
     * check rather than trusted from an earlier read.
     */
    String agree ="";
    /**
     * Limits the focus-driven terms check to the first time the window gains focus, so returning
     * from another screen or dialog does not repeat it.
     */
    private boolean isFirst = true;
    /**
     * On each message, re-reads "agree" and shows the terms popup if it is unset. The message
     * contents are ignored.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LocalData localData = new LocalData();
            agree = localData.GetStringData(LoginActivity.this, "agree");
            if (agree == null || agree.equals("null") || agree.equals("")) {
                showPop();
            }

            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registers under "reg", so the cleanup loop after a successful login also passes this key
        // to destoryActivity along with the others.
        ActivityManagerApplication.addDestoryActivity(this, "reg");
        loadingDialog = LoadingDialog.showDialog(LoginActivity.this);
        initView();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && isFirst){
            isFirst=false;
            LocalData localData = new LocalData();
            agree = localData.GetStringData(LoginActivity.this, "agree");
            if (agree == null || agree.equals("null") || agree.equals("")) {
                showPop();
            }
            //获取到焦点
        }
    }

    @OnClick({ R.id.tvRegister, R.id.tvLogin, R.id.tvForget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRegister:
                Intent intent = new Intent(this,ReginsterActivity.class);
                startActivity(intent);
                break;
            // Validation runs in this order: empty trimmed phone, then isMobile on the raw phone
            // text, then empty password. The first failure shows a toast and returns without any
            // network call.
            case R.id.tvLogin:
                if (StringHelper.IsEmpty(etPhone.getText().toString().trim())) {
                    Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringHelper.isMobile(etPhone.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "\"手机号码\"格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPsd.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Even with valid input, nothing is sent until "agree" is set. A first tap shows
                // the terms popup, and a tap after agreeing actually logs in.
                LocalData localData = new LocalData();
                agree = localData.GetStringData(LoginActivity.this, "agree");
                if (agree == null || agree.equals("null") || agree.equals("")) {
                    showPop();
                } else {
                    login();
                }
                break;
            case R.id.tvForget:
                Intent intent2 = new Intent(this,ForgetPsdActivity.class);
                startActivity(intent2);
                break;
        }
    }
    /**
     * Shows the loading dialog, builds the form map from the phone, password and a token, and
     * posts it. The callbacks below do all the follow-up work.
     */
    private void login() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        MD5 md5 = new MD5();
        // The token depends only on the phone number: for input "  X  " the argument passed to
        // GetMD5Code is "massageX".
        String token = md5.GetMD5Code("massage" + etPhone.getText().toString().trim());
        Map<String, Object> maps = new HashMap<>();
        maps.put("tel", etPhone.getText().toString().trim());
        maps.put("password", etPsd.getText().toString());
        maps.put("token", token);
        maps.put("clientid", "");
        maps.put("devicetype", "0");

        // 不记录密码和令牌
        Log.e("登录maps===", "tel=" + maps.get("tel"));
        // The loading dialog stays up until one of the two callbacks dismisses it.
        HttpClient.post(getApplicationContext(), "https://app.service.example/massage/index.php?s=/App/login_pwd", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty response skips parsing and only dismisses the dialog.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("登录===", response);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        JSONObject jsonObject = new JSONObject(response);
                        // The server's msg is shown whatever the status, so a rejected login shows
                        // the server's text. Only status "OK" continues.
                        Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getString("status").equals("OK")) {
                            // The "data" value is read as a string and parsed again, which accepts
                            // either a nested object or JSON text. A missing key throws
                            // JSONException before any SaveData call, so nothing is stored and the
                            // user stays here.
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            String id = jsonObject1.getString("id");
                            String nickname = jsonObject1.getString("nickname");
                            String tel = jsonObject1.getString("tel");
                            String type = jsonObject1.getString("type");
                            String headimgurl = jsonObject1.getString("headimgurl");//headImage

                            new LocalData().SaveData(getApplicationContext(), "id", id);
                            new LocalData().SaveData(getApplicationContext(), "phone", tel);
                            new LocalData().SaveData(getApplicationContext(), "nickname", nickname);
                            new LocalData().SaveData(getApplicationContext(), "TYPE", type);
                            new LocalData().SaveData(getApplicationContext(), "headimage", headimgurl);
                            new LocalData().SaveData(getApplicationContext(), "login", "yes");//是否登录
                            // Every key registered with ActivityManagerApplication, including
                            // "reg" from onCreate, is copied into a JSONArray and passed to
                            // destoryActivity before MainActivity starts.
                            Map<String, Activity> map = ActivityManagerApplication.getDestoryMap();
                            //开始遍历
                            JSONArray jsonMembers = new JSONArray(map.keySet());
                            //遍历json数组
                            for (int i = 0; i < jsonMembers.length(); i++) {
                                try {
                                    ActivityManagerApplication.destoryActivity(String.valueOf(jsonMembers.get(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Finishing this activity after starting MainActivity keeps the back
                            // button from returning to login.
                            Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                            startActivity(intent);
                            finish();//关闭当前页面

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Covers both the success path and a JSON failure. On the normal path the
                        // dismiss at the top of the try has already run, so this check finds the
                        // dialog hidden.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                } else {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

        });
    }
    /**
     * Builds the popup content once: it finds the text and the two buttons in pop_reginster, sets
     * their listeners and assembles the terms notice.
     */
    private void initView() {
        popView = LayoutInflater.from(this).inflate(R.layout.pop_reginster, null);
        tvPop = (TextView) popView.findViewById(R.id.tv);
        tvDisagree = (TextView) popView.findViewById(R.id.tvDisagree);
        tvAgree = (TextView) popView.findViewById(R.id.tvAgree);
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                LocalData localData = new LocalData();
                // Storing "" counts as not agreed, just like a missing key, so the popup returns
                // on the next login tap.
                localData.SaveData(getApplicationContext(), "agree", "");
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                LocalData localData = new LocalData();
                // Storing "1" passes the "agree" check, so the next login tap sends the request.
                localData.SaveData(getApplicationContext(), "agree", "1");
            }
        });
        // The notice is five pieces appended in order. Only the second and fourth carry
        // ClickableSpans, which open TermsOfServiceActivity and PrivacyClauseActivity.
        SpannableString spannableString = new SpannableString("为保障您的权益，请在注册和使用流程中，阅读并理解");
        SpannableString spannableString2 = new SpannableString("《用户服务协议》");
        SpannableString spannableString3 = new SpannableString("和");
        SpannableString spannableString4 = new SpannableString("《隐私条款》");
        SpannableString spannableString5 = new SpannableString("的条款内容，以了解您的权利和义务。点击同意即表示您已充分阅读并接受以上协议内容。阅读中若对相关协议或条款有任何疑问，可咨询示例健康平台客服。我们将严格按照条款规定内容，使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。");


        // The span covers the whole bracketed title. updateDrawState recolors it to my_main and
        // removes the default link underline.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(LoginActivity.this, TermsOfServiceActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.my_main));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(LoginActivity.this, PrivacyClauseActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.my_main));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tvPop.append(spannableString);
        tvPop.append(spannableString2);
        tvPop.append(spannableString3);
        tvPop.append(spannableString4);
        tvPop.append(spannableString5);
        // Without LinkMovementMethod the TextView ignores touches on ClickableSpans, and neither
        // link would open.
        tvPop.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Each call wraps the shared popView in a new PopupWindow and centers it through tvLogin's
     * window.
     */
    private void showPop() {
        popupWindow = new PopupWindow(this);
        //给popupWindow设置布局
        popupWindow.setContentView(popView);
        //设置popupWindow弹出的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置高度
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //弹窗外部不可触摸
        popupWindow.setOutsideTouchable(false);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //在屏幕中央显示
        popupWindow.showAtLocation(tvLogin, Gravity.CENTER, 0, 0);
        // tvCover acts as a half-transparent mask behind the popup. The dismiss listener hides it
        // again whichever button closed the popup.
        tvCover.setVisibility(View.VISIBLE);
        tvCover.setAlpha(0.5f);
        //控件消失的时候使遮罩消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvCover.setVisibility(View.INVISIBLE);
            }
        });


    }
}
