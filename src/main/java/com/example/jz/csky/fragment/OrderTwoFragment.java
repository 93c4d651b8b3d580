/*
 * Reuses OrderOneFragment's order screen and changes only two things: the constructor sets the
 * inherited type before any view exists, and bind binds lv through ButterKnife and returns it.
 */
package com.example.jz.csky.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.jz.csky.R;
import com.example.jz.csky.view.library.PullToRefreshListView;

/** 待支付 service orders: OrderOneFragment's list with type "1". */
public class OrderTwoFragment extends OrderOneFragment {

    @BindView(R.id.lv)
    PullToRefreshListView lv;
    Unbinder unbinder;

    public OrderTwoFragment() {
        type = "1";
    }

    @Override
    protected PullToRefreshListView bind(View view) {
        unbinder = ButterKnife.bind(this, view);
        return lv;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This assumes bind ran earlier, since unbinder is only set there.
        unbinder.unbind();
    }
}
