/*
 * Connects AppointmentCompleteFragment's two view fields to views found by id under a given root,
 * and clears them again on unbind.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class AppointmentCompleteFragment_ViewBinding implements Unbinder {
  private AppointmentCompleteFragment target;

  @UiThread
  public AppointmentCompleteFragment_ViewBinding(AppointmentCompleteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, naming the quoted field.
    target.completeRecyclerView = Utils.findRequiredViewAsType(source, R.id.appoint_complete_recycler, "field 'completeRecyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.complete_search_et, "field 'searchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentCompleteFragment target = this.target;
    // unbind works once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completeRecyclerView = null;
    target.searchEt = null;
  }
}
