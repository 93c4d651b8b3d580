/*
 * Binds FeedBackActivity's header, content field and send button to its fields from a view tree,
 * and routes taps on the send button to the activity's no-argument onViewClicked. The constructor
 * fills the fields and attaches the listener, unbind reverses both, and unbind may run only once.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View tvSendClickView;

  /**
   * With no root given, lookups search the activity window's decor view, so the layout must
   * already be set when this runs.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind finds target already nulled and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.etContent = null;
    target.tvSend = null;

    tvSendClickView.setOnClickListener(null);
    tvSendClickView = null;
  }
}
