/*
 * Binds DataStatisticsActivity's views the way Butter Knife bindings do. The constructor finds
 * five views by id under a source view and stores them in the activity's fields. It also sends
 * clicks on the date text to ActionClick. unbind undoes this once: it nulls those fields, detaches
 * the click listener and drops the activity.
 */
package com.welronia.klf.modle.account.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.welronia.klf.R;
import com.welronia.klf.widget.chart.LineGraph;

public class DataStatisticsActivity_ViewBinding implements Unbinder {
  private DataStatisticsActivity target;

  private View chooseDateView;

  @UiThread
  public DataStatisticsActivity_ViewBinding(DataStatisticsActivity target) {
    // With no source given, ids are searched in the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataStatisticsActivity_ViewBinding(final DataStatisticsActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_statistics,
        "field 'recyclerView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.group_item,
        "field 'radioGroup'", RadioGroup.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart,
        "field 'mChart'", LineChart.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.text_choose_date,
        "field 'chooseDateTv' and method 'ActionClick'");
    target.chooseDateTv = Utils.castView(view, R.id.text_choose_date,
        "field 'chooseDateTv'", TextView.class);
    chooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ActionClick(p0);
      }
    });
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2,
        "field 'chart2'", LineGraph.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataStatisticsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.radioGroup = null;
    target.mChart = null;
    target.chooseDateTv = null;
    target.chart2 = null;

    chooseDateView.setOnClickListener(null);
    chooseDateView = null;
  }
}
