/*
 * Binds the fragment's filter, list and refresh views by id from the inflated layout and clears
 * them again on unbind, following the ButterKnife Unbinder contract.
 */
package com.welronia.klf.modle.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomFilterView;

public class UsedAndRentalHouseFragment_ViewBinding implements Unbinder {
    private UsedAndRentalHouseFragment target;

    @UiThread
    public UsedAndRentalHouseFragment_ViewBinding(UsedAndRentalHouseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or has the wrong
        // view type.
        target.mHouseFilter = Utils.findRequiredViewAsType(source, R.id.house_filter, "field 'mHouseFilter'", CustomFilterView.class);
        target.mRlHouseList = Utils.findRequiredViewAsType(source, R.id.rl_house_list, "field 'mRlHouseList'", RecyclerView.class);
        target.mHouseSrl = Utils.findRequiredViewAsType(source, R.id.srl_house_list,"field 'mHouseSrl'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UsedAndRentalHouseFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws; the cleared fields leave
        // the fragment holding no view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHouseFilter = null;
        target.mRlHouseList = null;
        target.mHouseSrl = null;
    }
}
