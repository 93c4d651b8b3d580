/*
 * Puts the views of a ReservationServiceActivity layout into the activity's fields and connects
 * nine of them to the activity's onViewClicked handler. unbind undoes both. The constructor looks
 * up each id under a root view and casts the result to the field's type. For each clickable view
 * it also keeps a private reference in a ...ClickView field. unbind may run only once after
 * construction: it nulls the activity's fields first, then uses those private references to remove
 * the listeners.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.library.PullToRefreshListView;
import com.youth.banner.Banner;

public class ReservationServiceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, which clears it so that a
   * second unbind call fails.
   */
  private ReservationServiceActivity target;

  /**
   * Private copies of each clickable view. unbind needs them to remove listeners after the
   * activity's own fields have been set to null.
   */
  private View llAllClickView;
  private View llNearByClickView;
  private View llIntelligenceClickView;
  private View llScreenClickView;
  private View rlMessageClickView;
  private View ivBackClickView;
  private View tvJGClickView;
  private View tvXLClickView;
  private View tvJLClickView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups find nothing and throw.
   */
  public ReservationServiceActivity_ViewBinding(ReservationServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A missing id or a view of the wrong type throws, and
   * the quoted field text goes into the message. Fields assigned before the failure keep their
   * values.
   */
  public ReservationServiceActivity_ViewBinding(final ReservationServiceActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. The view is fetched untyped, cast into the activity field,
    // stored for unbind, and then given a listener.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.llAll, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.llAll, "field 'llAll'", LinearLayout.class);
    llAllClickView = view;
    // All nine listeners call the same onViewClicked with the clicked view, so the activity has to
    // tell them apart by the view it receives. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNearBy, "field 'llNearBy' and method 'onViewClicked'");
    target.llNearBy = Utils.castView(view, R.id.llNearBy, "field 'llNearBy'", LinearLayout.class);
    llNearByClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIntelligence, "field 'llIntelligence' and method 'onViewClicked'");
    target.llIntelligence = Utils.castView(view, R.id.llIntelligence, "field 'llIntelligence'", LinearLayout.class);
    llIntelligenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llScreen, "field 'llScreen' and method 'onViewClicked'");
    target.llScreen = Utils.castView(view, R.id.llScreen, "field 'llScreen'", LinearLayout.class);
    llScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and cast in one call and keep no private reference
    // here.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMessage, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = Utils.castView(view, R.id.rlMessage, "field 'rlMessage'", RelativeLayout.class);
    rlMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJG, "field 'tvJG' and method 'onViewClicked'");
    target.tvJG = Utils.castView(view, R.id.tvJG, "field 'tvJG'", TextView.class);
    tvJGClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXL, "field 'tvXL' and method 'onViewClicked'");
    target.tvXL = Utils.castView(view, R.id.tvXL, "field 'tvXL'", TextView.class);
    tvXLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvPxName = Utils.findRequiredViewAsType(source, R.id.tvPxName, "field 'tvPxName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvJL, "field 'tvJL' and method 'onViewClicked'");
    target.tvJL = Utils.castView(view, R.id.tvJL, "field 'tvJL'", TextView.class);
    tvJLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
  }

  /**
   * Releases every view reference and listener taken in the constructor. Calling it a second time
   * throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the rest of the method still
    // reaches the activity.
    ReservationServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call stops at the check above instead of
    // running again on nulled state.
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbind. Any later use of
    // these fields in the activity will find null.
    target.banner = null;
    target.llAll = null;
    target.llNearBy = null;
    target.llIntelligence = null;
    target.llScreen = null;
    target.lv = null;
    target.tvNum = null;
    target.rlMessage = null;
    target.iv = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.ivBack = null;
    target.tvJG = null;
    target.tvXL = null;
    target.ll = null;
    target.tvPxName = null;
    target.tvCity = null;
    target.tvJL = null;
    target.tvProvince = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener, which captures target. These fields are non-null here because only this
    // guarded method clears them.
    llAllClickView.setOnClickListener(null);
    llAllClickView = null;
    llNearByClickView.setOnClickListener(null);
    llNearByClickView = null;
    llIntelligenceClickView.setOnClickListener(null);
    llIntelligenceClickView = null;
    llScreenClickView.setOnClickListener(null);
    llScreenClickView = null;
    rlMessageClickView.setOnClickListener(null);
    rlMessageClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvJGClickView.setOnClickListener(null);
    tvJGClickView = null;
    tvXLClickView.setOnClickListener(null);
    tvXLClickView = null;
    tvJLClickView.setOnClickListener(null);
    tvJLClickView = null;
  }
}
