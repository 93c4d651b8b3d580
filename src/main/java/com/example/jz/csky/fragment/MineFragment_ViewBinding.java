/*
 * Connects the views in MineFragment's layout to that fragment's fields and click handling, and
 * later undoes the connection. The constructor looks up each id inside the source view, casts it
 * to the field's widget type and stores it on the fragment. Twenty of those views also get a
 * debounced click listener that forwards to the fragment's single onViewClicked method, and the
 * same view objects are kept in the ...ClickView fields. unbind must follow the constructor once:
 * it nulls every field the constructor set, then detaches and drops each stored listener view, and
 * a second call throws.
 */
package com.example.jz.csky.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.RoundedImageView;

/**
 * butterKnife 框架的使用解绑定view逻辑
 *
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is kept only so unbind can reach it, and unbind sets it to null
   * so a later call can tell the binding is already spent.
   */
  private MineFragment target;

  /**
   * These hold the same objects assigned to the fragment's clickable fields. They are kept
   * separately because unbind nulls the fragment's fields first and still needs these views
   * afterwards to remove their listeners.
   */
  private View ivSetClickView;
  private View ivMessageClickView;
  private View ivHeadClickView;
  private View tvNameClickView;
  private View tvDataClickView;
  private View llBalanceClickView;
  private View llProfitClickView;
  private View llCashClickView;
  private View rlSendClickView;
  private View rlBeClickView;
  private View rlDDGLClickView;
  private View rlWDKCClickView;
  private View rlWDSCClickView;
  private View rlWDDZClickView;
  private View rlAddressClickView;
  private View ivZeroClickView;
  private View rlWDYQClickView;
  private View tvTXClickView;
  private View rlCarClickView;
  private View tvChangeClickView;

  /**
   * source is the root view that is searched. Every id must exist in it with the expected widget
   * type or the lookup throws IllegalStateException, so this must run after the layout holding all
   * these ids has been inflated.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Reused local: each clickable id is first fetched as a plain View so the same object can be
    // cast into the fragment field and also kept for its listener.
    View view;
    // 在控件id上设置一个单击监听器的简单方法.
    view = Utils.findRequiredView(source, R.id.ivSet, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.ivSet, "field 'ivSet'", ImageView.class);
    ivSetClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before a re-enable it posts to the view
    // has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, so the fragment's one handler has to tell
        // all twenty sources apart from v alone.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMessage, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    ivMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    ivHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvData, "field 'tvData' and method 'onViewClicked'");
    target.tvData = Utils.castView(view, R.id.tvData, "field 'tvData'", TextView.class);
    tvDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are only displayed, not clicked, use the one-step lookup and cast. They get no
    // ...ClickView field, so unbind has no listener to remove for them.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBalance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = Utils.castView(view, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
    llBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tvProfit, "field 'tvProfit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llProfit, "field 'llProfit' and method 'onViewClicked'");
    target.llProfit = Utils.castView(view, R.id.llProfit, "field 'llProfit'", LinearLayout.class);
    llProfitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tvCash, "field 'tvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCash, "field 'llCash' and method 'onViewClicked'");
    target.llCash = Utils.castView(view, R.id.llCash, "field 'llCash'", LinearLayout.class);
    llCashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv1 and tvSend only show content; the click for that group is taken by the rlSend container
    // bound next.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSend, "field 'rlSend' and method 'onViewClicked'");
    target.rlSend = Utils.castView(view, R.id.rlSend, "field 'rlSend'", RelativeLayout.class);
    rlSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvBe = Utils.findRequiredViewAsType(source, R.id.tvBe, "field 'tvBe'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlBe, "field 'rlBe' and method 'onViewClicked'");
    target.rlBe = Utils.castView(view, R.id.rlBe, "field 'rlBe'", RelativeLayout.class);
    rlBeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDdgl = Utils.findRequiredViewAsType(source, R.id.ivDdgl, "field 'ivDdgl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlDDGL, "field 'rlDDGL' and method 'onViewClicked'");
    target.rlDDGL = Utils.castView(view, R.id.rlDDGL, "field 'rlDDGL'", RelativeLayout.class);
    rlDDGLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWdkc = Utils.findRequiredViewAsType(source, R.id.ivWdkc, "field 'ivWdkc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlWDKC, "field 'rlWDKC' and method 'onViewClicked'");
    target.rlWDKC = Utils.castView(view, R.id.rlWDKC, "field 'rlWDKC'", RelativeLayout.class);
    rlWDKCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWdsc = Utils.findRequiredViewAsType(source, R.id.ivWdsc, "field 'ivWdsc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlWDSC, "field 'rlWDSC' and method 'onViewClicked'");
    target.rlWDSC = Utils.castView(view, R.id.rlWDSC, "field 'rlWDSC'", RelativeLayout.class);
    rlWDSCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWddz = Utils.findRequiredViewAsType(source, R.id.ivWddz, "field 'ivWddz'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlWDDZ, "field 'rlWDDZ' and method 'onViewClicked'");
    target.rlWDDZ = Utils.castView(view, R.id.rlWDDZ, "field 'rlWDDZ'", RelativeLayout.class);
    rlWDDZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlAddress is clickable, but its icon ivAddress is bound later, after ivZero. Lookup order
    // does not matter here because each call searches source independently.
    view = Utils.findRequiredView(source, R.id.rlAddress, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    rlAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivZero is an ImageView that is both stored on the fragment and clickable, so it takes the
    // same two-step lookup as the clickable layouts.
    view = Utils.findRequiredView(source, R.id.ivZero, "field 'ivZero' and method 'onViewClicked'");
    target.ivZero = Utils.castView(view, R.id.ivZero, "field 'ivZero'", ImageView.class);
    ivZeroClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.ivAddress, "field 'ivAddress'", ImageView.class);
    target.ivWdyq = Utils.findRequiredViewAsType(source, R.id.ivWdyq, "field 'ivWdyq'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlWDYQ, "field 'rlWDYQ' and method 'onViewClicked'");
    target.rlWDYQ = Utils.castView(view, R.id.rlWDYQ, "field 'rlWDYQ'", RelativeLayout.class);
    rlWDYQClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTX, "field 'tvTX' and method 'onViewClicked'");
    target.tvTX = Utils.castView(view, R.id.tvTX, "field 'tvTX'", TextView.class);
    tvTXClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvNum, iv and ivCar are display-only; rlCar below is the container that takes the click.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.ivCar, "field 'ivCar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlCar, "field 'rlCar' and method 'onViewClicked'");
    target.rlCar = Utils.castView(view, R.id.rlCar, "field 'rlCar'", RelativeLayout.class);
    rlCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSF = Utils.findRequiredViewAsType(source, R.id.tvSF, "field 'tvSF'", TextView.class);
    // This is the last clickable view. When the constructor returns, every listener is attached,
    // and each one holds the fragment through the captured target parameter.
    view = Utils.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tvChange, "field 'tvChange'", TextView.class);
    tvChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * 解绑定view空间
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can keep using it.
    MineFragment target = this.target;
    // this.target is null only after an earlier unbind, so a repeated call fails loudly instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so the binding counts as spent even if a later step
    // throws.
    this.target = null;

    // Nulling these lets the destroyed view hierarchy be released while the fragment itself lives
    // on. Fragment code that runs after this point must expect null in these fields.
    target.ivSet = null;
    target.ivMessage = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvData = null;
    target.tv1 = null;
    target.tvBalance = null;
    target.llBalance = null;
    target.tvProfit = null;
    target.llProfit = null;
    target.tvCash = null;
    target.llCash = null;
    target.iv1 = null;
    target.tvSend = null;
    target.rlSend = null;
    target.iv2 = null;
    target.tvBe = null;
    target.tvContent = null;
    target.rlBe = null;
    target.ivDdgl = null;
    target.rlDDGL = null;
    target.ivWdkc = null;
    target.rlWDKC = null;
    target.ivWdsc = null;
    target.rlWDSC = null;
    target.ivWddz = null;
    target.rlWDDZ = null;
    target.rlAddress = null;
    target.ivZero = null;
    target.ivAddress = null;
    target.ivWdyq = null;
    target.rlWDYQ = null;
    target.tvTX = null;
    target.tvNum = null;
    target.iv = null;
    target.ivCar = null;
    target.rlCar = null;
    target.tvSF = null;
    target.tvChange = null;

    // The listeners are anonymous classes that captured the constructor's target parameter, not
    // the field, so they would still reach the fragment. Removing them breaks the link from each
    // view back to the fragment.
    ivSetClickView.setOnClickListener(null);
    ivSetClickView = null;
    ivMessageClickView.setOnClickListener(null);
    ivMessageClickView = null;
    ivHeadClickView.setOnClickListener(null);
    ivHeadClickView = null;
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    tvDataClickView.setOnClickListener(null);
    tvDataClickView = null;
    llBalanceClickView.setOnClickListener(null);
    llBalanceClickView = null;
    llProfitClickView.setOnClickListener(null);
    llProfitClickView = null;
    llCashClickView.setOnClickListener(null);
    llCashClickView = null;
    rlSendClickView.setOnClickListener(null);
    rlSendClickView = null;
    rlBeClickView.setOnClickListener(null);
    rlBeClickView = null;
    rlDDGLClickView.setOnClickListener(null);
    rlDDGLClickView = null;
    rlWDKCClickView.setOnClickListener(null);
    rlWDKCClickView = null;
    rlWDSCClickView.setOnClickListener(null);
    rlWDSCClickView = null;
    rlWDDZClickView.setOnClickListener(null);
    rlWDDZClickView = null;
    rlAddressClickView.setOnClickListener(null);
    rlAddressClickView = null;
    ivZeroClickView.setOnClickListener(null);
    ivZeroClickView = null;
    rlWDYQClickView.setOnClickListener(null);
    rlWDYQClickView = null;
    tvTXClickView.setOnClickListener(null);
    tvTXClickView = null;
    rlCarClickView.setOnClickListener(null);
    rlCarClickView = null;
    // Each ...ClickView field is assigned in the constructor and only cleared here, so none is
    // null at this point and these calls need no null checks.
    tvChangeClickView.setOnClickListener(null);
    tvChangeClickView = null;
  }
}
