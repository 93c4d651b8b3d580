/*
 * Connects MyStockActivity's layout views to that activity's fields and sends taps on four of them
 * to its single onViewClicked handler. The constructors do every lookup at once, so a missing id
 * or a wrong view type fails with IllegalStateException at bind time rather than leaving a null
 * field. unbind reverses both steps and may run only once.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.library.PullToRefreshListView;

public class MyStockActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind; a null value here is how a second unbind call is detected.
   */
  private MyStockActivity target;

  /**
   * Kept only so unbind can detach the listener from the exact view it was set on; the three
   * fields below serve the same role.
   */
  private View ivChoiceAllClickView;
  private View tvChoiceAllClickView;
  private View tvTQClickView;
  private View tvZZClickView;

  @UiThread
  public MyStockActivity_ViewBinding(MyStockActivity target) {
    // Searches from the window's decor view, so the activity must already have called
    // setContentView or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStockActivity_ViewBinding(final MyStockActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    // Fetched as a plain View and then cast, so one instance backs both the typed field and the
    // listener; castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivChoiceAll, "field 'ivChoiceAll' and method 'onViewClicked'");
    target.ivChoiceAll = Utils.castView(view, R.id.ivChoiceAll, "field 'ivChoiceAll'", ImageView.class);
    ivChoiceAllClickView = view;
    // All four listeners forward to the same onViewClicked, so that method has to tell the views
    // apart by v.getId(); debouncing drops repeat taps made before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChoiceAll, "field 'tvChoiceAll' and method 'onViewClicked'");
    target.tvChoiceAll = Utils.castView(view, R.id.tvChoiceAll, "field 'tvChoiceAll'", TextView.class);
    tvChoiceAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTQ, "field 'tvTQ' and method 'onViewClicked'");
    target.tvTQ = Utils.castView(view, R.id.tvTQ, "field 'tvTQ'", TextView.class);
    tvTQClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.rlb = Utils.findRequiredViewAsType(source, R.id.rlb, "field 'rlb'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvZZ, "field 'tvZZ' and method 'onViewClicked'");
    target.tvZZ = Utils.castView(view, R.id.tvZZ, "field 'tvZZ'", TextView.class);
    tvZZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStockActivity target = this.target;
    // Rejects a second call before the click-view fields, already null by then, are dereferenced
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.lv = null;
    target.ivChoiceAll = null;
    target.tvChoiceAll = null;
    target.tvTQ = null;
    target.tvText = null;
    target.rlb = null;
    target.tvZZ = null;

    // Each anonymous listener captured the activity, so detaching it stops the view from keeping
    // the activity reachable.
    ivChoiceAllClickView.setOnClickListener(null);
    ivChoiceAllClickView = null;
    tvChoiceAllClickView.setOnClickListener(null);
    tvChoiceAllClickView = null;
    tvTQClickView.setOnClickListener(null);
    tvTQClickView = null;
    tvZZClickView.setOnClickListener(null);
    tvZZClickView = null;
  }
}
