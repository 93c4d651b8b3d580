/*
 * Hosts two pages in a ViewPager, a GiftFragment on the left and a GiftRightFragment on the right,
 * with a two-tab header above them. Tapping a tab or swiping changes the page, and onPageSelected
 * then restyles the tabs by showing one underline and colouring one label. On a switch to the left
 * page it also refreshes whichever card fragment GiftFragment currently reports. Views are bound
 * by ButterKnife in onCreateView and unbound in onDestroyView, so the bound fields are only usable
 * between those two calls.
 */
package com.example.jz.csky.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class GiftNewFragment extends Fragment {

    /**
     * Holds the binding made in onCreateView so that onDestroyView can clear the bound fields and
     * the tab click listeners.
     */
    Unbinder unbinder;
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

    /**
     * Page order matters: index 0 is the left tab and index 1 the right one, matching the cases in
     * onPageSelected and onViewClicked.
     */
    private List<Fragment> fragmentList;
    AppFragmentPageAdapter appFragmentPageAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_gift_new_fragment, container, false);
        //绑定到Fragment
        unbinder = ButterKnife.bind(this, view);

        // initView dereferences viewPage, so it must run after ButterKnife.bind has filled the
        // fields.
        initView();
        return view;
    }

    private void initView() {
        viewPage.setCurrentItem(0, false);
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new GiftFragment());
        fragmentList.add(new GiftRightFragment());

        // Uses the child fragment manager, so the two pages are owned by this fragment rather than
        // by the activity.
        appFragmentPageAdapter = new AppFragmentPageAdapter(getChildFragmentManager(), fragmentList);
        viewPage.setAdapter(appFragmentPageAdapter);
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {

                    // Page 0 shows the left underline, hides the right one, and colours the left
                    // label my_main and the right label four_zero. It then refreshes one card
                    // fragment chosen by the string from GiftFragment.instance.getWhich(): "0",
                    // "1" or "2" picks GiftCardLeftFragment, GiftCardMindFragment or
                    // GiftCardRightFragment, and any other value refreshes none.
                    case 0:
                        viewLeft.setVisibility(View.VISIBLE);
                        viewRight.setVisibility(View.INVISIBLE);
                        tvLeft.setTextColor(getResources().getColor(R.color.my_main));
                        tvRight.setTextColor(getResources().getColor(R.color.four_zero));
                        viewPage.setCurrentItem(0, false);

                        //刷新当前显示的卡券页面
                        if (GiftFragment.instance.getWhich().equals("0")){
                            GiftCardLeftFragment.instance.refesh();
                        }else if (GiftFragment.instance.getWhich().equals("1")){
                            GiftCardMindFragment.instance.refesh();
                        }else if (GiftFragment.instance.getWhich().equals("2")){
                            GiftCardRightFragment.instance.refesh();
                        }
                        break;

                    // Mirror of case 0 for the right page, with no refresh step.
                    case 1:
                        viewLeft.setVisibility(View.INVISIBLE);
                        viewRight.setVisibility(View.VISIBLE);
                        tvLeft.setTextColor(getResources().getColor(R.color.four_zero));
                        tvRight.setTextColor(getResources().getColor(R.color.my_main));
                        viewPage.setCurrentItem(1, false);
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
        // After this the bound fields are null, so page callbacks must not touch the views past
        // this point.
        unbinder.unbind();
    }


    /**
     * Both tabs share one handler; it jumps to the page without animation, and the resulting page
     * selection does the restyling.
     */
    @OnClick({R.id.llLeft, R.id.llRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llLeft:
                viewPage.setCurrentItem(0, false);
                break;
            case R.id.llRight:
                viewPage.setCurrentItem(1, false);
                break;
        }
    }
}
