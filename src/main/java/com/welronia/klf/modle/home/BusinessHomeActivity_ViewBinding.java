/*
 * Connects BusinessHomeActivity's tab strip and pager fields to views found by id, and wires the
 * back image to onClickBack. unbind clears both fields and removes that click listener.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.klf.R;

public class BusinessHomeActivity_ViewBinding implements Unbinder {
  private BusinessHomeActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View backImgView;

  @UiThread
  public BusinessHomeActivity_ViewBinding(BusinessHomeActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessHomeActivity_ViewBinding(final BusinessHomeActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.business_sliding_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.business_view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.business_back_img, "method 'onClickBack'");
    backImgView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps
    // reach onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessHomeActivity target = this.target;
    // unbind works once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener drops its reference to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
