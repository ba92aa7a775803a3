/*
 * Wires MyCommissionActivity to its layout: it finds the commission text view into the activity's
 * field and sends clicks on the back view to actionClick. unbind() clears both and may run only
 * once.
 */
package com.welronia.klf.modle.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class MyCommissionActivity_ViewBinding implements Unbinder {
  private MyCommissionActivity target;

  private View backView;

  @UiThread
  public MyCommissionActivity_ViewBinding(MyCommissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommissionActivity_ViewBinding(final MyCommissionActivity target, View source) {
    this.target = target;

    View view;
    target.commissionTv = Utils.findRequiredViewAsType(source, R.id.text_commission, "field 'commissionTv'", TextView.class);
    // The back view is only a click target, so it is kept in backView for unbind() and is not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'actionClick'");
    backView = view;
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
    MyCommissionActivity target = this.target;
    // The target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commissionTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
