/*
 * Assigns AppointmentArrangingFragment's recycler and refresh layout from the fragment's root
 * view, and clears them again in unbind.
 */
package com.welronia.klf.modle.home.appointmentlook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 *   正在安排约带看列表
 */
public class AppointmentArrangingFragment_ViewBinding implements Unbinder {
    private AppointmentArrangingFragment target;

    /**
     * Both lookups are required, so a missing id or a view of another type fails here with an
     * error naming the field.
     */
    @UiThread
    public AppointmentArrangingFragment_ViewBinding(AppointmentArrangingFragment target, View source) {
        this.target = target;

        target.arrangingRecyclerView = Utils.findRequiredViewAsType(source, R.id.arranging_recycler, "field 'arrangingRecyclerView'", RecyclerView.class);
        // This id comes from com.welronia.ClientCube.R, not the app's R, so the layout must use
        // that resource's id.
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.welronia.ClientCube.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointmentArrangingFragment target = this.target;
        // target marks the binding as live. Clearing it first makes a second unbind throw instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrangingRecyclerView = null;
        target.refreshLayout = null;
    }
}
