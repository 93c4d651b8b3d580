/*
 * Hosts three gift-card pages in a ViewPager, with three tab labels and three indicator views
 * above it. initView creates the child fragments in the order left, mind, right. Each page
 * selection recolours the labels, shows only the matching indicator and calls refesh on that
 * page's static instance, so its list reloads. Tapping a tab only moves the pager; the selection
 * listener then updates the tabs.
 */
package com.example.jz.csky.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.jz.csky.R;
import com.example.jz.csky.adapter.AppFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends Fragment {


    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.llLeft)
    LinearLayout llLeft;
    @BindView(R.id.viewLeft)
    View viewLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.llRight)
    LinearLayout llRight;
    @BindView(R.id.viewRight)
    View viewRight;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.tvMind)
    TextView tvMind;
    @BindView(R.id.llMind)
    LinearLayout llMind;
    @BindView(R.id.viewMind)
    View viewMind;
    Unbinder unbinder;

    private List<Fragment> fragmentList;
    AppFragmentPageAdapter appFragmentPageAdapter;

    /**
     * Returns the current page index as text, for example "2" while the right page shows; it reads
     * viewPage, so it only works while the view is bound.
     */
    public String getWhich() {
        return viewPage.getCurrentItem() + "";
    }

    /**
     * Set in onCreateView to the most recently created instance.
     */
    public static GiftFragment instance;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_gift_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        instance=this;
        initView();
        return view;
    }

    private void initView() {
        viewPage.setCurrentItem(0, false);
        fragmentList = new ArrayList<>();
        // Insertion order fixes the page indexes 0, 1 and 2 that onPageSelected and onViewClicked
        // switch on.
        fragmentList.add(new GiftCardLeftFragment());
        fragmentList.add(new GiftCardMindFragment());
        fragmentList.add(new GiftCardRightFragment());
        appFragmentPageAdapter = new AppFragmentPageAdapter(getChildFragmentManager(), fragmentList);
        viewPage.setAdapter(appFragmentPageAdapter);
        // A limit of 3 keeps every page's fragment alive while any page is shown.
        // GiftCardRightFragment sets its static instance in onCreateView, so that instance exists
        // when refesh is called on it.
        viewPage.setOffscreenPageLimit(3);
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first page shown after setAdapter doesn't pass through here; the pages'
                // initial loads come from their own onCreateView.
                switch (position) {
                    case 0:
                        viewLeft.setVisibility(View.VISIBLE);
                        viewMind.setVisibility(View.INVISIBLE);
                        viewRight.setVisibility(View.INVISIBLE);
                        tvLeft.setTextColor(getResources().getColor(R.color.my_main));
                        tvMind.setTextColor(getResources().getColor(R.color.four_zero));
                        tvRight.setTextColor(getResources().getColor(R.color.four_zero));
                        viewPage.setCurrentItem(0, false);
                        GiftCardLeftFragment.instance.refesh();
                        break;
                    case 1:
                        viewLeft.setVisibility(View.INVISIBLE);
                        viewMind.setVisibility(View.VISIBLE);
                        viewRight.setVisibility(View.INVISIBLE);
                        tvLeft.setTextColor(getResources().getColor(R.color.four_zero));
                        tvMind.setTextColor(getResources().getColor(R.color.my_main));
                        tvRight.setTextColor(getResources().getColor(R.color.four_zero));
                        viewPage.setCurrentItem(1, false);
                        GiftCardMindFragment.instance.refesh();
                        break;
                    case 2:
                        viewLeft.setVisibility(View.INVISIBLE);
                        viewMind.setVisibility(View.INVISIBLE);
                        viewRight.setVisibility(View.VISIBLE);
                        tvLeft.setTextColor(getResources().getColor(R.color.four_zero));
                        tvMind.setTextColor(getResources().getColor(R.color.four_zero));
                        tvRight.setTextColor(getResources().getColor(R.color.my_main));
                        viewPage.setCurrentItem(2, false);
                        GiftCardRightFragment.instance.refesh();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * ButterKnife binds this method to the three tab containers. It moves the pager without
     * animation to page 0, 2 or 1, which fires onPageSelected when the page changes.
     */
    @OnClick({R.id.llLeft, R.id.llRight, R.id.llMind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llLeft:
                viewPage.setCurrentItem(0, false);
                break;
            case R.id.llRight:
                viewPage.setCurrentItem(2, false);
                break;
            case R.id.llMind:
                viewPage.setCurrentItem(1, false);
                break;
        }
    }
}
