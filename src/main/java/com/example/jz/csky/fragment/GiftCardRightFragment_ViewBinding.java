/*
 * Looks up GiftCardRightFragment's ListView and placeholder image by id when the view is created,
 * and sets both fields back to null on unbind.
 */
package com.example.jz.csky.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jz.csky.R;

public class GiftCardRightFragment_ViewBinding implements Unbinder {
  private GiftCardRightFragment target;

  @UiThread
  public GiftCardRightFragment_ViewBinding(GiftCardRightFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ivPIC = Utils.findRequiredViewAsType(source, R.id.ivPIC, "field 'ivPIC'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardRightFragment target = this.target;
    // A second unbind throws; the fragment calls it once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ivPIC = null;
  }
}
