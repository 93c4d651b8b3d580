/*
 * Binds ForgetPsdActivity's nine view fields from a view tree and attaches click listeners to
 * tvGetCode and tvBtn. Both listeners call onViewClicked with the tapped view, so the activity's
 * switch on the view id chooses the branch. The constructor must run after the layout is set.
 * unbind clears every field and detaches both listeners, and a second call throws.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;

public class ForgetPsdActivity_ViewBinding implements Unbinder {
  private ForgetPsdActivity target;

  /**
   * Kept so unbind can remove the listener from the same view after the target's fields are
   * nulled.
   */
  private View tvGetCodeClickView;

  private View tvBtnClickView;

  public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPsdActivity_ViewBinding(final ForgetPsdActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // findRequiredView fails with a message naming the field and method when the id is absent from
    // the layout, so renaming an id in the layout breaks binding as soon as the activity binds.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.etPsd, "field 'etPsd'", EditText.class);
    target.etPsdAgain = Utils.findRequiredViewAsType(source, R.id.etPsdAgain, "field 'etPsdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBtn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    tvBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.ivLogo = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPsd = null;
    target.etPsdAgain = null;
    target.tvBtn = null;
    target.tvCover = null;

    // Removing the listeners drops the views' references to the anonymous classes, which in turn
    // hold the activity.
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
    tvBtnClickView.setOnClickListener(null);
    tvBtnClickView = null;
  }
}
