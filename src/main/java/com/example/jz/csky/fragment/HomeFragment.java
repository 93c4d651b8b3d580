/*
 * Builds the home tab: onCreateView inflates the layout, routes all six tappable views to onClick,
 * and fills a ViewPager with two child fragments. The labels tvTJ and tvTYFA act as tabs: tapping
 * one sets the pager's page, and each page change recolors the labels through showTab. The
 * highlight therefore follows swipes as well as taps. The other taps start the search, research,
 * reservation or order screens.
 */
package com.example.jz.csky.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.jz.csky.R;
import com.example.jz.csky.activity.ClinicalResearchActivity;
import com.example.jz.csky.activity.OrderManageActivity;
import com.example.jz.csky.activity.ReservationServiceActivity;
import com.example.jz.csky.activity.SearchActivity;
import com.example.jz.csky.adapter.AppFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

/** Home tab: search box, entries to the service screens and a pager of recuperation lists. */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private EditText etSearch;
    private TextView tvTJ, tvTYFA;
    private ViewPager viewPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        etSearch = (EditText) view.findViewById(R.id.etHomeSearch);
        tvTJ = (TextView) view.findViewById(R.id.tvHomeTJ);
        tvTYFA = (TextView) view.findViewById(R.id.tvHomeTYFA);
        viewPage = (ViewPager) view.findViewById(R.id.vpHome);
        view.findViewById(R.id.tvHomeSearch).setOnClickListener(this);
        view.findViewById(R.id.tvHomeLCYJ).setOnClickListener(this);
        view.findViewById(R.id.tvHomeYYFW).setOnClickListener(this);
        view.findViewById(R.id.tvHomeWDYY).setOnClickListener(this);
        tvTJ.setOnClickListener(this);
        tvTYFA.setOnClickListener(this);

        // List order fixes the page index: 0 is the recommended list and 1 the plan list, matching
        // tvTJ and tvTYFA in showTab and onClick.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(TyfaHomeFragment.newInstance("推荐", ""));
        fragmentList.add(TyfaFragment.newInstance("调养方案", ""));
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        viewPage.setAdapter(new AppFragmentPageAdapter(getChildFragmentManager(), fragmentList));
        viewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // The listener does not fire for the page shown at start, so the first label is
        // highlighted by hand.
        showTab(0);
        return view;
    }

    private void showTab(int position) {
        int on = getResources().getColor(R.color.my_main);
        int off = getResources().getColor(R.color.four_zero);
        // Exactly one label gets the main color; a position other than 0 or 1 would leave both
        // labels grey.
        tvTJ.setTextColor(position == 0 ? on : off);
        tvTYFA.setTextColor(position == 1 ? on : off);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHomeSearch:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The search text is trimmed; area, lat and lng are sent as empty strings.
                intent.putExtra("key", etSearch.getText().toString().trim());
                intent.putExtra("area", "");
                intent.putExtra("lat", "");
                intent.putExtra("lng", "");
                startActivity(intent);
                break;
            case R.id.tvHomeLCYJ:
                startActivity(new Intent(getActivity(), ClinicalResearchActivity.class));
                break;
            case R.id.tvHomeYYFW:
                startActivity(new Intent(getActivity(), ReservationServiceActivity.class));
                break;
            case R.id.tvHomeWDYY:
                startActivity(new Intent(getActivity(), OrderManageActivity.class));
                break;
            case R.id.tvHomeTJ:
                // No recolor here: changing the page fires onPageSelected, which calls showTab.
                // Tapping the label of the current page changes nothing.
                viewPage.setCurrentItem(0);
                break;
            case R.id.tvHomeTYFA:
                viewPage.setCurrentItem(1);
                break;
        }
    }
}
