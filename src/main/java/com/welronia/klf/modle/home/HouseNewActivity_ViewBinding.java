/*
 * Binds HouseNewActivity's annotated views and color, and clears them again. The one-argument
 * constructor looks views up from the activity's decor view, and the two-argument one takes any
 * root view. Each lookup uses Utils.findRequiredViewAsType, which fails at bind time if an id is
 * missing or has the wrong view type, naming the field in the message. baseColor is resolved once
 * from the source view's context.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class HouseNewActivity_ViewBinding implements Unbinder {
  private HouseNewActivity target;

  @UiThread
  public HouseNewActivity_ViewBinding(HouseNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseNewActivity_ViewBinding(HouseNewActivity target, View source) {
    this.target = target;

    target.reportBuildTv = Utils.findRequiredViewAsType(source, R.id.report_building_tv, "field 'reportBuildTv'", TextView.class);
    target.selectGuestTv = Utils.findRequiredViewAsType(source, R.id.select_guest_tv, "field 'selectGuestTv'", TextView.class);
    target.selectTimeTv = Utils.findRequiredViewAsType(source, R.id.select_time_tv, "field 'selectTimeTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'contentEt'", EditText.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.edit_number_tv, "field 'numberTv'", TextView.class);
    target.guestLl = Utils.findRequiredViewAsType(source, R.id.layout_client, "field 'guestLl'", LinearLayout.class);
    // This id comes from com.welronia.ClientCube.R, not the klf R. It must still exist in the
    // inflated layout.
    target.guestRecycler = Utils.findRequiredViewAsType(source, com.welronia.ClientCube.R.id.select_guest_recycler, "field 'guestRecycler'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_new, "field 'mScrollView'", ScrollView.class);
    target.baseColor = ContextCompat.getColor(source.getContext(), R.color.color_base);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseNewActivity target = this.target;
    // unbind works once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; baseColor is an int and keeps its value.
    target.reportBuildTv = null;
    target.selectGuestTv = null;
    target.selectTimeTv = null;
    target.contentEt = null;
    target.numberTv = null;
    target.guestLl = null;
    target.guestRecycler = null;
    target.mScrollView = null;
  }
}
