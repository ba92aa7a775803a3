/*
 * Connects HomeFragment to its inflated layout: the constructor looks up each annotated view and
 * stores it in the fragment's field, then attaches click listeners to four views that all forward
 * to actionClick. unbind reverses this by clearing the fragment's fields, removing the four
 * listeners and dropping the references, and it may run only once per instance.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.BaseGridView;
import com.welronia.klf.widget.CustomScrollView;
import com.welronia.klf.widget.banner.BannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its being null marks that the bindings are already released.
   */
  private HomeFragment target;

  /**
   * The four click-bound views are held here only so unbind can remove their listeners.
   */
  private View view2131231085;

  private View view2131231657;

  private View view2131231659;

  private View view2131231741;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or is not of the given class, so a layout change is reported at
    // once instead of leaving a null field.
    target.mHomePageBanner = Utils.findRequiredViewAsType(source, R.id.home_page_banner, "field 'mHomePageBanner'", BannerView.class);
    target.mHomeScrollView = Utils.findRequiredViewAsType(source, R.id.home_ScrollView, "field 'mHomeScrollView'", CustomScrollView.class);
    target.mHomeBarBg = Utils.findRequiredView(source, R.id.home_bar_bg, "field 'mHomeBarBg'");
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SwipeRefreshLayout.class);
    target.mHomeGridView = Utils.findRequiredViewAsType(source, R.id.home_GridView, "field 'mHomeGridView'", BaseGridView.class);
    target.mBoxGridView = Utils.findRequiredViewAsType(source, R.id.home_box_GridView, "field 'mBoxGridView'", BaseGridView.class);
    target.calenderRecyclerView = Utils.findRequiredViewAsType(source, R.id.calender_rec_rl, "field 'calenderRecyclerView'", RecyclerView.class);
    target.reportRecyclerView = Utils.findRequiredViewAsType(source, com.welronia.ClientCube.R.id.report_rl, "field 'reportRecyclerView'", RecyclerView.class);
    target.caseWaringRecyclerView = Utils.findRequiredViewAsType(source, R.id.case_waring_rl, "field 'caseWaringRecyclerView'", RecyclerView.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusView'");
    view = Utils.findRequiredView(source, R.id.home_search, "method 'actionClick'");
    view2131231085 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_calender_more, "method 'actionClick'");
    view2131231657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cast_more, "method 'actionClick'");
    view2131231659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.welronia.ClientCube.R.id.text_report_more, "method 'actionClick'");
    view2131231741 = view;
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
    HomeFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomePageBanner = null;
    target.mHomeScrollView = null;
    target.mHomeBarBg = null;
    target.homeRefresh = null;
    target.mHomeGridView = null;
    target.mBoxGridView = null;
    target.calenderRecyclerView = null;
    target.reportRecyclerView = null;
    target.caseWaringRecyclerView = null;
    target.statusView = null;

    // Removing each listener releases its anonymous class, which holds the fragment through the
    // captured target.
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231657.setOnClickListener(null);
    view2131231657 = null;
    view2131231659.setOnClickListener(null);
    view2131231659 = null;
    view2131231741.setOnClickListener(null);
    view2131231741 = null;
  }
}
