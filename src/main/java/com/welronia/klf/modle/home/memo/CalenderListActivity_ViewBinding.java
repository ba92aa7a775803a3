/*
 * Binds CalenderListActivity's views for ButterKnife. It finds the search field, recycler view and
 * refresh layout by id and stores them in the activity's fields. It routes clicks on the back and
 * add views to actionClick through DebouncingOnClickListener, and keeps those two views so their
 * listeners can be removed in unbind().
 */
package com.welronia.klf.modle.home.memo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CalenderListActivity_ViewBinding implements Unbinder {
  private CalenderListActivity target;

  /**
   * The two clickable views have no fields on the activity, so these references are the only way
   * unbind() can reach them.
   */
  private View view2131231219;
  private View view2131231145;

  @UiThread
  public CalenderListActivity_ViewBinding(CalenderListActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalenderListActivity_ViewBinding(final CalenderListActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.calenderRecyclerView = Utils.findRequiredViewAsType(source, R.id.calender_rec_rl, "field 'calenderRecyclerView'", RecyclerView.class);
    // The refresh layout id comes from the com.welronia.ClientCube R class, as in the field's
    // annotation.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.welronia.ClientCube.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'actionClick'");
    view2131231219 = view;
    // The debouncing listener ignores a rapid repeat tap on back or add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add, "method 'actionClick'");
    view2131231145 = view;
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
    CalenderListActivity target = this.target;
    // A second unbind() throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.calenderRecyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
  }
}
