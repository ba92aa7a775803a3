/*
 * Binds the result screen's summary TextView and RecyclerView fields, looking them up under the
 * activity's decor view when no source view is given, and nulls both fields on unbind.
 */
package com.welronia.klf.modle.home.reportnewhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ReportResultActivity_ViewBinding implements Unbinder {
  private ReportResultActivity target;

  @UiThread
  public ReportResultActivity_ViewBinding(ReportResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportResultActivity_ViewBinding(ReportResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so both views must
    // exist in the layout.
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.report_result_tv, "field 'resultTv'", TextView.class);
    target.resultRecycler = Utils.findRequiredViewAsType(source, R.id.report_result_recycler, "field 'resultRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportResultActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultTv = null;
    target.resultRecycler = null;
  }
}
