/*
 * Puts the fragment's RecyclerView into cautionRecyclerView, taken from the given root view, and
 * clears that field on unbind. A second unbind throws IllegalStateException.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class CautionFragment_ViewBinding implements Unbinder {
  private CautionFragment target;

  @UiThread
  public CautionFragment_ViewBinding(CautionFragment target, View source) {
    this.target = target;

    // Throws if caution_recycler is absent from source or is not a RecyclerView.
    target.cautionRecyclerView = Utils.findRequiredViewAsType(source, R.id.caution_recycler, "field 'cautionRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CautionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cautionRecyclerView = null;
  }
}
