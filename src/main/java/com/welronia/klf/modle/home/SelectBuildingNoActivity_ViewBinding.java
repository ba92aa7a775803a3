/*
 * Looks up the search box, the list and the edit button of a SelectBuildingNoActivity by id and
 * stores them in its fields. unbind nulls the three fields and refuses a second call.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class SelectBuildingNoActivity_ViewBinding implements Unbinder {
  private SelectBuildingNoActivity target;

  @UiThread
  public SelectBuildingNoActivity_ViewBinding(SelectBuildingNoActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBuildingNoActivity_ViewBinding(SelectBuildingNoActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the field named in the message.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBuildingNoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets the check above reject any later unbind.
    this.target = null;

    target.searchEt = null;
    target.recyclerView = null;
    target.editBtn = null;
  }
}
