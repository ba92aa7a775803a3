/*
 * Connects CustomerChooseActivity's views. It places the customer_recycler view in
 * customerRecyclerView and sends clicks on text_commit to actionClick through a debouncing
 * listener. The one-argument constructor uses the window's decor view as its root, so it can find
 * views only after the layout has been set. unbind clears the field and the click listener, and a
 * second call throws IllegalStateException.
 */
package com.welronia.klf.modle.home.memo;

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

  private View textCommitView;

  @UiThread
  public CustomerChooseActivity_ViewBinding(CustomerChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerChooseActivity_ViewBinding(final CustomerChooseActivity target, View source) {
    this.target = target;

    target.customerRecyclerView = Utils.findRequiredViewAsType(source, R.id.customer_recycler, "field 'customerRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_commit, "method 'actionClick'");
    textCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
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

    textCommitView.setOnClickListener(null);
    textCommitView = null;
  }
}
