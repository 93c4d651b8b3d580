/*
 * Lets the signed-in user view and edit payout account details, either as a natural person ("自然人")
 * or as an enterprise ("企业"). onCreate reads the user id and phone from LocalData, builds a
 * two-item type picker, then calls getInformation, which fetches the saved details and fills
 * whichever panel matches the returned account_type. The picker and the server reply both switch
 * between llPersonal and llCompany by writing tvTypeName, and onViewClicked reads that same label
 * to decide which panel to validate and send. Every request carries userid and a token hashed from
 * tel, so both must be loaded before any call.
 */
package com.example.jz.csky.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.util.MD5;
import com.example.jz.csky.view.HeadTitle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the bound views: tvTypeName is the single source for which account type is
 * active, and the two panels hold the field values that are sent.
 */
public class PerfectInformationActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTypeName)
    TextView tvTypeName;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.rlChoice)
    RelativeLayout rlChoice;
    @BindView(R.id.etSH)
    EditText etSH;
    @BindView(R.id.etBankCard)
    EditText etBankCard;
    @BindView(R.id.etAccountName)
    EditText etAccountName;
    @BindView(R.id.etBank)
    EditText etBank;
    @BindView(R.id.etAliAccount1)
    EditText etAliAccount1;
    @BindView(R.id.llCompany)
    LinearLayout llCompany;
    @BindView(R.id.etID)
    EditText etID;
    @BindView(R.id.etBankCard2)
    EditText etBankCard2;
    @BindView(R.id.etAccountName2)
    EditText etAccountName2;
    @BindView(R.id.etBank2)
    EditText etBank2;
    @BindView(R.id.etAliAccount2)
    EditText etAliAccount2;
    @BindView(R.id.llPersonal)
    LinearLayout llPersonal;
    @BindView(R.id.tvFinish)
    TextView tvFinish;
    private String mType = "";
    /**
     * Sent as "userid" in both the fetch and the update request; empty until onCreate reads it.
     */
    private String userid ="";
    /**
     * Only used as input to the request token, which is recomputed the same way before each call.
     */
    private String tel ="";
    OptionsPickerView pvOptions1;
    /**
     * Order matters: picker index 0 yields "自然人" and index 1 yields "企业", and every branch below
     * compares tvTypeName against these exact strings.
     */
    List<String> options1Items1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        ButterKnife.bind(this);
        // These reads must come before getInformation at the end of onCreate, because that request
        // uses userid and tel.
        mType=new LocalData().GetStringData(this,"TYPE");
        userid=new LocalData().GetStringData(this,"id");
        tel=new LocalData().GetStringData(this,"phone");
        options1Items1.add("自然人");
        options1Items1.add("企业");
        // options1 is the index into options1Items1; for example, choosing the second row gives 1,
        // the label becomes "企业", the company panel shows and the personal panel hides. Entered
        // text in the hidden panel is kept, not cleared.
        pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvTypeName.setText(options1Items1.get(options1));
                if (tvTypeName.getText().toString().equals("自然人")){
                    llCompany.setVisibility(View.GONE);
                    llPersonal.setVisibility(View.VISIBLE);
                }else if (tvTypeName.getText().toString().equals("企业")){
                    llCompany.setVisibility(View.VISIBLE);
                    llPersonal.setVisibility(View.GONE);
                }
            }
        })
                .setTitleText("选择用户类型")

                .build();
        // The list is already filled here, so the picker shows both options when rlChoice opens
        // it.
        pvOptions1.setPicker(options1Items1);
        // Runs last, after ButterKnife has bound the views, because the response handler writes
        // straight into them.
        getInformation();
    }
    private void getInformation(){
        // Request token: MD5 of the fixed prefix and the user's phone number
        MD5 md5 = new MD5();
        String token = md5.GetMD5Code("massage"+tel);
        // The fetch sends only the user id and token; the server reply decides which type and
        // values are shown.
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("userid", userid);
        maps.put("token", token);

        // Only key names are logged, so the token value stays out of the log.
        Log.e("获取账户信息maps===", String.valueOf(maps.keySet()));
        HttpClient.post(PerfectInformationActivity.this, "https://app.backend.example/massage/index.php?s=/App/getAccountInfo", maps,
                new HttpResponseHandler() {

                    // Failure is left to the HttpResponseHandler default, so the screen keeps
                    // whatever the layout and any earlier selection show.
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // An empty reply is ignored and leaves the form untouched.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // the answer holds ID, bank and account numbers: it is not logged
                                JSONObject jsonObj = new JSONObject(response);
                                // getString throws JSONException when "status" is absent, which
                                // the catch below swallows; a status other than "OK" shows the
                                // server's "msg" instead.
                                if (jsonObj.getString("status").equals("OK")) {
                                    // "data" is read as a string and parsed again, so this works
                                    // whether the server sends a nested object or its JSON text.
                                    String data = jsonObj.getString("data");
                                    JSONObject dataObj = new JSONObject(data);
                                    // All six fields are read before any view is written, so one
                                    // missing key throws and leaves every field unfilled rather
                                    // than half filled.
                                    String account_type=dataObj.getString("account_type");
                                    String account_number=dataObj.getString("account_number");
                                    String bank_number=dataObj.getString("bank_number");
                                    String account_name=dataObj.getString("account_name");
                                    String bank_name=dataObj.getString("bank_name");
                                    String ali_account=dataObj.getString("ali_account");
                                    // Type "1" fills the personal panel, with account_number going
                                    // to etID; type "2" fills the company panel, with the same
                                    // account_number going to etSH. Values are copied as returned,
                                    // with no checks.
                                    if (account_type.equals("1")){
                                        tvTypeName.setText("自然人");
                                        llCompany.setVisibility(View.GONE);
                                        llPersonal.setVisibility(View.VISIBLE);
                                        etID.setText(account_number);
                                        etBankCard2.setText(bank_number);
                                        etAccountName2.setText(account_name);
                                        etBank2.setText(bank_name);
                                        etAliAccount2.setText(ali_account);
                                    }else if (account_type.equals("2")){
                                        tvTypeName.setText("企业");
                                        llCompany.setVisibility(View.VISIBLE);
                                        llPersonal.setVisibility(View.GONE);
                                        etSH.setText(account_number);
                                        etBankCard.setText(bank_number);
                                        etAccountName.setText(account_name);
                                        etBank.setText(bank_name);
                                        etAliAccount1.setText(ali_account);
                                    }else {
                                        llCompany.setVisibility(View.GONE);
                                        llPersonal.setVisibility(View.GONE);
                                    }

                                } else {
                                    Toast.makeText(PerfectInformationActivity.this, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Both clicks arrive here through the binding class, which routes each view to this method;
     * the switch picks by view id.
     */
    @OnClick({R.id.rlChoice, R.id.tvFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlChoice:
                pvOptions1.show();
                break;
            case R.id.tvFinish:
                // An empty label means no type was chosen. A label that is neither of the two
                // option strings matches no branch, so the tap does nothing.
                if (tvTypeName.getText().toString().equals("")){
                    Toast.makeText(PerfectInformationActivity.this, "请先选择用户类型", Toast.LENGTH_SHORT).show();
                }else if (tvTypeName.getText().toString().equals("自然人")){
                    // Fields are checked top to bottom and only the first empty one is reported;
                    // for example, with ID filled but the bank card empty, only the bank-account
                    // prompt shows. The check is equals(""), so text made only of spaces passes.
                    if (etID.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                    }else if (etBankCard2.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入银行账号", Toast.LENGTH_SHORT).show();
                    }else if (etAccountName2.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入账户名称", Toast.LENGTH_SHORT).show();
                    }else if (etBank2.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入开户行", Toast.LENGTH_SHORT).show();
                    }else if (etAliAccount2.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                    }else {

                        // Same token as in getInformation: MD5 of the prefix plus tel.
                        MD5 md5 = new MD5();
                        String token = md5.GetMD5Code("massage"+tel);
                        Map<String, Object> maps = new HashMap<String, Object>();
                        maps.put("userid", userid);
                        // "1" is the code getInformation reads back as the personal type, so a
                        // saved record reloads into this panel.
                        maps.put("account_type", "1");
                        maps.put("account_number", etID.getText().toString());
                        maps.put("bank_number", etBankCard2.getText().toString());
                        maps.put("account_name", etAccountName2.getText().toString());
                        maps.put("bank_name", etBank2.getText().toString());
                        maps.put("ali_account", etAliAccount2.getText().toString());
                        maps.put("token", token);

                        Log.e("更新账户信息maps===", String.valueOf(maps.keySet()));
                        // The activity stays open until the server answers with status "OK"; every
                        // other outcome leaves the form as entered.
                        HttpClient.post(PerfectInformationActivity.this, "https://app.backend.example/massage/index.php?s=/App/updateAccountInfo", maps,
                                new HttpResponseHandler() {

                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        super.onFailure(request, e);
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        super.onSuccess(response);
                                        if (!TextUtils.isEmpty(response)) {
                                            try {
                                                Log.e("更新账户信息===", response);
                                                JSONObject jsonObj = new JSONObject(response);
                                                // The server message is shown whatever the status;
                                                // if "msg" is absent the exception skips both the
                                                // toast and the finish.
                                                Toast.makeText(PerfectInformationActivity.this, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                                if (jsonObj.getString("status").equals("OK")) {
                                                    jsonObj.getString("data");

                                                    // Closing on success returns the user to the
                                                    // previous screen with no result passed back.
                                                    PerfectInformationActivity.this.finish();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                    }

                }else if (tvTypeName.getText().toString().equals("企业")){
                    // Same first-empty-field order as the personal branch, applied to the company
                    // panel.
                    if (etSH.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入税号", Toast.LENGTH_SHORT).show();
                    }else if (etBankCard.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入银行账号", Toast.LENGTH_SHORT).show();
                    }else if (etAccountName.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入账户名称", Toast.LENGTH_SHORT).show();
                    }else if (etBank.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入开户行", Toast.LENGTH_SHORT).show();
                    }else if (etAliAccount1.getText().toString().equals("")){
                        Toast.makeText(PerfectInformationActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                    }else {
                        MD5 md5 = new MD5();
                        String token = md5.GetMD5Code("massage"+tel);
                        Map<String, Object> maps = new HashMap<String, Object>();
                        maps.put("userid", userid);
                        // "2" pairs with the company branch in getInformation.
                        maps.put("account_type", "2");
                        // The tax number shares the account_number key with the personal ID
                        // number; only account_type tells the server which one it is.
                        maps.put("account_number", etSH.getText().toString());
                        maps.put("bank_number", etBankCard.getText().toString());
                        maps.put("account_name", etAccountName.getText().toString());
                        maps.put("bank_name", etBank.getText().toString());
                        maps.put("ali_account", etAliAccount1.getText().toString());
                        maps.put("token", token);

                        Log.e("更新账户信息maps===", String.valueOf(maps.keySet()));
                        HttpClient.post(PerfectInformationActivity.this, "https://app.backend.example/massage/index.php?s=/App/updateAccountInfo", maps,
                                new HttpResponseHandler() {

                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        super.onFailure(request, e);
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        super.onSuccess(response);
                                        if (!TextUtils.isEmpty(response)) {
                                            try {
                                                Log.e("更新账户信息===", response);
                                                JSONObject jsonObj = new JSONObject(response);
                                                // As in the personal branch, the toast comes before
                                                // the status check, so failures also show the server
                                                // text.
                                                Toast.makeText(PerfectInformationActivity.this, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                                if (jsonObj.getString("status").equals("OK")) {
                                                    jsonObj.getString("data");

                                                    PerfectInformationActivity.this.finish();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

}
