/*
 * Binds the fragment's fields to views under the given root view and sends clicks on the search
 * and add icons to onViewClicked. The tab strip, the pager and the status-bar placeholder are
 * looked up without listeners. A missing or mistyped view makes the required lookups throw, with a
 * message naming the field. unbind clears the fields and detaches the two listeners.
 */
package com.welronia.klf.modle.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.klf.R;
import com.welronia.klf.widget.CustomViewPage;

public class HouseResourceFragment_ViewBinding implements Unbinder {
    private HouseResourceFragment target;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View view2131231123;
    private View view2131231087;

    /**
     * This is the only constructor, so the caller must supply the root view under which every id
     * is found.
     */
    @UiThread
    public HouseResourceFragment_ViewBinding(final HouseResourceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.house_search, "field 'mHouseSearch' and method 'onViewClicked'");
        target.mHouseSearch = Utils.castView(view, R.id.house_search, "field 'mHouseSearch'", ImageView.class);
        view2131231123 = view;
        // Clicks are debounced, so rapid repeat taps do not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mHouseIndicator = Utils.findRequiredViewAsType(source, R.id.house_indicator, "field 'mHouseIndicator'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.house_add, "field 'mHouseAdd' and method 'onViewClicked'");
        target.mHouseAdd = Utils.castView(view, R.id.house_add, "field 'mHouseAdd'", ImageView.class);
        view2131231087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewPage = Utils.findRequiredViewAsType(source, R.id.house_viewpager, "field 'mViewPage'", CustomViewPage.class);
        target.statusView = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseResourceFragment target = this.target;
        // Guards against a second unbind; clearing target first marks this binding as used up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHouseSearch = null;
        target.mHouseIndicator = null;
        target.mHouseAdd = null;
        target.mViewPage = null;
        target.statusView = null;

        view2131231123.setOnClickListener(null);
        view2131231123 = null;
        view2131231087.setOnClickListener(null);
        view2131231087 = null;
    }
}
