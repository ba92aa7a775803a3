/*
 * Binds HouseAddActivity's five views by id from its layout into the activity's fields. Lookups
 * run under the window's decor view unless another root is given. No listeners are set here; the
 * activity attaches the search action and the throttled submit taps itself in initComponent.
 * unbind clears the fields and throws if called a second time.
 */
package com.welronia.klf.modle.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class HouseAddActivity_ViewBinding implements Unbinder {
  private HouseAddActivity target;

  @UiThread
  public HouseAddActivity_ViewBinding(HouseAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseAddActivity_ViewBinding(HouseAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so after binding no
    // field is left null.
    target.chooseCountTv = Utils.findRequiredViewAsType(source, R.id.text_choose_count, "field 'chooseCountTv'", TextView.class);
    target.chooseRecyclerView = Utils.findRequiredViewAsType(source, R.id.house_choose_recycler, "field 'chooseRecyclerView'", RecyclerView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.text_choose_notice, "field 'noticeTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'searchEt'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.button_add_building, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseCountTv = null;
    target.chooseRecyclerView = null;
    target.noticeTv = null;
    target.searchEt = null;
    target.submitBtn = null;
  }
}
