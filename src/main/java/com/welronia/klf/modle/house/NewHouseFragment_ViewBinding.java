/*
 * Connects NewHouseFragment's three view fields to views in its inflated layout by ID, and sets
 * them back to null on unbind.
 */
package com.welronia.klf.modle.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomFilterView;

public class NewHouseFragment_ViewBinding implements Unbinder {
  private NewHouseFragment target;

  @UiThread
  public NewHouseFragment_ViewBinding(NewHouseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mHouseFilter = Utils.findRequiredViewAsType(source, R.id.house_filter, "field 'mHouseFilter'", CustomFilterView.class);
    target.mRlHouseList = Utils.findRequiredViewAsType(source, R.id.rl_house_list, "field 'mRlHouseList'", RecyclerView.class);
    target.mSRLHouse = Utils.findRequiredViewAsType(source, R.id.srl_house, "field 'mSRLHouse'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHouseFilter = null;
    target.mRlHouseList = null;
    target.mSRLHouse = null;
  }
}
