/*
 * Binds an activity's recycler view field and sends a tap on the right-hand icon to onClick, which
 * takes no arguments. The one-argument constructor uses the activity window's decor view as the
 * root, so the content view must already be set. unbind then clears the field and the listener,
 * and it may be called only once.
 */
package com.welronia.klf.modle.home.appointmentlook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ArrangingHouseListActivity_ViewBinding implements Unbinder {
  private ArrangingHouseListActivity target;

  private View ivArrangingHouseListRightView;

  @UiThread
  public ArrangingHouseListActivity_ViewBinding(ArrangingHouseListActivity target) {
    // The lookups below search this decor view, so they throw if the layout is not yet in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArrangingHouseListActivity_ViewBinding(final ArrangingHouseListActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.arranging_house_recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_arranging_house_list_right, "method 'onClick'");
    ivArrangingHouseListRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrangingHouseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;

    ivArrangingHouseListRightView.setOnClickListener(null);
    ivArrangingHouseListRightView = null;
  }
}
