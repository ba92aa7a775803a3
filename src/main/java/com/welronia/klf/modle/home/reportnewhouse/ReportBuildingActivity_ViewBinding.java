/*
 * Binds the views of a building-report screen to its fields and wires two taps to handlers: the
 * back image to back and a submit view to submit, each given the tapped view. Lookups run in the
 * order written under the given root. The first missing id or mismatched type throws and leaves
 * the later fields unset. The back image is both a field and a click target, while the submit view
 * is kept only here so that unbind can detach it. unbind nulls all five fields and may run only
 * once.
 */
package com.welronia.klf.modle.home.reportnewhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomFilterView;

public class ReportBuildingActivity_ViewBinding implements Unbinder {
  private ReportBuildingActivity target;

  private View ivBackView;
  private View submitTvView;

  @UiThread
  public ReportBuildingActivity_ViewBinding(ReportBuildingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportBuildingActivity_ViewBinding(final ReportBuildingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener: findRequiredView checks that the view
    // exists, and castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backImg' and method 'back'");
    target.backImg = Utils.castView(view, R.id.iv_back, "field 'backImg'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.buildingFilter = Utils.findRequiredViewAsType(source, R.id.building_filter, "field 'buildingFilter'", CustomFilterView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.building_srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.building_recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'submit'");
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportBuildingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above instead of touching views already
    // set to null.
    this.target = null;

    target.backImg = null;
    target.searchEt = null;
    target.buildingFilter = null;
    target.srl = null;
    target.recycler = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
