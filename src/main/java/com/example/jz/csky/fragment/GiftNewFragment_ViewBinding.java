/*
 * Binds GiftNewFragment's views by id into its fields and routes clicks on llLeft and llRight to
 * its onViewClicked. Each lookup is required: a missing or wrongly typed view stops the bind, and
 * the quoted text names the field in that error. unbind reverses everything once, by clearing the
 * fields and detaching both click listeners. A second call throws.
 */
package com.example.jz.csky.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;

public class GiftNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  private GiftNewFragment target;

  /**
   * Kept only so unbind can remove the click listener from llLeft; llRightClickView does the same for
   * llRight.
   */
  private View llLeftClickView;

  private View llRightClickView;

  public GiftNewFragment_ViewBinding(final GiftNewFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so the same View is both cast into the field and given the
    // click listener.
    View view;
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLeft, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.llLeft, "field 'llLeft'", LinearLayout.class);
    llLeftClickView = view;
    // The debouncing listener drops a click that follows another before the main thread has moved
    // on, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewLeft = Utils.findRequiredView(source, R.id.viewLeft, "field 'viewLeft'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRight, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.llRight, "field 'llRight'", LinearLayout.class);
    llRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewRight = Utils.findRequiredView(source, R.id.viewRight, "field 'viewRight'");
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GiftNewFragment target = this.target;
    // Guards against a second unbind, which would otherwise find the click-view fields already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.llLeft = null;
    target.viewLeft = null;
    target.tvRight = null;
    target.llRight = null;
    target.viewRight = null;
    target.llButton = null;
    target.viewPage = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    llLeftClickView.setOnClickListener(null);
    llLeftClickView = null;
    llRightClickView.setOnClickListener(null);
    llRightClickView = null;
  }
}
