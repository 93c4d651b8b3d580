/*
 * Shows the user's distribution balance, total profit and total sales, lets them request a
 * withdrawal, and opens record pages. onCreate reads the stored user id, builds the withdrawal
 * popup once in initView, then loads the figures with getInformation. Clicking the balance area or
 * the withdraw label calls showPop, which shows that same popup view in a new PopupWindow over a
 * dimming cover. Confirming posts the amount with an MD5 token; on an OK reply it closes the popup
 * and calls getInformation again so the balance refreshes. The four record rows start
 * HfiveActivity with a "where" code naming the list to show.
 */
package com.example.jz.csky.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LoadingDialog;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.util.MD5;
import com.example.jz.csky.view.HeadTitle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionCenterActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.llBalance)
    LinearLayout llBalance;
    @BindView(R.id.tvProfit)
    TextView tvProfit;
    @BindView(R.id.llProfit)
    LinearLayout llProfit;
    @BindView(R.id.tvZXS)
    TextView tvZXS;
    @BindView(R.id.llZXS)
    LinearLayout llZXS;
    @BindView(R.id.rlZHJL)
    RelativeLayout rlZHJL;
    @BindView(R.id.rlTXJL)
    RelativeLayout rlTXJL;
    @BindView(R.id.rlSYJL)
    RelativeLayout rlSYJL;
    @BindView(R.id.rlSXJL)
    RelativeLayout rlSXJL;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    @BindView(R.id.tvTX)
    TextView tvTX;
    @BindView(R.id.rl)
    RelativeLayout rl;
    View popView;
    /**
     * Starts empty and is filled from LocalData key "id" in onCreate; both the profile request and
     * the withdrawal request send it as "userid".
     */
    String userid = "";
    /**
     * Replaced with a new PopupWindow on every showPop call; the cancel and confirm handlers
     * dismiss whichever window is current.
     */
    private PopupWindow popupWindow;
    private TextView tvCancel;
    private TextView tvSure;
    private EditText etMoney;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_center);
        ButterKnife.bind(this);

        //获取用户id
        LocalData localData = new LocalData();
        // This must run before initView and getInformation, because both send userid in their
        // requests.
        userid = localData.GetStringData(this,"id");
        loadingDialog = LoadingDialog.showDialog(this);
        initView();

        getInformation();
    }

    /***
     * 获取个人信息
     */
    private void getInformation() {
        // The request sends only the user id; the reply's status and msg fields decide between
        // updating the figures and showing a toast.
        Map<String,Object> maps = new HashMap<>();
        maps.put("userid",userid);
        Log.e("获取个人信息maps===",String.valueOf(maps));
        HttpClient.post(DistributionCenterActivity.this, "http://app.service.example/massage/index.php?s=/App/getUserInfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Log.e("获取个人信息===",response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equals("OK")){

                            // "data" is read as a string and parsed again, so it may arrive either
                            // as a nested object or as JSON text.
                            String data = jsonObject.getString("data");
                            JSONObject object = new JSONObject(data);
                            // Each getString throws JSONException when its key is absent, so a
                            // reply missing any of these keys skips the three setText calls and
                            // only prints the stack trace.
                            object.getString("id");
                            object.getString("nickname");
                            object.getString("tel");
                            object.getString("type");
                            object.getString("headimgurl");
                            object.getString("message_number");
                            String balance = object.getString("balance");
                            String total_profit = object.getString("total_profit");
                            String total_sell = object.getString("total_sell");
                            object.getString("img_show");
                            object.getString("fathertel");

                            tvBalance.setText(balance);
                            tvProfit.setText(total_profit);
                            tvZXS.setText(total_sell);
                        }else {
                            Toast.makeText(DistributionCenterActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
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
     * 弹框初始化
     */
    private void initView() {
        // The popup layout is inflated once and reused by every PopupWindow that showPop creates,
        // so text typed into etMoney stays there between openings.
        popView = LayoutInflater.from(this).inflate(R.layout.layout_tx, null);
        tvCancel = (TextView) popView.findViewById(R.id.tvCancel);
        tvSure = (TextView) popView.findViewById(R.id.tvSure);
        etMoney = (EditText) popView.findViewById(R.id.etMoney);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The filter caps digits after the decimal point, and the watcher below removes a lone
        // point or a second point.
        etMoney.setFilters(new InputFilter[]{lengthFilter});
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A point typed as the first character is cleared, so the amount never starts with
                // ".".
                if (etMoney.getText().toString().length() == 1 && etMoney.getText().toString().equals(".")) {
                    etMoney.setText("");
                }
                //判断是否有两个小数点
                if (s.toString().indexOf(".") >= 0) {
                    // This searches again from one past the first point. Example: "1.2." has its
                    // first point at 1 and another at 3, so the last character is dropped, leaving
                    // "1.2", and the cursor moves to the end.
                    if (etMoney.getText().toString().indexOf(".", etMoney.getText().toString().indexOf(".") + 1) > 0) {
                        etMoney.setText(etMoney.getText().toString().substring(0, etMoney.getText().toString().length() - 1));
                        etMoney.setSelection(etMoney.getText().toString().length());
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field or the exact text "0" is rejected here; any other text is
                // sent unchanged as the amount.
                if (etMoney.getText().toString().equals("")||etMoney.getText().toString().equals("0")){
                    Toast.makeText(DistributionCenterActivity.this,"提现金额不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    LocalData data = new LocalData();
                    String s = data.GetStringData(DistributionCenterActivity.this, "phone");
                    MD5 md5 = new MD5();
                    // The token is the MD5 of the literal prefix "massage" followed by the phone
                    // number saved under "phone".
                    String token = md5.GetMD5Code("massage" + s);

                    Map<String,Object> maps = new HashMap<>();
                    maps.put("userid",userid);
                    maps.put("money",etMoney.getText().toString());
                    maps.put("token",token);
                    if (!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }

                    InputMethodManager imm = (InputMethodManager) DistributionCenterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden with the clicked button's window token before the
                    // request starts.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // the token is not written to the log
                    Map<String,Object> logMaps = new HashMap<>(maps);
                    logMaps.remove("token");
                    Log.e("提现maps===",String.valueOf(logMaps));
                    HttpClient.post(DistributionCenterActivity.this, "https://app.service.example/massage/index.php?s=/Pay/tixian", maps, new HttpResponseHandler() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Log.e("提现===",response);
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The server's msg is shown whatever the status is. Only an OK
                                    // reply closes the popup and reloads the figures.
                                    Toast.makeText(DistributionCenterActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                    if (jsonObject.getString("status").equals("OK")){
                                        if (loadingDialog.isShowing()){
                                            loadingDialog.dismiss();
                                        }
                                        popupWindow.dismiss();
                                        getInformation();
                                    }else {
                                        if (loadingDialog.isShowing()){
                                            loadingDialog.dismiss();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Every path through this handler, including bad JSON, an
                                    // empty body and network failure, dismisses the loading
                                    // dialog.
                                    loadingDialog.dismiss();
                                }
                            } else {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });

    }

    //用来做输入金额限制，提现
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            //source:当前输入的字符
            //start:输入字符的开始位置
            //end:输入字符的结束位置
            //dest：当前已显示的内容
            //dstart:当前光标开始位置
            //dend:当前光标结束位置
            if ("".equals(source.toString())) {//这里为删除时要显示的内容
                return null;
            }
            String dStr = dest.toString();
            // split drops a trailing empty piece. For dest "12." this gives ["12"], so a first
            // fractional digit is accepted.
            String[] splits = dStr.split("\\.");
            if (splits.length > 1) {
                //判断小数点后只能输入两位
                int dotValue = splits[1].length();
                // Example: dest "12.3" gives dotValue 1 and diff 0, so the input is kept. Dest
                // "12.34" gives diff 1, so a typed "5" (start 0, end 1) becomes subSequence(0, 0),
                // which is empty and rejected.
                int diff = dotValue + 1 - 2;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };
    @OnClick({R.id.llBalance, R.id.rlZHJL, R.id.rlTXJL, R.id.rlSYJL, R.id.rlSXJL, R.id.tvTX})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The balance area and the withdraw label (tvTX) both open the same withdrawal popup.
            case R.id.llBalance:
                showPop();
                break;
            case R.id.rlZHJL:
                // The four record rows open the same activity and differ only in the "where"
                // extra: ZHMX, TXMX, SYMX or XSMX.
                Intent intent = new Intent(DistributionCenterActivity.this, HfiveActivity.class);
                intent.putExtra("where", "ZHMX");
                startActivity(intent);
                break;
            case R.id.rlTXJL:
                Intent intent1 = new Intent(DistributionCenterActivity.this, HfiveActivity.class);
                intent1.putExtra("where", "TXMX");
                startActivity(intent1);
                break;
            case R.id.rlSYJL:
                Intent intent2 = new Intent(DistributionCenterActivity.this, HfiveActivity.class);
                intent2.putExtra("where", "SYMX");
                startActivity(intent2);
                break;
            case R.id.rlSXJL:
                Intent intent3 = new Intent(DistributionCenterActivity.this, HfiveActivity.class);
                intent3.putExtra("where", "XSMX");
                startActivity(intent3);
                break;
            case R.id.tvTX:
                showPop();
                break;
        }
    }

    /**
     * 提现弹框
     */
    private void showPop() {
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popView);
        // With a background drawable set, the window can be dismissed by the back key while
        // setFocusable(true) lets etMoney receive keyboard input.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the window do not dismiss it, so the user has to cancel, confirm or
        // press back.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(tv1, Gravity.CENTER, 0, 0);
        // tvCover acts as a half-transparent overlay behind the popup, and the dismiss listener
        // hides it again however the popup closes.
        tvCover.setVisibility(View.VISIBLE);
        tvCover.setAlpha(0.5f);
        //当PopupWindow消失时,恢复其为原来的颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvCover.setVisibility(View.INVISIBLE);
            }
        });
    }
}
