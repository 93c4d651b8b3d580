/*
 * Builds the clinical-research screen from the server's category list. getClassify fetches the
 * list once and, for each category, creates an LcyjFragment page and a matching clickable tab
 * label, so page index i and tabs.get(i) refer to the same category. A tab click moves the
 * ViewPager, and the page-change listener recolours the tabs through selectTab. Swiping and
 * tapping therefore end in the same highlighting.
 */
package com.example.jz.csky.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.jz.csky.R;
import com.example.jz.csky.adapter.AppFragmentPageAdapter;
import com.example.jz.csky.fragment.LcyjFragment;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.view.HeadTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 临床研究: one LcyjFragment page per category, with a row of tab labels. */
public class ClinicalResearchActivity extends BaseActivity {

    private LinearLayout llTabs;
    private ViewPager viewPager;
    /**
     * Index-aligned with the pager's pages; filled only inside getClassify.
     */
    private final List<TextView> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinical_research);
        ((HeadTitle) findViewById(R.id.flowHead)).setTitle("临床研究");
        llTabs = (LinearLayout) findViewById(R.id.llTabs);
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        // Registered before the adapter exists; it fires for swipes and for pages reached by tab
        // clicks alike.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        getClassify();
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // Highlights only the given position; with no tabs loaded, nothing happens.
            tabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.my_main : R.color.three));
        }
    }

    private void getClassify() {
        Map<String, Object> maps = new HashMap<>();
        // The category request is posted with no parameters.
        HttpClient.post(this, "http://app.example/massage/index.php?s=/App2/getClassify_lcyj", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (TextUtils.isEmpty(response)) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getString("status").equals("OK")) {
                        Toast.makeText(ClinicalResearchActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray jArray = new JSONArray(jsonObject.getString("data"));
                    List<Fragment> fragments = new ArrayList<>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject js = jArray.getJSONObject(i);
                        String title = js.optString("title");
                        // son falls back to "全部" when it is absent; LcyjFragment.newInstance
                        // decides what id and son mean.
                        fragments.add(LcyjFragment.newInstance(title, js.optString("id"), js.optString("son", "全部")));
                        // Copied to a final local so that each click listener captures its own
                        // iteration's index.
                        final int position = i;
                        TextView tab = new TextView(ClinicalResearchActivity.this);
                        tab.setText(title);
                        tab.setTextSize(15);
                        tab.setPadding(30, 20, 30, 20);
                        tab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(position);
                            }
                        });
                        tabs.add(tab);
                        llTabs.addView(tab);
                    }
                    // The adapter is set after the loop, so pages and tabs are complete together.
                    viewPager.setAdapter(new AppFragmentPageAdapter(getSupportFragmentManager(), fragments));
                    // Page 0 is highlighted directly rather than relying on the listener for the
                    // first page.
                    selectTab(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
