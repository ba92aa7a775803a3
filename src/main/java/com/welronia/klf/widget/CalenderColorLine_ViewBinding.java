/*
 * Looks up the line and two circle views of a CalenderColorLine by id and stores them in its
 * fields; unbind clears them again. A missing id or wrong view type throws at bind time.
 */
package com.welronia.klf.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class CalenderColorLine_ViewBinding implements Unbinder {
  private CalenderColorLine target;

  @UiThread
  public CalenderColorLine_ViewBinding(CalenderColorLine target) {
    // With no separate source, the views are searched for inside the target itself.
    this(target, target);
  }

  @UiThread
  public CalenderColorLine_ViewBinding(CalenderColorLine target, View source) {
    this.target = target;

    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.circle1, "field 'imageView1'", CustomCircleImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.circle2, "field 'imageView2'", CustomCircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalenderColorLine target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.imageView1 = null;
    target.imageView2 = null;
  }
}
