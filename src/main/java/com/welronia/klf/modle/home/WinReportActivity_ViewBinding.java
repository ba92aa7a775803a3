/*
 * Connects WinReportActivity's annotated fields to views found under a root view, and routes the
 * back button's clicks to actionClick. Construction must happen once the activity's layout is in
 * place. unbind undoes every assignment, and a second unbind call throws.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.klf.R;
import com.welronia.klf.widget.CustomCircleImageView;

/**
 * 赢单报表
 */
public class WinReportActivity_ViewBinding implements Unbinder {
    private WinReportActivity target;

    /**
     * Kept so that unbind can detach the listener set on the back button.
     */
    private View backView;

    @UiThread
    public WinReportActivity_ViewBinding(WinReportActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WinReportActivity_ViewBinding(final WinReportActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field if the id is missing or the
        // view has another type.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.clientCountTv = Utils.findRequiredViewAsType(source, R.id.text_count_client, "field 'clientCountTv'", TextView.class);
        target.houseCountTv = Utils.findRequiredViewAsType(source, R.id.text_count_house, "field 'houseCountTv'", TextView.class);
        target.photoIv = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'photoIv'", CustomCircleImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'actionClick'");
        backView = view;
        // The debouncing listener drops a click that arrives right after another, so a fast double
        // tap runs actionClick once.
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
        WinReportActivity target = this.target;
        // target doubles as the bound marker. It is cleared before the fields, so a second call
        // reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.vp = null;
        target.clientCountTv = null;
        target.houseCountTv = null;
        target.photoIv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
