/*
 * Connects PerfectInformationActivity's @BindView fields and its @OnClick handler to views in the
 * inflated layout, and undoes that in unbind. The constructor looks up each id under a root view,
 * stores it in the activity field, and hooks rlChoice and tvFinish to onViewClicked; unbind nulls
 * the same fields and removes both listeners. Lookups need the content view in place, so binding
 * must follow setContentView, as onCreate does.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PerfectInformationActivity target;

  /**
   * The click views are kept here so unbind can detach their listeners after the activity fields
   * are nulled.
   */
  private View rlChoiceClickView;
  private View tvFinishClickView;

  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    // Searches from the window's decor view, which contains the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string ends up in the IllegalStateException that ButterKnife throws when the
    // id is missing or the view has another type.
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    // Clickable views are fetched untyped first because the same view is needed for the listener,
    // and only then cast for the field.
    view = Utils.findRequiredView(source, R.id.rlChoice, "field 'rlChoice' and method 'onViewClicked'");
    target.rlChoice = Utils.castView(view, R.id.rlChoice, "field 'rlChoice'", RelativeLayout.class);
    rlChoiceClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before doClick forwards to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSH = Utils.findRequiredViewAsType(source, R.id.etSH, "field 'etSH'", EditText.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.etBankCard, "field 'etBankCard'", EditText.class);
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.etAccountName, "field 'etAccountName'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.etBank, "field 'etBank'", EditText.class);
    target.etAliAccount1 = Utils.findRequiredViewAsType(source, R.id.etAliAccount1, "field 'etAliAccount1'", EditText.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.llCompany, "field 'llCompany'", LinearLayout.class);
    target.etID = Utils.findRequiredViewAsType(source, R.id.etID, "field 'etID'", EditText.class);
    target.etBankCard2 = Utils.findRequiredViewAsType(source, R.id.etBankCard2, "field 'etBankCard2'", EditText.class);
    target.etAccountName2 = Utils.findRequiredViewAsType(source, R.id.etAccountName2, "field 'etAccountName2'", EditText.class);
    target.etBank2 = Utils.findRequiredViewAsType(source, R.id.etBank2, "field 'etBank2'", EditText.class);
    target.etAliAccount2 = Utils.findRequiredViewAsType(source, R.id.etAliAccount2, "field 'etAliAccount2'", EditText.class);
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.llPersonal, "field 'llPersonal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    tvFinishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.iv = null;
    target.tvType = null;
    target.tvTypeName = null;
    target.iv2 = null;
    target.rlChoice = null;
    target.etSH = null;
    target.etBankCard = null;
    target.etAccountName = null;
    target.etBank = null;
    target.etAliAccount1 = null;
    target.llCompany = null;
    target.etID = null;
    target.etBankCard2 = null;
    target.etAccountName2 = null;
    target.etBank2 = null;
    target.etAliAccount2 = null;
    target.llPersonal = null;
    target.tvFinish = null;

    // Removing the listeners drops the anonymous classes that still hold the activity reference.
    rlChoiceClickView.setOnClickListener(null);
    rlChoiceClickView = null;
    tvFinishClickView.setOnClickListener(null);
    tvFinishClickView = null;
  }
}
