/*
 * Fills HouseSourceMsgActivity's RecyclerView and SwipeRefreshLayout fields by id from a source
 * view. The one-argument constructor uses the window's decor view as that source.
 * findRequiredViewAsType throws when a view is absent or of the wrong type. unbind clears the
 * fields and the target, and a second unbind throws IllegalStateException.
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

public class HouseSourceMsgActivity_ViewBinding implements Unbinder {
    private HouseSourceMsgActivity target;

    @UiThread
    public HouseSourceMsgActivity_ViewBinding(HouseSourceMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HouseSourceMsgActivity_ViewBinding(HouseSourceMsgActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rob_guest_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rob_guest_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseSourceMsgActivity target = this.target;
        // The target is nulled just below on the first call, so this check catches a repeated
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
