/*
 * Binds CompanyMsgActivity's refresh layout and recycler view to their fields by view id and
 * clears them again on unbind. findRequiredViewAsType fails at bind time if a view is missing or
 * of the wrong type.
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

public class CompanyMsgActivity_ViewBinding implements Unbinder {
    private CompanyMsgActivity target;

    @UiThread
    public CompanyMsgActivity_ViewBinding(CompanyMsgActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyMsgActivity_ViewBinding(CompanyMsgActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.second_house_source_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.second_house_source_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyMsgActivity target = this.target;
        // A second unbind throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
