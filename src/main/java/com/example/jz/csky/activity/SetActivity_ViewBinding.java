/*
 * Puts twenty-one views of a SetActivity layout into the activity's fields and routes clicks on
 * twelve of them to a single onViewClicked handler. The constructor finds each id under a root
 * view, casts it, and for clickable views also keeps a private reference. unbind nulls the
 * activity's fields and then detaches the twelve listeners through those private references. It
 * must run at most once.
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

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and clearing it makes any
   * later unbind call fail.
   */
  private SetActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first but still needs each
   * view to remove its listener.
   */
  private View rlMessageClickView;
  private View rlClearClickView;
  private View rlQuestionsClickView;
  private View rlFeedBackClickView;
  private View rlAboutUsClickView;
  private View tvQuitClickView;
  private View tvFWSClickView;
  private View rlFWSClickView;
  private View rlPhoneClickView;
  private View rlChangeClickView;
  private View rlYSClickView;
  private View rlFWXYClickView;

  /**
   * Binds against the decor view, so setContentView must have run before this constructor or the
   * required lookups fail.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws on the first id that is missing or has an unexpected type, with the quoted field text
   * in the message. Earlier fields and listeners stay in place, with no rollback.
   */
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: fetched untyped, cast into the activity field, saved for
    // unbind, then given a listener.
    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvMessageStatus = Utils.findRequiredViewAsType(source, R.id.tvMessageStatus, "field 'tvMessageStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMessage, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = Utils.castView(view, R.id.rlMessage, "field 'rlMessage'", RelativeLayout.class);
    rlMessageClickView = view;
    // Every listener in this class calls the same onViewClicked with the view that was clicked, so
    // the activity must branch on that view. The debouncing listener ignores quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlClear, "field 'rlClear' and method 'onViewClicked'");
    target.rlClear = Utils.castView(view, R.id.rlClear, "field 'rlClear'", RelativeLayout.class);
    rlClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQuestions, "field 'rlQuestions' and method 'onViewClicked'");
    target.rlQuestions = Utils.castView(view, R.id.rlQuestions, "field 'rlQuestions'", RelativeLayout.class);
    rlQuestionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFeedBack, "field 'rlFeedBack' and method 'onViewClicked'");
    target.rlFeedBack = Utils.castView(view, R.id.rlFeedBack, "field 'rlFeedBack'", RelativeLayout.class);
    rlFeedBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQuit, "field 'tvQuit' and method 'onViewClicked'");
    target.tvQuit = Utils.castView(view, R.id.tvQuit, "field 'tvQuit'", TextView.class);
    tvQuitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvFWS and rlFWS further down both get listeners, and both reach the same handler.
    view = Utils.findRequiredView(source, R.id.tvFWS, "field 'tvFWS' and method 'onViewClicked'");
    target.tvFWS = Utils.castView(view, R.id.tvFWS, "field 'tvFWS'", TextView.class);
    tvFWSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain lookups like this one attach nothing and keep no private reference.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlFWS, "field 'rlFWS' and method 'onViewClicked'");
    target.rlFWS = Utils.castView(view, R.id.rlFWS, "field 'rlFWS'", RelativeLayout.class);
    rlFWSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The layout id here is tv_cover, which does not match the field name tvCover. A rename on
    // either side must keep this mapping.
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPhone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChange, "field 'rlChange' and method 'onViewClicked'");
    target.rlChange = Utils.castView(view, R.id.rlChange, "field 'rlChange'", RelativeLayout.class);
    rlChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlYS, "field 'rlYS' and method 'onViewClicked'");
    target.rlYS = Utils.castView(view, R.id.rlYS, "field 'rlYS'", RelativeLayout.class);
    rlYSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFWXY, "field 'rlFWXY' and method 'onViewClicked'");
    target.rlFWXY = Utils.castView(view, R.id.rlFWXY, "field 'rlFWXY'", RelativeLayout.class);
    rlFWXYClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the bindings made by the constructor. It throws IllegalStateException if they are
   * already cleared.
   */
  @Override
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the other resets, so a repeated call is stopped by the check above.
    this.target = null;

    // Releases the activity's hold on its views. Code in the activity that runs after unbind will
    // see these fields as null.
    target.flowHead = null;
    target.iv1 = null;
    target.tvMessageStatus = null;
    target.rlMessage = null;
    target.iv2 = null;
    target.tvClear = null;
    target.rlClear = null;
    target.rlQuestions = null;
    target.rlFeedBack = null;
    target.rlAboutUs = null;
    target.tvQuit = null;
    target.tvFWS = null;
    target.iv = null;
    target.rlFWS = null;
    target.tvCover = null;
    target.iv0 = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.rlChange = null;
    target.rlYS = null;
    target.rlFWXY = null;

    // Each listener captures target, so removing it drops the view's reference to the activity.
    // The private fields are always set here because only this guarded method clears them.
    rlMessageClickView.setOnClickListener(null);
    rlMessageClickView = null;
    rlClearClickView.setOnClickListener(null);
    rlClearClickView = null;
    rlQuestionsClickView.setOnClickListener(null);
    rlQuestionsClickView = null;
    rlFeedBackClickView.setOnClickListener(null);
    rlFeedBackClickView = null;
    rlAboutUsClickView.setOnClickListener(null);
    rlAboutUsClickView = null;
    tvQuitClickView.setOnClickListener(null);
    tvQuitClickView = null;
    tvFWSClickView.setOnClickListener(null);
    tvFWSClickView = null;
    rlFWSClickView.setOnClickListener(null);
    rlFWSClickView = null;
    rlPhoneClickView.setOnClickListener(null);
    rlPhoneClickView = null;
    rlChangeClickView.setOnClickListener(null);
    rlChangeClickView = null;
    rlYSClickView.setOnClickListener(null);
    rlYSClickView = null;
    rlFWXYClickView.setOnClickListener(null);
    rlFWXYClickView = null;
  }
}
