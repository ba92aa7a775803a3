/*
 * Connects ArrangingHouseListActivity's recycler field to its view found by id, and clears it on
 * unbind.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ArrangingHouseListActivity_ViewBinding implements Unbinder {
  private ArrangingHouseListActivity target;

  @UiThread
  public ArrangingHouseListActivity_ViewBinding(ArrangingHouseListActivity target) {
    // With no explicit root, the window's decor view is searched, covering the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArrangingHouseListActivity_ViewBinding(ArrangingHouseListActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.arranging_house_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrangingHouseListActivity target = this.target;
    // unbind works once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
