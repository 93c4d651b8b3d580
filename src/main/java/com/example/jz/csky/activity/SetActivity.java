/*
 * Builds the settings screen: onCreate binds the views, shows the stored message setting and the
 * combined size of both cache folders, and asks the server for the service phone. That phone lands
 * in the phone field, which the dial row later reads. onViewClicked handles every row tap by view
 * id: it flips a stored value and redraws its label, clears the caches, or starts another screen.
 * Logout goes through a confirm dialog that saves the login flag as "no", opens the login screen
 * and closes the main screen and this one.
 */
package com.example.jz.csky.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jz.csky.MainActivity;
import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.BaseDialog;
import com.example.jz.csky.view.BaseDialogManager;
import com.example.jz.csky.view.HeadTitle;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/** Settings: service phone, message notices, cache, help pages, password change and logout. */
public class SetActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tvMessageStatus)
    TextView tvMessageStatus;
    @BindView(R.id.rlMessage)
    RelativeLayout rlMessage;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.rlClear)
    RelativeLayout rlClear;
    @BindView(R.id.rlQuestions)
    RelativeLayout rlQuestions;
    @BindView(R.id.rlFeedBack)
    RelativeLayout rlFeedBack;
    @BindView(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;
    @BindView(R.id.tvQuit)
    TextView tvQuit;
    @BindView(R.id.tvFWS)
    TextView tvFWS;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rlFWS)
    RelativeLayout rlFWS;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    @BindView(R.id.iv0)
    ImageView iv0;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.rlChange)
    RelativeLayout rlChange;
    @BindView(R.id.rlYS)
    RelativeLayout rlYS;
    @BindView(R.id.rlFWXY)
    RelativeLayout rlFWXY;

    /**
     * Empty until the service phone request succeeds; the dial row checks for the empty string, so
     * tapping it before then does nothing.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Binding must come before the calls below, which all write to bound views; until it runs
        // the fields are null.
        ButterKnife.bind(this);
        flowHead.setTitle("设置");
        showMessageStatus();
        showCacheSize();
        getServicePhone();
    }

    private void getServicePhone() {
        Map<String, Object> maps = new HashMap<>();
        // Posts with no parameters; the reply arrives asynchronously, so phone is filled some time
        // after onCreate returns.
        HttpClient.post(this, "http://app.example/massage/index.php?s=/App/getServicePhone", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Log.e("客服电话===", result);
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("status").equals("OK")) {
                            // data is read as a string and parsed again, which accepts it either
                            // as a nested object or as JSON text. A missing status, data or tel
                            // throws JSONException, caught below, and phone stays empty.
                            phone = new JSONObject(jsonObject.getString("data")).getString("tel");
                            tvPhone.setText(phone);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Nothing is done beyond the base handler; phone stays empty and tvPhone keeps
            // whatever text the layout gives it.
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });
    }

    private void showMessageStatus() {
        String message = new LocalData().GetStringData(this, "message");
        // Only the stored value "off" shows as off; any other stored value shows as on, matching
        // the toggle in onViewClicked.
        tvMessageStatus.setText(message.equals("off") ? "关闭" : "开启");
    }

    private void showCacheSize() {
        // Bytes of the internal plus external cache, converted to KB. Below 1024 KB it prints KB,
        // otherwise MB: 512000 bytes gives 500.0KB, while 3145728 bytes gives 3072 KB and so
        // 3.0MB. Locale.US keeps the dot as the decimal mark on every device.
        double kb = (sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir())) / 1024.0;
        tvClear.setText(kb < 1024 ? String.format(Locale.US, "%.1fKB", kb) : String.format(Locale.US, "%.1fMB", kb / 1024));
    }

    /**
     * Sums file lengths recursively. A null or missing path counts as 0, which covers a null
     * external cache directory, and a folder whose listFiles returns null also adds nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    /**
     * Children are emptied before their own delete because File.delete fails on a non-empty
     * directory. dir itself is kept and only its contents go; a null or unlistable dir is left
     * alone, and failed deletes are ignored.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteContents(f);
                f.delete();
            }
        }
    }

    /**
     * Every help page is the same HfiveActivity, told which page to show by the "where" extra.
     */
    private void openPage(String where) {
        Intent intent = new Intent(this, HfiveActivity.class);
        intent.putExtra("where", where);
        startActivity(intent);
    }

    @OnClick({R.id.rlMessage, R.id.rlClear, R.id.rlQuestions, R.id.rlFeedBack, R.id.rlAboutUs, R.id.tvQuit, R.id.tvFWS,
            R.id.rlFWS, R.id.rlPhone, R.id.rlChange, R.id.rlYS, R.id.rlFWXY})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlMessage:
                LocalData localData = new LocalData();
                // Flips the stored value: "off" becomes "on" and anything else becomes "off", then
                // the label is redrawn from storage.
                localData.SaveData(this, "message", localData.GetStringData(this, "message").equals("off") ? "on" : "off");
                showMessageStatus();
                break;
            case R.id.rlClear:
                deleteContents(getCacheDir());
                deleteContents(getExternalCacheDir());
                // Size is measured again after deleting, so any file that could not be deleted
                // still shows in the label.
                showCacheSize();
                Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlQuestions:
                openPage("questions");
                break;
            case R.id.rlAboutUs:
                openPage("about");
                break;
            case R.id.tvFWS:
            case R.id.rlFWS:
                openPage("FWS");
                break;
            case R.id.rlFeedBack:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.rlChange:
                startActivity(new Intent(this, ForgetPsdActivity.class));
                break;
            case R.id.rlYS:
                startActivity(new Intent(this, PrivacyClauseActivity.class));
                break;
            case R.id.rlFWXY:
                startActivity(new Intent(this, TermsOfServiceActivity.class));
                break;
            case R.id.rlPhone:
                if (!phone.equals("")) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
            case R.id.tvQuit:
                final BaseDialog dialog = BaseDialogManager.getInstance(this);
                dialog.setMessage("确定退出登录吗?");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The login flag is saved before the login screen starts.
                        // MainActivity.instance is a static reference; it is finished when set, so
                        // going back from login does not return to the main screen.
                        new LocalData().SaveData(getApplicationContext(), "login", "no");
                        startActivity(new Intent(SetActivity.this, LoginActivity.class));
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                        }
                        finish();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }
}
