/*
 * Fills the name, phone, intent and recycler fields of a ContactDetailActivity from its view tree
 * and routes clicks on the call view to its call method. unbind undoes both, the fields and the
 * listener, and works only once per binding.
 */
package com.welronia.klf.modle.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ContactDetailActivity_ViewBinding implements Unbinder {
  private ContactDetailActivity target;

  /**
   * Kept only so unbind can take off the click listener set in the constructor.
   */
  private View contactDetailCallView;

  @UiThread
  public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
    // Uses the decor view, so the activity's layout must be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.contact_detail_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.contact_detail_phone, "field 'phone'", TextView.class);
    target.intentTv = Utils.findRequiredViewAsType(source, R.id.contact_detail_intent, "field 'intentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_detail_recycler, "field 'recyclerView'", RecyclerView.class);
    // Fetched as a plain View because only a click listener is attached. The description names the
    // method in the error thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.contact_detail_call, "method 'call'");
    contactDetailCallView = view;
    // The debouncing listener ignores a click that comes before its previous click's re-enable has
    // run on the main thread, so a quick double tap reaches call() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.intentTv = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to the activity before the view reference itself
    // is cleared.
    contactDetailCallView.setOnClickListener(null);
    contactDetailCallView = null;
  }
}
