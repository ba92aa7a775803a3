/*
 * Generated ButterKnife binder: it finds each view the activity marks with @BindView by id,
 * assigns it to the matching field, and routes clicks on nav_back and nav_select to onViewClicked.
 * unbind nulls those fields and removes both click listeners, and it may run only once per binder.
 */
package com.welronia.klf.modle.home.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomFilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FocusHouseResourceActivity_ViewBinding implements Unbinder {


  private FocusHouseResourceActivity target;
  private View navBackView;
  private View navSelectView;

  @UiThread
  public FocusHouseResourceActivity_ViewBinding(FocusHouseResourceActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusHouseResourceActivity_ViewBinding(final FocusHouseResourceActivity target, View source) {
    this.target = target;
    target.mFocusHeader = Utils.findRequiredViewAsType(source, R.id.focus_header, "field 'mFocusHeader'", ImageView.class);
    // findRequiredView throws if the id is missing, and the message names both the field and the
    // click method that depend on it.
    View view = Utils.findRequiredView(source, R.id.nav_back, "field 'mNavBack' and method 'onViewClicked'");
    target.mNavBack = Utils.castView(view, R.id.nav_back, "field 'mNavBack'", ImageView.class);
    navBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not, for example,
    // open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_select, "field 'mNavSelect' and method 'onViewClicked'");
    target.mNavSelect = Utils.castView(view, R.id.nav_select, "field 'mNavSelect'", ImageView.class);
    // The view is kept so unbind can detach its click listener later.
    navSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mSearchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'mSearchImg'", ImageView.class);
    target.mEtFocusSearch = Utils.findRequiredViewAsType(source, R.id.et_focus_search, "field 'mEtFocusSearch'", EditText.class);
    target.mHomePageActionBar = Utils.findRequiredViewAsType(source, R.id.home_page_actionBar, "field 'mHomePageActionBar'", RelativeLayout.class);
    target.mCfvFocusHome = Utils.findRequiredViewAsType(source, R.id.cfv_focus_home, "field 'mCfvFocusHome'", CustomFilterView.class);
    target.mFocusDivision = Utils.findRequiredView(source, R.id.focus_division, "field 'mFocusDivision'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_focus_house, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'",
        SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusHouseResourceActivity target = this.target;
    // target is cleared below, so a second unbind call fails here instead of running on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFocusHeader = null;
    target.mNavBack = null;
    target.mNavSelect = null;
    target.mSearchImg = null;
    target.mEtFocusSearch = null;
    target.mHomePageActionBar = null;
    target.mCfvFocusHome = null;
    target.mFocusDivision = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners stops these views from holding the anonymous listeners that reference
    // the activity.
    navBackView.setOnClickListener(null);
    navBackView = null;
    navSelectView.setOnClickListener(null);
    navSelectView = null;
  }
}
