/*
 * Binds SecondHouseFragment's RecyclerView and refresh layout from the fragment's root view, and
 * throws if either id is absent or has the wrong type. unbind clears both fields and must be
 * called at most once.
 */
package com.welronia.klf.modle.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SecondHouseFragment_ViewBinding implements Unbinder {
  private SecondHouseFragment target;

  @UiThread
  public SecondHouseFragment_ViewBinding(SecondHouseFragment target, View source) {
    this.target = target;

    target.secondHouseRecyclerView = Utils.findRequiredViewAsType(source, R.id.second_house_recycler, "field 'secondHouseRecyclerView'", RecyclerView.class);
    // The refresh layout's id resolves through com.welronia.ClientCube.R, the same class the
    // fragment uses.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.welronia.ClientCube.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondHouseFragment target = this.target;
    // A null target means the bindings were already cleared, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondHouseRecyclerView = null;
    target.refreshLayout = null;
  }
}
