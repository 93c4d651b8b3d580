/*
 * Binds the list view with id lv from the given root into the fragment's lv field, and unbind
 * clears both that field and the held fragment, so a second unbind throws IllegalStateException
 * because the fragment is already null.
 */
package com.example.jz.csky.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.library.PullToRefreshListView;

public class OrderTwoFragment_ViewBinding implements Unbinder {
  private OrderTwoFragment target;

  public OrderTwoFragment_ViewBinding(OrderTwoFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    OrderTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
