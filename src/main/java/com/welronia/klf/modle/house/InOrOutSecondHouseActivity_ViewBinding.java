/*
 * Connects InOrOutSecondHouseActivity to its layout: the constructor finds each view by id under a
 * root view, stores it in the activity's field and gives the four clickable views a listener that
 * forwards to onViewClicked. The clickable views are also kept here so that unbind can detach
 * their listeners after clearing the activity's fields. A binding is used once: unbind clears
 * target first, and a second call fails.
 */
package com.welronia.klf.modle.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomFilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InOrOutSecondHouseActivity_ViewBinding implements Unbinder {
  private InOrOutSecondHouseActivity target;

  private View submitTvView;
  private View checkAllRadioBtnView;
  private View houseOperateView;
  private View ivBackView;

  @UiThread
  public InOrOutSecondHouseActivity_ViewBinding(InOrOutSecondHouseActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InOrOutSecondHouseActivity_ViewBinding(final InOrOutSecondHouseActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is missing or has another type; the quoted text names
    // the field or method in that error.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
    // Debouncing ignores further clicks on bound views until a reset posted to the main thread
    // runs, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
    target.mHouseFilter = Utils.findRequiredViewAsType(source, R.id.house_filter, "field 'mHouseFilter'", CustomFilterView.class);
    target.mRlHouseList = Utils.findRequiredViewAsType(source, R.id.rl_house_list, "field 'mRlHouseList'", RecyclerView.class);
    target.mSrlHouseList = Utils.findRequiredViewAsType(source, R.id.srl_house_list, "field 'mSrlHouseList'", SmartRefreshLayout.class);
    target.mContentLayoutSecondHouse = Utils.findRequiredViewAsType(source, R.id.content_layout_second_house, "field 'mContentLayoutSecondHouse'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.check_all_radio_btn, "field 'mCheckAllRadioBtn' and method 'onViewClicked'");
    target.mCheckAllRadioBtn = Utils.castView(view, R.id.check_all_radio_btn, "field 'mCheckAllRadioBtn'", CheckBox.class);
    checkAllRadioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_operate, "field 'mHouseOperate' and method 'onViewClicked'");
    target.mHouseOperate = Utils.castView(view, R.id.house_operate, "field 'mHouseOperate'", Button.class);
    houseOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlHouseOperate = Utils.findRequiredViewAsType(source, R.id.ll_house_operate, "field 'mLlHouseOperate'", LinearLayout.class);
    // The back arrow has no field; only its view is kept, so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    InOrOutSecondHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mSearchEt = null;
    target.mSubmitTv = null;
    target.mTitleRl = null;
    target.mHouseFilter = null;
    target.mRlHouseList = null;
    target.mSrlHouseList = null;
    target.mContentLayoutSecondHouse = null;
    target.mCheckAllRadioBtn = null;
    target.mHouseOperate = null;
    target.mLlHouseOperate = null;

    // Removing the listeners stops the views from keeping the activity reachable through these
    // callbacks.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    checkAllRadioBtnView.setOnClickListener(null);
    checkAllRadioBtnView = null;
    houseOperateView.setOnClickListener(null);
    houseOperateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
