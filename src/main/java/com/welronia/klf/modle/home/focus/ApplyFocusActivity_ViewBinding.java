/*
 * Binds an activity's list and select-all check box and sends clicks on three views (the check
 * box, an ll_check_all view and a house_operate view) to one onViewClicked handler, which is given
 * the clicked view. Each lookup throws if the id is missing or, for a typed field, if the view has
 * another class. The three clickable views are held here so that unbind can remove their
 * listeners. unbind may run only once and nulls the two view fields.
 */
package com.welronia.klf.modle.home.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ApplyFocusActivity_ViewBinding implements Unbinder {
  private ApplyFocusActivity target;

  /**
   * Held separately because only the check box is also a field of the activity; the other two
   * clickable views are referenced only here.
   */
  private View checkAllRadioBtnView;
  private View houseOperateView;
  private View llCheckAllView;

  @UiThread
  public ApplyFocusActivity_ViewBinding(ApplyFocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyFocusActivity_ViewBinding(final ApplyFocusActivity target, View source) {
    this.target = target;

    View view;
    target.mRlApplyFocus = Utils.findRequiredViewAsType(source, R.id.rl_apply_focus, "field 'mRlApplyFocus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.check_all_radio_btn, "field 'mCheckAllRadioBtn' and method 'onViewClicked'");
    target.mCheckAllRadioBtn = Utils.castView(view, R.id.check_all_radio_btn, "field 'mCheckAllRadioBtn'", CheckBox.class);
    checkAllRadioBtnView = view;
    // A CheckBox toggles itself before its click listener runs, so the handler sees the new
    // checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_operate, "method 'onViewClicked'");
    houseOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The annotation gives this id as the number 2131231284 (0x7f080234); values/public.xml pins
    // ll_check_all to that number.
    view = Utils.findRequiredView(source, R.id.ll_check_all, "method 'onViewClicked'");
    llCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFocusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlApplyFocus = null;
    target.mCheckAllRadioBtn = null;

    // Each anonymous listener captures the activity, so removing it stops the views from holding
    // the activity after unbind.
    checkAllRadioBtnView.setOnClickListener(null);
    checkAllRadioBtnView = null;
    houseOperateView.setOnClickListener(null);
    houseOperateView = null;
    llCheckAllView.setOnClickListener(null);
    llCheckAllView = null;
  }
}
