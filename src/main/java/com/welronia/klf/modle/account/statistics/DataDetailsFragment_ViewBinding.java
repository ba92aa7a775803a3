/*
 * Finds each view of a DataDetailsFragment in the given root view, stores it in the fragment's
 * fields, sends clicks on the two date selectors to the fragment's onBtnClick, and loads three
 * colours from resources. unbind undoes all of it. The constructor must run before unbind, and
 * unbind works only once, because a second call finds target null and throws. The two clickable
 * views are kept in their own fields so that unbind can remove their listeners.
 */
package com.welronia.klf.modle.account.statistics;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.welronia.klf.R;
import com.welronia.klf.widget.PercentageView;

public class DataDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. Null afterwards, which is how unbind knows
   * the bindings were already cleared.
   */
  private DataDetailsFragment target;

  /**
   * The first date selector, kept only so unbind can remove its click listener.
   */
  private View view2131231554;

  private View view2131231555;

  @UiThread
  public DataDetailsFragment_ViewBinding(final DataDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type. The quoted text
    // names the field in that error message.
    target.pView1 = Utils.findRequiredViewAsType(source, R.id.percent_view1, "field 'pView1'", PercentageView.class);
    target.pView2 = Utils.findRequiredViewAsType(source, R.id.percent_view2, "field 'pView2'", PercentageView.class);
    target.ratio1Rl = Utils.findRequiredViewAsType(source, R.id.ratio1_rl, "field 'ratio1Rl'", RelativeLayout.class);
    target.ratio2Rl = Utils.findRequiredViewAsType(source, R.id.ratio2_rl, "field 'ratio2Rl'", RelativeLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", CustomLineChart.class);
    target.totalPercentTv = Utils.findRequiredViewAsType(source, R.id.total_percent_tv, "field 'totalPercentTv'", TextView.class);
    target.percentTitleTv = Utils.findRequiredViewAsType(source, R.id.percent_title_tv, "field 'percentTitleTv'", TextView.class);
    target.totalNumTv = Utils.findRequiredViewAsType(source, R.id.total_num_tv, "field 'totalNumTv'", TextView.class);
    target.totalNameTv = Utils.findRequiredViewAsType(source, R.id.total_name_tv, "field 'totalNameTv'", TextView.class);
    target.numTitleTv = Utils.findRequiredViewAsType(source, R.id.num_title, "field 'numTitleTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // Looked up first as a plain View so that the one reference serves both the typed field and
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.select_date1_tv, "field 'selectDate1Tv' and method 'onBtnClick'");
    target.selectDate1Tv = Utils.castView(view, R.id.select_date1_tv, "field 'selectDate1Tv'", TextView.class);
    view2131231554 = view;
    // Repeated clicks in quick succession are ignored. Both selectors forward to the same
    // onBtnClick, which tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date2_tv, "field 'selectDate2Tv' and method 'onBtnClick'");
    target.selectDate2Tv = Utils.castView(view, R.id.select_date2_tv, "field 'selectDate2Tv'", TextView.class);
    view2131231555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });

    // Colours are resolved to ints once here, through the root view's context. The fragment then
    // holds plain colour values, not resource ids, and unbind leaves them in place.
    Context context = source.getContext();
    target.baseColor = ContextCompat.getColor(context, R.color.color_base);
    target.accentColor = ContextCompat.getColor(context, R.color.colorAssistant1);
    target.textColor = ContextCompat.getColor(context, R.color.color_273447);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataDetailsFragment target = this.target;
    // A second unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pView1 = null;
    target.pView2 = null;
    target.ratio1Rl = null;
    target.ratio2Rl = null;
    target.mChart = null;
    target.totalPercentTv = null;
    target.percentTitleTv = null;
    target.totalNumTv = null;
    target.totalNameTv = null;
    target.numTitleTv = null;
    target.tabLayout = null;
    target.recycler = null;
    target.selectDate1Tv = null;
    target.selectDate2Tv = null;

    // Detaching the listeners drops the anonymous listeners, which each capture the fragment.
    view2131231554.setOnClickListener(null);
    view2131231554 = null;
    view2131231555.setOnClickListener(null);
    view2131231555 = null;
  }
}
