/*
 * Binds CustomerChooseActivity's customer RecyclerView field. It sends clicks on the commit button
 * to actionClick through a debouncing listener. unbind clears the field, detaches the listener and
 * drops its references; a second call throws IllegalStateException.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class CustomerChooseActivity_ViewBinding implements Unbinder {
  private CustomerChooseActivity target;

  private View view2131231425;

  @UiThread
  public CustomerChooseActivity_ViewBinding(CustomerChooseActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerChooseActivity_ViewBinding(final CustomerChooseActivity target, View source) {
    this.target = target;

    View view;
    target.customerRecyclerView = Utils.findRequiredViewAsType(source, R.id.customer_recycler, "field 'customerRecyclerView'", RecyclerView.class);
    // A missing text_commit view throws, and the message names actionClick.
    view = Utils.findRequiredView(source, R.id.text_commit, "method 'actionClick'");
    // Held only so that unbind can detach the listener.
    view2131231425 = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not commit twice.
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
    CustomerChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerRecyclerView = null;

    view2131231425.setOnClickListener(null);
    view2131231425 = null;
  }
}
