/*
 * Performs the view lookups and click wiring that ButterKnife.bind(this) in OrderManageActivity
 * depends on. It fills each @BindView field from the layout and attaches a debouncing listener to
 * each of the four tab containers, which calls onViewClicked. unbind reverses this by nulling the
 * activity's fields and detaching the listeners, and it may run only once.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;

public class OrderManageActivity_ViewBinding implements Unbinder {
  private OrderManageActivity target;

  /**
   * References to the four tab containers, held so unbind can remove the listeners from the same
   * views they were set on.
   */
  private View llOneClickView;
  private View llTwoClickView;
  private View llThreeClickView;
  private View llFourClickView;

  @UiThread
  public OrderManageActivity_ViewBinding(OrderManageActivity target) {
    // Searches from the window's decor view, which holds the content set by setContentView; if
    // called earlier, every required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    // Each tab container is fetched untyped and then cast, so the one instance serves both the
    // field and the listener; a view with this id that is not a LinearLayout makes castView throw.
    view = Utils.findRequiredView(source, R.id.llOne, "field 'llOne' and method 'onViewClicked'");
    target.llOne = Utils.castView(view, R.id.llOne, "field 'llOne'", LinearLayout.class);
    llOneClickView = view;
    // Debouncing drops repeat taps that arrive before the previous one is handled, so a rapid
    // double tap does not send two page jumps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The underline views are bound as plain View, so no cast is made and any view type with this
    // id is accepted.
    target.viewOne = Utils.findRequiredView(source, R.id.viewOne, "field 'viewOne'");
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTwo, "field 'llTwo' and method 'onViewClicked'");
    target.llTwo = Utils.castView(view, R.id.llTwo, "field 'llTwo'", LinearLayout.class);
    llTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewTwo = Utils.findRequiredView(source, R.id.viewTwo, "field 'viewTwo'");
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llThree, "field 'llThree' and method 'onViewClicked'");
    target.llThree = Utils.castView(view, R.id.llThree, "field 'llThree'", LinearLayout.class);
    llThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewThree = Utils.findRequiredView(source, R.id.viewThree, "field 'viewThree'");
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tvFour, "field 'tvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFour, "field 'llFour' and method 'onViewClicked'");
    target.llFour = Utils.castView(view, R.id.llFour, "field 'llFour'", LinearLayout.class);
    llFourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewFour = Utils.findRequiredView(source, R.id.viewFour, "field 'viewFour'");
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManageActivity target = this.target;
    // A null target means unbind already ran; failing here avoids a NullPointerException on the
    // click-view fields cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.tvOne = null;
    target.llOne = null;
    target.viewOne = null;
    target.tvTwo = null;
    target.llTwo = null;
    target.viewTwo = null;
    target.tvThree = null;
    target.llThree = null;
    target.viewThree = null;
    target.tvFour = null;
    target.llFour = null;
    target.viewFour = null;
    target.llButton = null;
    target.viewPage = null;

    // Each anonymous listener captured the activity, so detaching it stops the tab views from
    // keeping the activity reachable through it.
    llOneClickView.setOnClickListener(null);
    llOneClickView = null;
    llTwoClickView.setOnClickListener(null);
    llTwoClickView = null;
    llThreeClickView.setOnClickListener(null);
    llThreeClickView = null;
    llFourClickView.setOnClickListener(null);
    llFourClickView = null;
  }
}
