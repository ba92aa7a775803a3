/*
 * Binds CalenderAddActivity's views for ButterKnife. It finds each required view in the source
 * view and stores it in the activity's fields. Clicks on the four chooser TextViews and on
 * text_commit go to actionClick through DebouncingOnClickListener. It keeps its own references to
 * those five clickable views so that unbind() can detach their listeners. unbind() also nulls the
 * activity's fields and can run only once.
 */
package com.welronia.klf.modle.home.memo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class CalenderAddActivity_ViewBinding implements Unbinder {
  private CalenderAddActivity target;

  /**
   * The five clickable views are held so unbind() can clear their listeners. text_commit has no
   * field on the activity and is reachable only through this reference.
   */
  private View view2131231670;
  private View view2131231665;
  private View view2131231662;
  private View view2131231663;
  private View view2131231676;

  @UiThread
  public CalenderAddActivity_ViewBinding(CalenderAddActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalenderAddActivity_ViewBinding(final CalenderAddActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method; ButterKnife uses it in the error it
    // raises when the id is not found in the source.
    view = Utils.findRequiredView(source, R.id.text_choose_type, "field 'chooseTypeTv' and method 'actionClick'");
    target.chooseTypeTv = Utils.castView(view, R.id.text_choose_type, "field 'chooseTypeTv'", TextView.class);
    view2131231670 = view;
    // The debouncing listener ignores a rapid repeat click, so one tap on a chooser opens only one
    // popup or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_choose_house, "field 'chooseHouseTv' and method 'actionClick'");
    target.chooseHouseTv = Utils.castView(view, R.id.text_choose_house, "field 'chooseHouseTv'", TextView.class);
    view2131231665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_choose_customer, "field 'chooseCustomerTv' and method 'actionClick'");
    target.chooseCustomerTv = Utils.castView(view, R.id.text_choose_customer, "field 'chooseCustomerTv'", TextView.class);
    view2131231662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_choose_date, "field 'chooseDateTv' and method 'actionClick'");
    target.chooseDateTv = Utils.castView(view, R.id.text_choose_date, "field 'chooseDateTv'", TextView.class);
    view2131231663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    // The recycler view only needs a field, so it is looked up by type without a click listener.
    target.houseRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_house, "field 'houseRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_commit, "method 'actionClick'");
    view2131231676 = view;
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
    CalenderAddActivity target = this.target;
    // A second unbind() throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseTypeTv = null;
    target.chooseHouseTv = null;
    target.chooseCustomerTv = null;
    target.chooseDateTv = null;
    target.houseRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131231670.setOnClickListener(null);
    view2131231670 = null;
    view2131231665.setOnClickListener(null);
    view2131231665 = null;
    view2131231662.setOnClickListener(null);
    view2131231662 = null;
    view2131231663.setOnClickListener(null);
    view2131231663 = null;
    view2131231676.setOnClickListener(null);
    view2131231676 = null;
  }
}
