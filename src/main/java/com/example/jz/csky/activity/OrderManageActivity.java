/*
 * Shows four order fragments in a ViewPager under a row of four tabs, each made of a container, a
 * label and an underline view. Tapping a tab jumps the pager to that page. The pager's
 * page-selected callback then resets all tabs and highlights the chosen one, so the styling
 * follows the pager whether the page changed by tap or by swipe. Page indices 0 to 3 must stay
 * aligned across the fragment list, the click handler and the selection switch.
 */
package com.example.jz.csky.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jz.csky.R;
import com.example.jz.csky.adapter.AppFragmentPageAdapter;
import com.example.jz.csky.fragment.OrderFourFragment;
import com.example.jz.csky.fragment.OrderOneFragment;
import com.example.jz.csky.fragment.OrderThreeFragment;
import com.example.jz.csky.fragment.OrderTwoFragment;
import com.example.jz.csky.view.HeadTitle;

import java.util.ArrayList;
import java.util.List;

public class OrderManageActivity extends BaseActivity {

    @BindView(R.id.flowHead)
    HeadTitle flowHead;
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.llOne)
    LinearLayout llOne;
    @BindView(R.id.viewOne)
    View viewOne;
    @BindView(R.id.tvTwo)
    TextView tvTwo;
    @BindView(R.id.llTwo)
    LinearLayout llTwo;
    @BindView(R.id.viewTwo)
    View viewTwo;
    @BindView(R.id.tvThree)
    TextView tvThree;
    @BindView(R.id.llThree)
    LinearLayout llThree;
    @BindView(R.id.viewThree)
    View viewThree;
    @BindView(R.id.tvFour)
    TextView tvFour;
    @BindView(R.id.llFour)
    LinearLayout llFour;
    @BindView(R.id.viewFour)
    View viewFour;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    /**
     * Holds the pages in the order initView adds them; index N is the page shown for the (N+1)th
     * tab.
     */
    private List<Fragment> fragmentList;
    AppFragmentPageAdapter appFragmentPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // the @BindView fields stay null until this returns.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        viewPage.setCurrentItem(0, false);
        fragmentList = new ArrayList<>();

        // Insertion order fixes the page indices, with OrderOneFragment at page 0 through
        // OrderFourFragment at page 3, matching the cases in onPageSelected and onViewClicked.
        fragmentList.add(new OrderOneFragment());
        fragmentList.add(new OrderTwoFragment());
        fragmentList.add(new OrderThreeFragment());
        fragmentList.add(new OrderFourFragment());

        appFragmentPageAdapter = new AppFragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPage.setAdapter(appFragmentPageAdapter);

        // Registered after the adapter is set and fires only on later selection changes, so the
        // first tab's starting look comes from the layout and not from this listener.
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 3 fall through with no styling change, and the
                // four-fragment adapter yields none. Example: swiping from page 0 to page 2 calls
                // change(), which greys all four tabs, and then shows viewThree and colours
                // tvThree with my_main.
                switch (position) {
                    case 0:
                        change();
                        viewOne.setVisibility(View.VISIBLE);
                        tvOne.setTextColor(getResources().getColor(R.color.my_main));
                        viewPage.setCurrentItem(0, false);
                        break;
                    case 1:
                        change();
                        viewTwo.setVisibility(View.VISIBLE);
                        tvTwo.setTextColor(getResources().getColor(R.color.my_main));
                        viewPage.setCurrentItem(1, false);
                        break;
                    case 2:
                        change();
                        viewThree.setVisibility(View.VISIBLE);
                        tvThree.setTextColor(getResources().getColor(R.color.my_main));
                        viewPage.setCurrentItem(2, false);
                        break;
                    case 3:
                        change();
                        viewFour.setVisibility(View.VISIBLE);
                        tvFour.setTextColor(getResources().getColor(R.color.my_main));
                        viewPage.setCurrentItem(3, false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns every tab to its unselected state before the caller highlights one. INVISIBLE rather
     * than GONE keeps each underline's space, so the tab row does not shift.
     */
    private void change() {
        viewOne.setVisibility(View.INVISIBLE);
        tvOne.setTextColor(getResources().getColor(R.color.four_zero));

        viewTwo.setVisibility(View.INVISIBLE);
        tvTwo.setTextColor(getResources().getColor(R.color.four_zero));

        viewThree.setVisibility(View.INVISIBLE);
        tvThree.setTextColor(getResources().getColor(R.color.four_zero));

        viewFour.setVisibility(View.INVISIBLE);
        tvFour.setTextColor(getResources().getColor(R.color.four_zero));
    }

    @OnClick({R.id.llOne, R.id.llTwo, R.id.llThree, R.id.llFour})
    public void onViewClicked(View view) {
        // Jumps without animation, and the switch in onPageSelected then restyles the tabs.
        // Tapping the tab that is already current changes nothing, because no selection event
        // follows.
        switch (view.getId()) {
            case R.id.llOne:
                viewPage.setCurrentItem(0, false);
                break;
            case R.id.llTwo:
                viewPage.setCurrentItem(1, false);
                break;
            case R.id.llThree:
                viewPage.setCurrentItem(2, false);
                break;
            case R.id.llFour:
                viewPage.setCurrentItem(3, false);
                break;
        }
    }
}
