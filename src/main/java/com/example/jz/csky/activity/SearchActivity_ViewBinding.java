/*
 * Looks up nineteen views of a SearchActivity layout by id, stores them in the activity's fields,
 * and sets them back to null on unbind. No listeners are attached, so the binder holds no
 * reference other than the activity.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.ListViewForScrollView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups throw.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is not of the field's type.
   * Fields set before the failure stay set.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.tvLCYJ = Utils.findRequiredViewAsType(source, R.id.tvLCYJ, "field 'tvLCYJ'", TextView.class);
    target.lvLCYJ = Utils.findRequiredViewAsType(source, R.id.lvLCYJ, "field 'lvLCYJ'", ListViewForScrollView.class);
    target.tvTYFA = Utils.findRequiredViewAsType(source, R.id.tvTYFA, "field 'tvTYFA'", TextView.class);
    target.lvTYFA = Utils.findRequiredViewAsType(source, R.id.lvTYFA, "field 'lvTYFA'", ListViewForScrollView.class);
    target.tvYYFW = Utils.findRequiredViewAsType(source, R.id.tvYYFW, "field 'tvYYFW'", TextView.class);
    target.lvYYFW = Utils.findRequiredViewAsType(source, R.id.lvYYFW, "field 'lvYYFW'", ListViewForScrollView.class);
    target.tvCPZS = Utils.findRequiredViewAsType(source, R.id.tvCPZS, "field 'tvCPZS'", TextView.class);
    target.lvCPZS = Utils.findRequiredViewAsType(source, R.id.lvCPZS, "field 'lvCPZS'", ListViewForScrollView.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.ivNo, "field 'ivNo'", ImageView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
    // These eight are fetched as plain View, so no type cast is checked for them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    target.view7 = Utils.findRequiredView(source, R.id.view7, "field 'view7'");
    target.view8 = Utils.findRequiredView(source, R.id.view8, "field 'view8'");
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.tvLCYJ = null;
    target.lvLCYJ = null;
    target.tvTYFA = null;
    target.lvTYFA = null;
    target.tvYYFW = null;
    target.lvYYFW = null;
    target.tvCPZS = null;
    target.lvCPZS = null;
    target.ivNo = null;
    target.tvNo = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;
    target.view8 = null;
  }
}
