/*
 * Connects HouseFocusActivity's RecyclerView field. It routes clicks on the text_focus_house and
 * text_house_vote views to the same actionClick method, each through its own debouncing listener.
 * Each clicked view is kept in its own field so unbind can detach both listeners. unbind works
 * once and throws IllegalStateException if called again.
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

public class HouseFocusActivity_ViewBinding implements Unbinder {
  private HouseFocusActivity target;

  private View view2131231437;

  private View view2131231444;

  @UiThread
  public HouseFocusActivity_ViewBinding(HouseFocusActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseFocusActivity_ViewBinding(final HouseFocusActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, if the id is missing or the view
    // type differs.
    target.houseRecyclerView = Utils.findRequiredViewAsType(source, R.id.focus_house_recycler, "field 'houseRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_focus_house, "method 'actionClick'");
    view2131231437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    // The local view variable is reused for the second button; the first button is already saved
    // in its own field.
    view = Utils.findRequiredView(source, R.id.text_house_vote, "method 'actionClick'");
    view2131231444 = view;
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
    HouseFocusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second call fails at the null check instead of touching the
    // views again.
    this.target = null;

    target.houseRecyclerView = null;

    // Removing both listeners stops the views from calling into the activity after unbind.
    view2131231437.setOnClickListener(null);
    view2131231437 = null;
    view2131231444.setOnClickListener(null);
    view2131231444 = null;
  }
}
