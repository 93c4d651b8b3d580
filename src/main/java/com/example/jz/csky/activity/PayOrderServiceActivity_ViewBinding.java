/*
 * Connects PayOrderServiceActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each required view by id, failing if one is absent or of the
 * wrong type, and wires rlPayWay and tvPay to onViewClicked through debouncing listeners. unbind
 * reverses this by clearing every field and detaching both listeners, and it can succeed only
 * once.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.ListViewForScrollView;

public class PayOrderServiceActivity_ViewBinding implements Unbinder {
  private PayOrderServiceActivity target;

  private View rlPayWayClickView;

  private View tvPayClickView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public PayOrderServiceActivity_ViewBinding(PayOrderServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each find call throws if the id is missing or has the wrong type, and the quoted string names
   * the field in that error.
   */
  public PayOrderServiceActivity_ViewBinding(final PayOrderServiceActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListViewForScrollView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    // Fetched as a plain View first so the same reference can be cast for the field and kept for
    // detaching its listener in unbind.
    view = Utils.findRequiredView(source, R.id.rlPayWay, "field 'rlPayWay' and method 'onViewClicked'");
    target.rlPayWay = Utils.castView(view, R.id.rlPayWay, "field 'rlPayWay'", RelativeLayout.class);
    rlPayWayClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHJ = Utils.findRequiredViewAsType(source, R.id.tvHJ, "field 'tvHJ'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayClickView = view;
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
    PayOrderServiceActivity target = this.target;
    // A second call throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.lv = null;
    target.tv = null;
    target.etName = null;
    target.tv1 = null;
    target.etPhone = null;
    target.tv2 = null;
    target.etRemark = null;
    target.tv3 = null;
    target.iv3 = null;
    target.tvPayType = null;
    target.rlPayWay = null;
    target.tvHJ = null;
    target.tvAllMoney = null;
    target.tvPay = null;
    target.rlB = null;
    target.tvCover = null;

    // Removing the listeners stops these views from holding the activity through the click
    // callbacks.
    rlPayWayClickView.setOnClickListener(null);
    rlPayWayClickView = null;
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;
  }
}
