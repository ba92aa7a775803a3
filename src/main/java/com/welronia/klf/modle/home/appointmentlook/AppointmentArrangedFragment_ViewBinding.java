/*
 * Binds the views of an appointment-arranged fragment's layout to its fields and sends taps on the
 * status and sort labels to its onViewClick handler. The constructor finds each view under the
 * root it is given and throws if an id is missing or the view has the wrong type. It keeps the two
 * clickable views so that unbind can detach their listeners. unbind may run only once: it nulls
 * the fragment's view fields, and a second call throws.
 */
package com.welronia.klf.modle.home.appointmentlook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppointmentArrangedFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind sets it to null, which is how a repeated
   * call is detected.
   */
  private AppointmentArrangedFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still reach the view after statusTv is
   * nulled.
   */
  private View arrangeStatusTvView;
  private View arrangeSortTvView;

  @UiThread
  public AppointmentArrangedFragment_ViewBinding(final AppointmentArrangedFragment target, View source) {
    this.target = target;

    View view;
    target.arrangedRecyclerView = Utils.findRequiredViewAsType(source, R.id.arranged_recycler, "field 'arrangedRecyclerView'", RecyclerView.class);
    // This id comes from com.welronia.ClientCube.R, not the app's R.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.welronia.ClientCube.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.arrange_status_tv, "field 'statusTv' and method 'onViewClick'");
    target.statusTv = Utils.castView(view, R.id.arrange_status_tv, "field 'statusTv'", TextView.class);
    arrangeStatusTvView = view;
    // Both labels share one handler, which tells them apart by the view it receives; the
    // debouncing listener ignores repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrange_sort_tv, "field 'sortTv' and method 'onViewClick'");
    target.sortTv = Utils.castView(view, R.id.arrange_sort_tv, "field 'sortTv'", TextView.class);
    arrangeSortTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentArrangedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrangedRecyclerView = null;
    target.refreshLayout = null;
    target.statusTv = null;
    target.sortTv = null;

    arrangeStatusTvView.setOnClickListener(null);
    arrangeStatusTvView = null;
    arrangeSortTvView.setOnClickListener(null);
    arrangeSortTvView = null;
  }
}
