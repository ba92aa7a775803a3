/*
 * Connects CertificationActivity to its layout. The constructor finds the recycler view and three
 * text views by id, stores them in the activity's fields, and routes clicks on the add-building
 * view to actionClick through a debouncing listener. unbind reverses this by clearing the fields
 * and the listener, and it can be called only once.
 */
package com.welronia.klf.modle.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View view2131231638;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes this lookup throw instead of leaving the
    // field null.
    target.houseRecyclerView = Utils.findRequiredViewAsType(source, R.id.house_recycer, "field 'houseRecyclerView'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTv'", TextView.class);
    target.cardTv = Utils.findRequiredViewAsType(source, R.id.text_id_card, "field 'cardTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'companyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_add_service_house, "method 'actionClick'");
    view2131231638 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // leads to one actionClick.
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
    CertificationActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseRecyclerView = null;
    target.nameTv = null;
    target.cardTv = null;
    target.companyTv = null;

    view2131231638.setOnClickListener(null);
    view2131231638 = null;
  }
}
