/*
 * Puts eight views of a ShoppingCartActivity layout into the activity's fields and sends clicks on
 * three of them to the activity's onViewClicked. unbind nulls the fields, then removes those three
 * listeners using references the binder keeps for itself. unbind may run only once.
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
import com.example.jz.csky.view.library.PullToRefreshListView;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind clears it so that a second call is rejected.
   */
  private ShoppingCartActivity target;

  /**
   * Private references to the three clickable views. They are still available after unbind has
   * nulled the activity's fields.
   */
  private View ivChoiceAllClickView;
  private View tvChoiceAllClickView;
  private View tvJSClickView;

  /**
   * Uses the window's decor view, so the activity's layout must already be inflated or the
   * required lookups throw.
   */
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view type throws, naming the quoted field. Anything bound before that
   * point stays bound.
   */
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ivChoiceAll, "field 'ivChoiceAll' and method 'onViewClicked'");
    target.ivChoiceAll = Utils.castView(view, R.id.ivChoiceAll, "field 'ivChoiceAll'", ImageView.class);
    ivChoiceAllClickView = view;
    // All three listeners call the same onViewClicked with the clicked view, so the activity has
    // to distinguish them by the view passed in. Rapid repeat clicks are dropped by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChoiceAll, "field 'tvChoiceAll' and method 'onViewClicked'");
    target.tvChoiceAll = Utils.castView(view, R.id.tvChoiceAll, "field 'tvChoiceAll'", TextView.class);
    tvChoiceAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJS, "field 'tvJS' and method 'onViewClicked'");
    target.tvJS = Utils.castView(view, R.id.tvJS, "field 'tvJS'", TextView.class);
    tvJSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Non-clickable views are found and cast in one step, with no private reference.
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    target.rlB = Utils.findRequiredViewAsType(source, R.id.rlB, "field 'rlB'", RelativeLayout.class);
  }

  /**
   * Throws IllegalStateException if called again after a previous unbind.
   */
  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // Cleared before the field resets so a repeated call is caught by the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.tvText = null;
    target.lv = null;
    target.ivChoiceAll = null;
    target.tvChoiceAll = null;
    target.tvJS = null;
    target.tvAllMoney = null;
    target.rlB = null;

    // Removing each listener breaks its captured reference to the activity. These fields are never
    // null here because only this guarded method clears them.
    ivChoiceAllClickView.setOnClickListener(null);
    ivChoiceAllClickView = null;
    tvChoiceAllClickView.setOnClickListener(null);
    tvChoiceAllClickView = null;
    tvJSClickView.setOnClickListener(null);
    tvJSClickView = null;
  }
}
