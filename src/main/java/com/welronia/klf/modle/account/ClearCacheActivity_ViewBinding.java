/*
 * Binds ClearCacheActivity to its layout. It finds the cache-size label by id and sends clicks on
 * the clear view to actionClick through a debouncing listener, so quick repeat taps do not clear
 * twice. The window's decor view is the default search root. unbind nulls the field and removes
 * the listener; a second call throws.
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

public class ClearCacheActivity_ViewBinding implements Unbinder {
  private ClearCacheActivity target;

  /**
   * Holds the clear view so unbind can detach its listener.
   */
  private View view2131231672;

  @UiThread
  public ClearCacheActivity_ViewBinding(ClearCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearCacheActivity_ViewBinding(final ClearCacheActivity target, View source) {
    this.target = target;

    View view;
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.text_cache, "field 'cacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_clear_cache, "method 'actionClick'");
    view2131231672 = view;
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
    ClearCacheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheTv = null;

    view2131231672.setOnClickListener(null);
    view2131231672 = null;
  }
}
