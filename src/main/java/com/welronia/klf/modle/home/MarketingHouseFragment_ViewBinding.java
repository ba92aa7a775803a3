/*
 * Fills the fragment's four filter labels and its house list from the given root view by id, and
 * unbind sets those five fields back to null. A missing id or a view of the wrong type fails at
 * lookup. Calling unbind a second time throws IllegalStateException, because target is already
 * null.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.FilterTextView;

public class MarketingHouseFragment_ViewBinding implements Unbinder {
  private MarketingHouseFragment target;

  @UiThread
  public MarketingHouseFragment_ViewBinding(MarketingHouseFragment target, View source) {
    // target is kept so that unbind knows which fragment to clear, and its null value marks that
    // unbind has already run.
    this.target = target;

    target.filterTextView1 = Utils.findRequiredViewAsType(source, R.id.filter_tv1, "field 'filterTextView1'", FilterTextView.class);
    target.filterTextView2 = Utils.findRequiredViewAsType(source, R.id.filter_tv2, "field 'filterTextView2'", FilterTextView.class);
    target.filterTextView3 = Utils.findRequiredViewAsType(source, R.id.filter_tv3, "field 'filterTextView3'", FilterTextView.class);
    target.filterTextView4 = Utils.findRequiredViewAsType(source, R.id.filter_tv4, "field 'filterTextView4'", FilterTextView.class);
    target.houseRecyclerView = Utils.findRequiredViewAsType(source, R.id.marking_house_recycler, "field 'houseRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingHouseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTextView1 = null;
    target.filterTextView2 = null;
    target.filterTextView3 = null;
    target.filterTextView4 = null;
    target.houseRecyclerView = null;
  }
}
