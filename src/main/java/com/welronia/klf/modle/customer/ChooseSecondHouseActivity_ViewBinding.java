/*
 * Looks up ChooseSecondHouseActivity's views by id and stores them in its fields, routing clicks
 * on the back and submit views to actionClick. unbind later undoes all of it. The two clickable
 * views are kept in fields so their listeners can be detached.
 */
package com.welronia.klf.modle.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomFilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChooseSecondHouseActivity_ViewBinding implements Unbinder {
    private ChooseSecondHouseActivity target;

    /**
     * Holds the back view so unbind can remove its click listener.
     */
    private View view2131231219;
    private View view2131231613;

    @UiThread
    public ChooseSecondHouseActivity_ViewBinding(ChooseSecondHouseActivity target) {
        // Uses the activity's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseSecondHouseActivity_ViewBinding(final ChooseSecondHouseActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backImg' and method 'actionClick'");
        target.backImg = Utils.castView(view, R.id.iv_back, "field 'backImg'", ImageView.class);
        view2131231219 = view;
        // DebouncingOnClickListener ignores a click that follows right after a handled one, so a
        // double tap calls actionClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.mHouseFilter = Utils.findRequiredViewAsType(source, R.id.house_filter, "field 'mHouseFilter'", CustomFilterView.class);
        target.mRlHouseList = Utils.findRequiredViewAsType(source, R.id.rl_house_list, "field 'mRlHouseList'", RecyclerView.class);
        target.mHouseSrl = Utils.findRequiredViewAsType(source, R.id.srl_house_list, "field 'mHouseSrl'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'actionClick'");
        target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        view2131231613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseSecondHouseActivity target = this.target;
        // Binding can be undone only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.searchEt = null;
        target.mHouseFilter = null;
        target.mRlHouseList = null;
        target.mHouseSrl = null;
        target.submitTv = null;

        // Listeners are cleared before the references are dropped, so the views no longer call
        // back into the activity.
        view2131231219.setOnClickListener(null);
        view2131231219 = null;
        view2131231613.setOnClickListener(null);
        view2131231613 = null;
    }
}
