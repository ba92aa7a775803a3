/*
 * Connects the fragment's three view fields to views in its layout, and clears them again when
 * unbind is called. The first unbind drops the fragment reference and nulls the fields. A second
 * unbind throws, because the reference is already gone.
 */
package com.welronia.klf.modle.home.appointmentlook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding. Each view is required and must have the given type, or the lookup throws.
 * The refresh layout id comes from the com.welronia.ClientCube R class.
 */
public class AppointmentCompleteFragment_ViewBinding implements Unbinder {
  private AppointmentCompleteFragment target;

  @UiThread
  public AppointmentCompleteFragment_ViewBinding(AppointmentCompleteFragment target, View source) {
    // The fragment is kept so unbind can null its fields later.
    this.target = target;

    target.completeRecyclerView = Utils.findRequiredViewAsType(source, R.id.appoint_complete_recycler, "field 'completeRecyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.complete_search_et, "field 'searchEt'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.welronia.ClientCube.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentCompleteFragment target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completeRecyclerView = null;
    target.searchEt = null;
    target.refreshLayout = null;
  }
}
