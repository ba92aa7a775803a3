/*
 * Connects ResidenceActivity's bound fields and its click handler to the views in its layout. The
 * constructor looks up each view by id and fails if one is missing or has the wrong type. It also
 * gives the three clickable views a debouncing listener that forwards to target.onClick. unbind()
 * clears those fields and listeners, and it may be called only once per binding.
 */
package com.welronia.klf.modle.home.residence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ResidenceActivity_ViewBinding implements Unbinder {
  private ResidenceActivity target;

  private View residenceText2View;
  private View residenceAddView;
  private View residenceLeaveView;

  @UiThread
  public ResidenceActivity_ViewBinding(ResidenceActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResidenceActivity_ViewBinding(final ResidenceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.residenceText = Utils.findRequiredViewAsType(source, R.id.residence_text, "field 'residenceText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.residence_list, "field 'recyclerView'", RecyclerView.class);
    target.residenceText1 = Utils.findRequiredViewAsType(source, R.id.residence_text1, "field 'residenceText1'", TextView.class);
    View view;
    // The clickable views are also stored here so unbind() can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.residence_text2, "field 'residenceText2' and method 'onClick'");
    target.residenceText2 = Utils.castView(view, R.id.residence_text2, "field 'residenceText2'", TextView.class);
    residenceText2View = view;
    // The debouncing base class filters rapid repeat taps before doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.residence_add, "field 'residenceAdd' and method 'onClick'");
    target.residenceAdd = Utils.castView(view, R.id.residence_add, "field 'residenceAdd'", TextView.class);
    residenceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.residence_leave, "field 'residenceLeave' and method 'onClick'");
    target.residenceLeave = Utils.castView(view, R.id.residence_leave, "field 'residenceLeave'", TextView.class);
    residenceLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResidenceActivity target = this.target;
    // A second unbind() call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, which is what lets a repeat call be detected.
    this.target = null;

    target.residenceText = null;
    target.recyclerView = null;
    target.residenceText1 = null;
    target.residenceText2 = null;
    target.residenceAdd = null;
    target.residenceLeave = null;

    // Listeners are removed so these views no longer hold a reference back to the activity.
    residenceText2View.setOnClickListener(null);
    residenceText2View = null;
    residenceAddView.setOnClickListener(null);
    residenceAddView = null;
    residenceLeaveView.setOnClickListener(null);
    residenceLeaveView = null;
  }
}
