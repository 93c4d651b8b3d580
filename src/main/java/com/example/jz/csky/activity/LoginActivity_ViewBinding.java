/*
 * Connects a LoginActivity to its layout. The constructor finds eight views under a root, stores
 * them in the activity's fields and sends clicks on tvRegister, tvLogin and tvForget to
 * onViewClicked with the tapped view, which switches on its id. unbind nulls those fields, removes
 * the three listeners and throws if called a second time.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Keeps one reference per clickable view so that unbind can detach exactly the listeners set
   * here.
   */
  private View tvRegisterClickView;

  private View tvLoginClickView;

  private View tvForgetClickView;

  /**
   * Searches from the window's decor view, so setContentView must have run first.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    // findRequiredView throws if the id is absent from the layout. Its message names both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterClickView = view;
    // The debouncing listener drops a further click that arrives before the main thread re-enables
    // clicks, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.etPsd, "field 'etPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tvForget, "field 'tvForget'", TextView.class);
    tvForgetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_cover has no click handler here and is bound only for LoginActivity's popup mask.
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // This guard makes unbind single-use, because target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.tvRegister = null;
    target.ivLogo = null;
    target.etPhone = null;
    target.etPsd = null;
    target.tvLogin = null;
    target.tvForget = null;
    target.tvCover = null;

    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    tvForgetClickView.setOnClickListener(null);
    tvForgetClickView = null;
  }
}
