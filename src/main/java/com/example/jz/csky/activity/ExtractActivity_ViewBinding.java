/*
 * Connects ExtractActivity's view fields to the views under a root view, wires its two click
 * handlers, and undoes all of this in unbind. The one-argument constructor uses the activity
 * window's decor view as the root. Each lookup is required: a missing id or a wrong view type
 * fails with an error quoting the field description. rlAddress and tvTQ get debouncing listeners
 * that forward to onViewClicked, and their views are kept so that unbind can detach the listeners.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;

public class ExtractActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private ExtractActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View rlAddressClickView;

  private View tvTQClickView;

  public ExtractActivity_ViewBinding(ExtractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExtractActivity_ViewBinding(final ExtractActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.i2 = Utils.findRequiredViewAsType(source, R.id.i2, "field 'i2'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tvAddressDetail, "field 'tvAddressDetail'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The view is fetched once, then cast for the field and given the listener. That is why its
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rlAddress, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    rlAddressClickView = view;
    // ButterKnife's debouncing listener drops further clicks until it re-enables itself, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // Same pattern as rlAddress: one lookup serves both the tvTQ field and the listener that
    // forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvTQ, "field 'tvTQ' and method 'onViewClicked'");
    target.tvTQ = Utils.castView(view, R.id.tvTQ, "field 'tvTQ'", TextView.class);
    tvTQClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.rlb = Utils.findRequiredViewAsType(source, R.id.rlb, "field 'rlb'", RelativeLayout.class);
    target.rlAddressHad = Utils.findRequiredViewAsType(source, R.id.rlAddressHad, "field 'rlAddressHad'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rlFP = Utils.findRequiredViewAsType(source, R.id.rlFP, "field 'rlFP'", RelativeLayout.class);
    target.tvTaitou = Utils.findRequiredViewAsType(source, R.id.tvTaitou, "field 'tvTaitou'", TextView.class);
    target.etTaitou = Utils.findRequiredViewAsType(source, R.id.etTaitou, "field 'etTaitou'", EditText.class);
    target.rlinfo = Utils.findRequiredViewAsType(source, R.id.rlinfo, "field 'rlinfo'", RelativeLayout.class);
    target.tvShuihao = Utils.findRequiredViewAsType(source, R.id.tvShuihao, "field 'tvShuihao'", TextView.class);
    target.etShuihao = Utils.findRequiredViewAsType(source, R.id.etShuihao, "field 'etShuihao'", EditText.class);
    target.rlinfo1 = Utils.findRequiredViewAsType(source, R.id.rlinfo1, "field 'rlinfo1'", RelativeLayout.class);
    target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tvDizhi, "field 'tvDizhi'", TextView.class);
    target.etDizhi = Utils.findRequiredViewAsType(source, R.id.etDizhi, "field 'etDizhi'", EditText.class);
    target.rlinfo2 = Utils.findRequiredViewAsType(source, R.id.rlinfo2, "field 'rlinfo2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExtractActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.tvAdd = null;
    target.iv = null;
    target.i2 = null;
    target.tvAddress = null;
    target.tvAddressDetail = null;
    target.tvName = null;
    target.rlAddress = null;
    target.lv = null;
    target.tvTQ = null;
    target.tv1 = null;
    target.tvText = null;
    target.rlb = null;
    target.rlAddressHad = null;
    target.iv1 = null;
    target.tv = null;
    target.rlFP = null;
    target.tvTaitou = null;
    target.etTaitou = null;
    target.rlinfo = null;
    target.tvShuihao = null;
    target.etShuihao = null;
    target.rlinfo1 = null;
    target.tvDizhi = null;
    target.etDizhi = null;
    target.rlinfo2 = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    rlAddressClickView.setOnClickListener(null);
    rlAddressClickView = null;
    tvTQClickView.setOnClickListener(null);
    tvTQClickView = null;
  }
}
