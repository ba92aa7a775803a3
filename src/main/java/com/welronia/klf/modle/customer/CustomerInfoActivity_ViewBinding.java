/*
 * Wires five buttons in a CustomerInfoActivity window to that activity's actionClick method, and
 * detaches them again in unbind. The one-argument constructor passes the window's decor view as
 * the search root to the two-argument one. That constructor looks up each required view by id,
 * keeps a reference to it, and installs a DebouncingOnClickListener that forwards the clicked view
 * to actionClick. unbind may run only once after construction: it clears the target, then removes
 * every listener and drops every stored view.
 */
package com.welronia.klf.modle.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives clicks; it is null once unbind has run, which is how a second
   * unbind is detected.
   */
  private CustomerInfoActivity target;

  /**
   * This and the next four view fields are kept only so that unbind can remove each button's
   * listener.
   */
  private View view2131231685;

  private View view2131231683;

  private View view2131231687;

  private View view2131230868;

  private View view2131230870;

  @UiThread
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    // Searching from the decor view means the ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.report_btn, "method 'actionClick'");
    view2131231685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons share actionClick, so the activity tells them apart by the view passed
        // in.
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_btn, "method 'actionClick'");
    view2131231683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_note_btn, "method 'actionClick'");
    view2131231687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_record_btn, "method 'actionClick'");
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_btn, "method 'actionClick'");
    view2131230870 = view;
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
    // A second call fails loudly rather than touching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures target, so removing the listeners releases the activity
    // from its views.
    view2131231685.setOnClickListener(null);
    view2131231685 = null;
    view2131231683.setOnClickListener(null);
    view2131231683 = null;
    view2131231687.setOnClickListener(null);
    view2131231687 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
  }
}
