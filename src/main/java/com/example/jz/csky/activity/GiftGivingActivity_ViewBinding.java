/*
 * Links GiftGivingActivity's annotated fields to views in its layout and sends rlType and tvChange
 * clicks to onViewClicked. The one-argument constructor searches the window's decor view. Each
 * required lookup fails when the id is missing or the view has another type. unbind clears every
 * field and both click listeners, and a second unbind throws IllegalStateException.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.ListViewForScrollView;

public class GiftGivingActivity_ViewBinding implements Unbinder {
  private GiftGivingActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View rlTypeClickView;

  private View tvChangeClickView;

  public GiftGivingActivity_ViewBinding(GiftGivingActivity target) {
    // Uses the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GiftGivingActivity_ViewBinding(final GiftGivingActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListViewForScrollView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.rlType, "field 'rlType' and method 'onViewClicked'");
    target.rlType = Utils.castView(view, R.id.rlType, "field 'rlType'", RelativeLayout.class);
    rlTypeClickView = view;
    // The listener passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHJ = Utils.findRequiredViewAsType(source, R.id.tvHJ, "field 'tvHJ'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tvChange, "field 'tvChange'", TextView.class);
    tvChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlB = Utils.findRequiredViewAsType(source, R.id.rlB, "field 'rlB'", RelativeLayout.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftGivingActivity target = this.target;
    // Guards against a second unbind; target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.lv = null;
    target.tv2 = null;
    target.iv2 = null;
    target.tvType = null;
    target.rlType = null;
    target.tvHJ = null;
    target.tvAllMoney = null;
    target.tvChange = null;
    target.rlB = null;
    target.tvCover = null;

    // Removing the listeners drops their references to the activity.
    rlTypeClickView.setOnClickListener(null);
    rlTypeClickView = null;
    tvChangeClickView.setOnClickListener(null);
    tvChangeClickView = null;
  }
}
