/*
 * Looks up GiftFragment's views by id and routes clicks on the three tab containers to its
 * onViewClicked. The constructor fails if a required view is missing or has the wrong type. It
 * keeps the three clickable containers so that unbind can detach their listeners. unbind clears
 * the target's fields and listeners, and a second call throws.
 */
package com.example.jz.csky.fragment;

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

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  private View llLeftClickView;

  private View llRightClickView;

  private View llMindClickView;

  @UiThread
  public GiftFragment_ViewBinding(final GiftFragment target, View source) {
    this.target = target;

    View view;
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    // findRequiredView returns an untyped view. That view is kept for the listener and for unbind,
    // while castView gives the field its LinearLayout type.
    view = Utils.findRequiredView(source, R.id.llLeft, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.llLeft, "field 'llLeft'", LinearLayout.class);
    llLeftClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the first one; it forwards the click to target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewLeft, viewRight and viewMind are plain View fields, so they are bound without a cast.
    target.viewLeft = Utils.findRequiredView(source, R.id.viewLeft, "field 'viewLeft'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRight, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.llRight, "field 'llRight'", LinearLayout.class);
    llRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewRight = Utils.findRequiredView(source, R.id.viewRight, "field 'viewRight'");
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    target.tvMind = Utils.findRequiredViewAsType(source, R.id.tvMind, "field 'tvMind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMind, "field 'llMind' and method 'onViewClicked'");
    target.llMind = Utils.castView(view, R.id.llMind, "field 'llMind'", LinearLayout.class);
    llMindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewMind = Utils.findRequiredView(source, R.id.viewMind, "field 'viewMind'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails the null check above.
    this.target = null;

    target.tvLeft = null;
    target.llLeft = null;
    target.viewLeft = null;
    target.tvRight = null;
    target.llRight = null;
    target.viewRight = null;
    target.llButton = null;
    target.viewPage = null;
    target.tvMind = null;
    target.llMind = null;
    target.viewMind = null;

    // Removing the listeners stops the retained views from calling into the fragment after its
    // view is destroyed.
    llLeftClickView.setOnClickListener(null);
    llLeftClickView = null;
    llRightClickView.setOnClickListener(null);
    llRightClickView = null;
    llMindClickView.setOnClickListener(null);
    llMindClickView = null;
  }
}
