/*
 * Binds OrderFourFragment's lv field to the PullToRefreshListView with id lv, and clears that
 * field again in unbind.
 */
package com.example.jz.csky.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.library.PullToRefreshListView;

/**
 * butterKnife 框架的使用解绑定view逻辑
 *
 */
public class OrderFourFragment_ViewBinding implements Unbinder {
  private OrderFourFragment target;

  public OrderFourFragment_ViewBinding(OrderFourFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
  }

  /**
   * 解绑定view空间
   */
  @Override
  public void unbind() {
    OrderFourFragment target = this.target;
    // Only the first unbind succeeds; after it, target is null and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
