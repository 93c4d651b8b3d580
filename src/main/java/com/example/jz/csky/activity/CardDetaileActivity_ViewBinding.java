/*
 * Wires CardDetaileActivity's views. The constructor looks up each bound view by id under a source
 * view, casts it and stores it in the activity's field, then routes clicks on tvExample and tvSend
 * to onViewClicked through debouncing listeners. unbind undoes both steps and can run only once.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.ListViewForScrollView;

public class CardDetaileActivity_ViewBinding implements Unbinder {
  private CardDetaileActivity target;

  private View tvExampleClickView;
  private View tvSendClickView;

  public CardDetaileActivity_ViewBinding(CardDetaileActivity target) {
    // Uses the window's decor view as the lookup root, so it works only after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public CardDetaileActivity_ViewBinding(final CardDetaileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListViewForScrollView.class);
    target.tvLY = Utils.findRequiredViewAsType(source, R.id.tvLY, "field 'tvLY'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvExample, "field 'tvExample' and method 'onViewClicked'");
    target.tvExample = Utils.castView(view, R.id.tvExample, "field 'tvExample'", TextView.class);
    tvExampleClickView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CardDetaileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.tvName = null;
    target.tvMoney = null;
    target.lv = null;
    target.tvLY = null;
    target.tvTime = null;
    target.tvExample = null;
    target.tvSend = null;

    // The click views are kept in fields only so their listeners can be removed here.
    tvExampleClickView.setOnClickListener(null);
    tvExampleClickView = null;
    tvSendClickView.setOnClickListener(null);
    tvSendClickView = null;
  }
}
