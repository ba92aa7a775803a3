/*
 * Wires CautionActivity's views. It looks up the tab strip and the pager by id and stores them in
 * the activity's fields. It routes clicks on the back icon to actionClick through a debouncing
 * listener. unbind reverses all of this and may run only once.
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

public class CautionActivity_ViewBinding implements Unbinder {
  private CautionActivity target;

  private View view2131231102;

  @UiThread
  public CautionActivity_ViewBinding(CautionActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CautionActivity_ViewBinding(final CautionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view is of another type, and names the
    // field in the message.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'actionClick'");
    // The clicked view is kept so unbind can remove its listener.
    view2131231102 = view;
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
    CautionActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.vp = null;

    view2131231102.setOnClickListener(null);
    view2131231102 = null;
  }
}
