/*
 * Connects HouseNewActivity's annotated fields to views found under a root view and resolves its
 * base colour. Each required lookup throws if the id is missing or the view has the wrong type.
 * The fast-report view also gets a click listener that forwards to target.click. unbind nulls
 * every field, detaches that listener, and throws if called a second time.
 */
package com.welronia.klf.modle.home.reportnewhouse;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class HouseNewActivity_ViewBinding implements Unbinder {
  private HouseNewActivity target;

  /**
   * Kept so that unbind can remove the click listener from the fast-report view.
   */
  private View fastReportView;

  @UiThread
  public HouseNewActivity_ViewBinding(HouseNewActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseNewActivity_ViewBinding(final HouseNewActivity target, View source) {
    this.target = target;

    View view;
    target.reportBuildTv = Utils.findRequiredViewAsType(source, R.id.report_building_tv, "field 'reportBuildTv'", TextView.class);
    target.selectGuestTv = Utils.findRequiredViewAsType(source, R.id.select_guest_tv, "field 'selectGuestTv'", TextView.class);
    target.selectTimeTv = Utils.findRequiredViewAsType(source, R.id.select_time_tv, "field 'selectTimeTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'contentEt'", EditText.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.edit_number_tv, "field 'numberTv'", TextView.class);
    target.guestLl = Utils.findRequiredViewAsType(source, R.id.layout_client, "field 'guestLl'", LinearLayout.class);
    target.guestRecycler = Utils.findRequiredViewAsType(source, com.welronia.ClientCube.R.id.select_guest_recycler, "field 'guestRecycler'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_new, "field 'mScrollView'", ScrollView.class);
    // The lookup and the cast are done in two steps because the same view also needs the click
    // listener attached.
    view = Utils.findRequiredView(source, R.id.tv_fast_report, "field 'tvFastReport' and method 'click'");
    target.tvFastReport = Utils.castView(view, R.id.tv_fast_report, "field 'tvFastReport'", TextView.class);
    fastReportView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'tvCommit'", TextView.class);

    Context context = source.getContext();
    // Resolves the colour through ContextCompat using the root view's context.
    target.baseColor = ContextCompat.getColor(context, R.color.color_base);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseNewActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportBuildTv = null;
    target.selectGuestTv = null;
    target.selectTimeTv = null;
    target.contentEt = null;
    target.numberTv = null;
    target.guestLl = null;
    target.guestRecycler = null;
    target.mScrollView = null;
    target.tvFastReport = null;
    target.tvCommit = null;

    // Removing the listener stops the view from calling target.click after unbinding.
    fastReportView.setOnClickListener(null);
    fastReportView = null;
  }
}
