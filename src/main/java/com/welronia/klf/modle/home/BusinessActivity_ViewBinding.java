/*
 * Looks up the recycler, the grabbed-count image and text, and the container layout of a
 * BusinessActivity by id and stores them in its fields. unbind nulls all four fields and can run
 * only once per binding.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class BusinessActivity_ViewBinding implements Unbinder {
  private BusinessActivity target;

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    // Takes the decor view as the search root, so the activity's layout must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its description, if the id is missing or the view is
    // of another type.
    target.bsRecycler = Utils.findRequiredViewAsType(source, R.id.business_recycler, "field 'bsRecycler'", RecyclerView.class);
    target.bsImg = Utils.findRequiredViewAsType(source, R.id.business_robbed_img, "field 'bsImg'", ImageView.class);
    target.bsNumTv = Utils.findRequiredViewAsType(source, R.id.business_robbed_num_tv, "field 'bsNumTv'", TextView.class);
    target.bsRl = Utils.findRequiredViewAsType(source, R.id.act_business_rl, "field 'bsRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, a second unbind throws instead of touching the activity again.
    this.target = null;

    target.bsRecycler = null;
    target.bsImg = null;
    target.bsNumTv = null;
    target.bsRl = null;
  }
}
