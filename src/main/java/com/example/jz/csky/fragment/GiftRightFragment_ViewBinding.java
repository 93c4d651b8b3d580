/*
 * Binds GiftRightFragment's lv field to its pull-to-refresh list by id, and fails if that view is
 * missing or of another type. unbind clears the field, and a second call throws.
 */
package com.example.jz.csky.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.library.PullToRefreshListView;

public class GiftRightFragment_ViewBinding implements Unbinder {
  private GiftRightFragment target;

  public GiftRightFragment_ViewBinding(GiftRightFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    GiftRightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A null lv is what the fragment's callbacks check to skip work after the view is gone.
    target.lv = null;
  }
}
