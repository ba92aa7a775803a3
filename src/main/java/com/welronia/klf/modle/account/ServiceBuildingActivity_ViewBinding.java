/*
 * Binds ServiceBuildingActivity's RecyclerView field and routes clicks on the add-building view,
 * through a debouncing listener, to actionClick; unbind clears the field, removes the listener and
 * throws if called twice.
 */
package com.welronia.klf.modle.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ServiceBuildingActivity_ViewBinding implements Unbinder {
  private ServiceBuildingActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the add view has no field in the
   * activity.
   */
  private View view2131231638;

  @UiThread
  public ServiceBuildingActivity_ViewBinding(ServiceBuildingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceBuildingActivity_ViewBinding(final ServiceBuildingActivity target, View source) {
    this.target = target;

    View view;
    target.houseRecyclerView = Utils.findRequiredViewAsType(source, R.id.house_recycer, "field 'houseRecyclerView'", RecyclerView.class);
    // Looked up as a required view, so a layout without this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.text_add_service_house, "method 'actionClick'");
    view2131231638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceBuildingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseRecyclerView = null;

    view2131231638.setOnClickListener(null);
    view2131231638 = null;
  }
}
