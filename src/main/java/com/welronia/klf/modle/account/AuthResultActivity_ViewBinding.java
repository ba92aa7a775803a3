/*
 * Connects an AuthResultActivity to its two text views and routes clicks on the finish button to
 * actionClick, keeping the button so unbind can detach its listener. unbind runs once: it clears
 * the target, nulls both fields and removes the listener, and a second call throws.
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

public class AuthResultActivity_ViewBinding implements Unbinder {
  private AuthResultActivity target;

  private View finishView;

  @UiThread
  public AuthResultActivity_ViewBinding(AuthResultActivity target) {
    // Binds against the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthResultActivity_ViewBinding(final AuthResultActivity target, View source) {
    this.target = target;

    View view;
    target.authResultTv1 = Utils.findRequiredViewAsType(source, R.id.text_auth_result1, "field 'authResultTv1'", TextView.class);
    target.authResultTv2 = Utils.findRequiredViewAsType(source, R.id.text_auth_result2, "field 'authResultTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_finish, "method 'actionClick'");
    finishView = view;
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
    AuthResultActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call fails here instead
    // of touching the nulled button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authResultTv1 = null;
    target.authResultTv2 = null;

    // The listener captures the activity, so it is removed before the button reference is dropped.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
