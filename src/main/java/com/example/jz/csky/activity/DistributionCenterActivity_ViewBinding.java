/*
 * Connects DistributionCenterActivity to its layout through ButterKnife. The constructor finds
 * each annotated field's view under the source view, checks its type, and stores it in the
 * activity. Six of these views get a debouncing click listener that forwards to onViewClicked.
 * Those six are also kept here, so that unbind can null the activity's fields, detach the
 * listeners and then refuse a second call.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;

public class DistributionCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. It is null afterwards, and the next unbind call checks
   * for that.
   */
  private DistributionCenterActivity target;

  /**
   * These six views are kept only so that unbind can remove the click listeners set in the
   * constructor.
   */
  private View llBalanceClickView;

  private View rlZHJLClickView;

  private View rlTXJLClickView;

  private View rlSYJLClickView;

  private View rlSXJLClickView;

  private View tvTXClickView;

  public DistributionCenterActivity_ViewBinding(DistributionCenterActivity target) {
    // With only an activity, the activity window's decor view is used as the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DistributionCenterActivity_ViewBinding(final DistributionCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    // Clickable views are looked up and cast in two steps, so the same View can also be stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.llBalance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = Utils.castView(view, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
    llBalanceClickView = view;
    // The debouncing listener passes a click on to onViewClicked but ignores rapid repeat clicks,
    // so a double tap does not open two popups or activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tvProfit, "field 'tvProfit'", TextView.class);
    target.llProfit = Utils.findRequiredViewAsType(source, R.id.llProfit, "field 'llProfit'", LinearLayout.class);
    target.tvZXS = Utils.findRequiredViewAsType(source, R.id.tvZXS, "field 'tvZXS'", TextView.class);
    target.llZXS = Utils.findRequiredViewAsType(source, R.id.llZXS, "field 'llZXS'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlZHJL, "field 'rlZHJL' and method 'onViewClicked'");
    target.rlZHJL = Utils.castView(view, R.id.rlZHJL, "field 'rlZHJL'", RelativeLayout.class);
    rlZHJLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTXJL, "field 'rlTXJL' and method 'onViewClicked'");
    target.rlTXJL = Utils.castView(view, R.id.rlTXJL, "field 'rlTXJL'", RelativeLayout.class);
    rlTXJLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSYJL, "field 'rlSYJL' and method 'onViewClicked'");
    target.rlSYJL = Utils.castView(view, R.id.rlSYJL, "field 'rlSYJL'", RelativeLayout.class);
    rlSYJLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSXJL, "field 'rlSXJL' and method 'onViewClicked'");
    target.rlSXJL = Utils.castView(view, R.id.rlSXJL, "field 'rlSXJL'", RelativeLayout.class);
    rlSXJLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTX, "field 'tvTX' and method 'onViewClicked'");
    target.tvTX = Utils.castView(view, R.id.tvTX, "field 'tvTX'", TextView.class);
    tvTXClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rl field is bound last, after the click listeners are in place.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DistributionCenterActivity target = this.target;
    // Fails fast on a second unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.tv1 = null;
    target.tvBalance = null;
    target.llBalance = null;
    target.tvProfit = null;
    target.llProfit = null;
    target.tvZXS = null;
    target.llZXS = null;
    target.rlZHJL = null;
    target.rlTXJL = null;
    target.rlSYJL = null;
    target.rlSXJL = null;
    target.tvCover = null;
    target.tvTX = null;
    target.rl = null;

    // Setting each listener to null stops the views from holding the anonymous listeners, which
    // capture the activity, after unbinding.
    llBalanceClickView.setOnClickListener(null);
    llBalanceClickView = null;
    rlZHJLClickView.setOnClickListener(null);
    rlZHJLClickView = null;
    rlTXJLClickView.setOnClickListener(null);
    rlTXJLClickView = null;
    rlSYJLClickView.setOnClickListener(null);
    rlSYJLClickView = null;
    rlSXJLClickView.setOnClickListener(null);
    rlSXJLClickView = null;
    tvTXClickView.setOnClickListener(null);
    tvTXClickView = null;
  }
}
