/*
 * Connects a MarketingActivity to its views. The constructor looks up the tab layout and the pager
 * by id and stores them in the activity's fields, then routes the back icon's clicks to
 * actionClick; unbind undoes all of it. The one-argument constructor searches the window's decor
 * view, so the activity's content view must already be set.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.klf.R;

public class MarketingActivity_ViewBinding implements Unbinder {
  private MarketingActivity target;

  private View ivBackView;

  @UiThread
  public MarketingActivity_ViewBinding(MarketingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketingActivity_ViewBinding(final MarketingActivity target, View source) {
    this.target = target;

    View view;
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The back icon is kept in ivBackView only so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'actionClick'");
    ivBackView = view;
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
    MarketingActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.vp = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
