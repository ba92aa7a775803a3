/*
 * Binds CustomerResourceFragment's view fields to views under the given source view and connects
 * its add and search buttons to actionClick; unbind undoes both. The constructor assigns the tab
 * layout, pager, add icon and status spacer straight into the fragment's fields. It also stores
 * the two clickable views in its own fields so their listeners can be removed later. unbind may
 * run only once: it clears the fragment's view fields, then detaches and drops both listeners.
 */
package com.welronia.klf.modle.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.klf.R;

public class CustomerResourceFragment_ViewBinding implements Unbinder {
  private CustomerResourceFragment target;

  /**
   * The two view fields exist only so that unbind can remove the listeners from the add and search
   * buttons.
   */
  private View view2131230969;

  private View view2131231123;

  @UiThread
  public CustomerResourceFragment_ViewBinding(final CustomerResourceFragment target, View source) {
    this.target = target;

    View view;
    // The AsType lookup also checks the view's class and fails with the quoted description if the
    // view is missing or has the wrong type.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // customer_add is both a field and a click target, so it is looked up once, then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.customer_add, "field 'addIv' and method 'actionClick'");
    target.addIv = Utils.castView(view, R.id.customer_add, "field 'addIv'", ImageView.class);
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.statusView = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusView'");
    view = Utils.findRequiredView(source, R.id.house_search, "method 'actionClick'");
    view2131231123 = view;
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
    // The local copy lets the fragment's fields be cleared after this.target has been nulled.
    CustomerResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from keeping references to views after unbind.
    target.slidingTabLayout = null;
    target.vp = null;
    target.addIv = null;
    target.statusView = null;

    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231123.setOnClickListener(null);
    view2131231123 = null;
  }
}
