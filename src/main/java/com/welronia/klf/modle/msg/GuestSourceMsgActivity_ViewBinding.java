/*
 * Fills GuestSourceMsgActivity's two view fields with the RecyclerView and SwipeRefreshLayout
 * found by id under a source view. Utils.findRequiredViewAsType throws if a view is missing or has
 * another type. The one-argument constructor searches the window's decor view. unbind nulls those
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.welronia.klf.modle.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class GuestSourceMsgActivity_ViewBinding implements Unbinder {
    private GuestSourceMsgActivity target;

    @UiThread
    public GuestSourceMsgActivity_ViewBinding(GuestSourceMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuestSourceMsgActivity_ViewBinding(GuestSourceMsgActivity target, View source) {
        this.target = target;
        target.mRobGuestRecyclerView = Utils.findRequiredViewAsType(source, R.id.rob_guest_recycler_view, "field 'mRobGuestRecyclerView'", RecyclerView.class);
        target.mRobGuestRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rob_guest_refresh_layout, "field 'mRobGuestRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuestSourceMsgActivity target = this.target;
        // Works because target is cleared on the first call, which makes a repeated unbind
        // detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRobGuestRecyclerView = null;
        target.mRobGuestRefreshLayout = null;
    }
}
