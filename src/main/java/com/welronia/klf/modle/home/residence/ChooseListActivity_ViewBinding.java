/*
 * Binds a list-choosing activity's search field and list view by id, with no click handlers. The
 * one-argument form searches the window's decor view, so the content view must already be set. A
 * missing id or a view of another type throws, and unbind clears both fields and throws if run
 * twice.
 */
package com.welronia.klf.modle.home.residence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ChooseListActivity_ViewBinding implements Unbinder {
  private ChooseListActivity target;

  @UiThread
  public ChooseListActivity_ViewBinding(ChooseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseListActivity_ViewBinding(ChooseListActivity target, View source) {
    this.target = target;

    target.etFocusSearch = Utils.findRequiredViewAsType(source, R.id.et_focus_search, "field 'etFocusSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFocusSearch = null;
    target.recyclerView = null;
  }
}
