/*
 * Binds SettingActivity's layout to its fields and click handler in ButterKnife style: the
 * constructor looks up both TextViews and the four clickable views in the given root, and unbind
 * reverses that. Each clickable view gets a debouncing listener that forwards to actionClick, and
 * its reference is kept so unbind can detach the listener. The binding must be built after the
 * activity's content view is set, and unbind may run only once.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View modifyPasswordView;
  private View clearCacheView;
  private View loginOutView;
  private View aboutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent or, in the typed form, of the wrong type;
    // the string argument names the member in that error.
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.text_cache, "field 'cacheTv'", TextView.class);
    target.klfVersion = Utils.findRequiredViewAsType(source, R.id.klf_version, "field 'klfVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_modify_password, "method 'actionClick'");
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'actionClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login_out, "method 'actionClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'actionClick'");
    aboutView = view;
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
    SettingActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first call before any view is
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheTv = null;
    target.klfVersion = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
