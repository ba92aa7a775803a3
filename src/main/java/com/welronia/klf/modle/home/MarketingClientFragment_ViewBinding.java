/*
 * Looks up the recycler view by id inside the fragment's root view and stores it in
 * clientRecyclerView. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class MarketingClientFragment_ViewBinding implements Unbinder {
  private MarketingClientFragment target;

  @UiThread
  public MarketingClientFragment_ViewBinding(MarketingClientFragment target, View source) {
    this.target = target;

    // The lookup fails when the layout has no view with this id or the view is not a RecyclerView.
    target.clientRecyclerView = Utils.findRequiredViewAsType(source, R.id.marketing_client_recycler, "field 'clientRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingClientFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientRecyclerView = null;
  }
}
