/*
 * Binds one list view into an activity and clears it again on unbind. The view is found by id
 * under the window's decor view or a given root, and a missing id or a view that is not a
 * RecyclerView throws. unbind may be called once; the target is cleared first, so a second call
 * throws.
 */
package com.welronia.klf.modle.home.residence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ResidenceDelActivity_ViewBinding implements Unbinder {
  private ResidenceDelActivity target;

  @UiThread
  public ResidenceDelActivity_ViewBinding(ResidenceDelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResidenceDelActivity_ViewBinding(ResidenceDelActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResidenceDelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
