/*
 * Connects the activity's @BindView fields to views from its layout and clears them again. The
 * one-argument constructor binds against the window's decor view. The two-argument one looks up
 * each id under source, and ButterKnife's findRequired calls throw when a view is missing or has
 * the wrong type. unbind must run at most once per binding.
 */
package com.welronia.klf.modle.home.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
    private SelectLocationActivity target;

    @UiThread
    public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
        // The decor view is the window's root, so every view in the content layout can be found;
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
        this.target = target;

        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_place_tv, "field 'locationTv'", TextView.class);
        target.meetPlaceTv = Utils.findRequiredViewAsType(source, R.id.meet_place_tv, "field 'meetPlaceTv'", TextView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
        // searchView is declared as View, so no type check is needed.
        target.searchView = Utils.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.submitRl = Utils.findRequiredViewAsType(source, R.id.submit_rl, "field 'submitRl'", RelativeLayout.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.location_tips_tv, "field 'tipsTv'", TextView.class);
        target.infoLl = Utils.findRequiredViewAsType(source, R.id.location_info_ll, "field 'infoLl'", LinearLayout.class);
        target.markerImg = Utils.findRequiredViewAsType(source, R.id.location_marker_img, "field 'markerImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing again; clearing the fields drops the activity's references to its views.
        SelectLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationTv = null;
        target.meetPlaceTv = null;
        target.submitBtn = null;
        target.searchView = null;
        target.submitRl = null;
        target.tipsTv = null;
        target.infoLl = null;
        target.markerImg = null;
    }
}
