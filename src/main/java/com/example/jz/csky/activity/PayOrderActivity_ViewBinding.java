/*
 * Binds the payment screen's views into PayOrderActivity's fields and wires five of them
 * (ivQuestion, rlIfGiftCard, rlType, rlPayWay, tvPay) to the activity's single onViewClicked
 * handler. Every lookup happens in the constructor, so a missing id or a view of the wrong type
 * fails at once with IllegalStateException instead of leaving a null field. unbind nulls every
 * bound field, detaches the five listeners and may be called only once.
 */
package com.example.jz.csky.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jz.csky.R;
import com.example.jz.csky.view.HeadTitle;
import com.example.jz.csky.view.ListViewForScrollView;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * One entry per clickable view, so unbind can detach each listener from the exact instance it
   * was registered on.
   */
  private View ivQuestionClickView;
  private View rlIfGiftCardClickView;
  private View rlTypeClickView;
  private View rlPayWayClickView;
  private View tvPayClickView;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.flowHead = Utils.findRequiredViewAsType(source, R.id.flowHead, "field 'flowHead'", HeadTitle.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListViewForScrollView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // Fetched as a plain View first, so the same instance backs both the typed field and the
    // listener; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivQuestion, "field 'ivQuestion' and method 'onViewClicked'");
    target.ivQuestion = Utils.castView(view, R.id.ivQuestion, "field 'ivQuestion'", ImageView.class);
    ivQuestionClickView = view;
    // All five listeners forward to the same onViewClicked, so that method has to branch on
    // v.getId(). Debouncing drops repeat taps made before the previous one has been handled, so a
    // rapid double tap on tvPay reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvIF = Utils.findRequiredViewAsType(source, R.id.tvIF, "field 'tvIF'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlIfGiftCard, "field 'rlIfGiftCard' and method 'onViewClicked'");
    target.rlIfGiftCard = Utils.castView(view, R.id.rlIfGiftCard, "field 'rlIfGiftCard'", RelativeLayout.class);
    rlIfGiftCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlType, "field 'rlType' and method 'onViewClicked'");
    target.rlType = Utils.castView(view, R.id.rlType, "field 'rlType'", RelativeLayout.class);
    rlTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPayWay, "field 'rlPayWay' and method 'onViewClicked'");
    target.rlPayWay = Utils.castView(view, R.id.rlPayWay, "field 'rlPayWay'", RelativeLayout.class);
    rlPayWayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHJ = Utils.findRequiredViewAsType(source, R.id.tvHJ, "field 'tvHJ'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlB = Utils.findRequiredViewAsType(source, R.id.rlB, "field 'rlB'", RelativeLayout.class);
    // The layout id is tv_cover while the field is tvCover; renaming either one needs the matching
    // change here.
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderActivity target = this.target;
    // A null target means the bindings were already cleared; throwing here comes before the
    // listener removal, which would otherwise hit null click-view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowHead = null;
    target.lv = null;
    target.tv1 = null;
    target.ivQuestion = null;
    target.iv1 = null;
    target.tvIF = null;
    target.rlIfGiftCard = null;
    target.tv2 = null;
    target.iv2 = null;
    target.tvType = null;
    target.rlType = null;
    target.tv3 = null;
    target.iv3 = null;
    target.tvPayType = null;
    target.rlPayWay = null;
    target.tvHJ = null;
    target.tvAllMoney = null;
    target.tvPay = null;
    target.rlB = null;
    target.tvCover = null;

    // Detaching the listeners releases the activity that each of them captured, so the views no
    // longer keep it reachable.
    ivQuestionClickView.setOnClickListener(null);
    ivQuestionClickView = null;
    rlIfGiftCardClickView.setOnClickListener(null);
    rlIfGiftCardClickView = null;
    rlTypeClickView.setOnClickListener(null);
    rlTypeClickView = null;
    rlPayWayClickView.setOnClickListener(null);
    rlPayWayClickView = null;
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;
  }
}
