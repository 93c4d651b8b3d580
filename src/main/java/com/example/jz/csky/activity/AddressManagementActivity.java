/*
 * Lists the logged-in user's saved addresses and adds new ones, both through HTTP posts keyed by
 * the stored user id. mList backs the SimpleAdapter, and getList rebuilds it from the server's
 * data array, adding a derived "full" field for display. addAddress validates the form and posts
 * it; on success it clears the form and calls getList again. When the screen is started with WHERE
 * "TQ", the list works as a picker: a tap copies the row's fields into a RESULT_OK intent and
 * closes the screen.
 */
package com.example.jz.csky.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.util.StringHelper;
import com.example.jz.csky.view.HeadTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 地址管理: the user's addresses, a form to add one; with WHERE "TQ" a tap returns the address. */
public class AddressManagementActivity extends BaseActivity {

    private EditText etName, etTel, etArea, etAddress;
    /**
     * Rows are keyed by id, name, tel, area and address, plus the derived "full". The adapter
     * holds this same list, so the list is only changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<Map<String, String>> mList = new ArrayList<>();
    private SimpleAdapter adapter;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_management);
        ((HeadTitle) findViewById(R.id.flowHead)).setTitle("地址管理");
        // Sent as userid with both the list request and the add request.
        userid = new LocalData().GetStringData(this, "id");
        etName = (EditText) findViewById(R.id.etName);
        etTel = (EditText) findViewById(R.id.etTel);
        etArea = (EditText) findViewById(R.id.etArea);
        etAddress = (EditText) findViewById(R.id.etAddress);

        ListView lv = (ListView) findViewById(R.id.lv);
        // Only name, tel and full are displayed; id, area and address stay in the row so the
        // picker can return them.
        adapter = new SimpleAdapter(this, mList, R.layout.item_address,
                new String[]{"name", "tel", "full"}, new int[]{R.id.tvName, R.id.tvTel, R.id.tvAddress});
        lv.setAdapter(adapter);
        // Without this extra, rows do not react to taps at all. The constant-first equals keeps a
        // missing extra from throwing.
        if ("TQ".equals(getIntent().getStringExtra("WHERE"))) {
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent data = new Intent();
                    // Area and address are returned separately, not as "full", so the caller gets
                    // both parts apart.
                    for (String key : new String[]{"name", "id", "area", "address", "tel"}) {
                        data.putExtra(key, mList.get(position).get(key));
                    }
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
        findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAddress();
            }
        });
        getList();
    }

    private void getList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", userid);
        HttpClient.post(this, "http://app.example/massage/index.php?s=/App2/getAddressList", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Cleared before the status check, so a non-OK reply leaves an empty list
                    // rather than the old rows.
                    mList.clear();
                    if (jsonObject.getString("status").equals("OK")) {
                        JSONArray jay = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jay.length(); i++) {
                            JSONObject jj = jay.getJSONObject(i);
                            Map<String, String> row = new HashMap<>();
                            for (String key : new String[]{"id", "name", "tel", "area", "address"}) {
                                // getString throws JSONException on a missing key, which lands in
                                // the catch below.
                                row.put(key, jj.getString(key));
                            }
                            // For example, area "A" and address "B" give full "A B".
                            row.put("full", row.get("area") + " " + row.get("address"));
                            mList.add(row);
                        }
                    } else {
                        Toast.makeText(AddressManagementActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addAddress() {
        String name = etName.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Checked after trimming, so whitespace-only input counts as empty.
        if (name.equals("") || tel.equals("") || area.equals("") || address.equals("")) {
            Toast.makeText(this, "请填写完整的地址信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // StringHelper.isMobile decides the phone format; a rejected number stops before any
        // request is made.
        if (!StringHelper.isMobile(tel)) {
            Toast.makeText(this, "\"手机号码\"格式不正确!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", userid);
        maps.put("name", name);
        maps.put("tel", tel);
        maps.put("area", area);
        maps.put("address", address);
        HttpClient.post(this, "http://app.example/massage/index.php?s=/App2/addAddress", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's msg is shown on both success and failure.
                    Toast.makeText(AddressManagementActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("status").equals("OK")) {
                        // The form is cleared and the list reloaded only on OK, so a failed add
                        // keeps the typed values for a retry.
                        etName.setText("");
                        etTel.setText("");
                        etArea.setText("");
                        etAddress.setText("");
                        getList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
