/*
 * Connects the activity's fields to its layout views and routes clicks on the building label and
 * the commit button to the activity's onClick. The constructor looks up each view by id under the
 * source view and casts it to the field's type; the required lookups throw an exception naming the
 * field if a view is absent or of the wrong type. unbind reverses this work, clearing the fields
 * and the listeners so the views and the activity can be released.
 */
package com.welronia.klf.modle.home.residence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ResidenceReleaseActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which lets a second unbind be detected.
     */
    private ResidenceReleaseActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View view2131231473;
    private View view2131231470;

    @UiThread
    public ResidenceReleaseActivity_ViewBinding(ResidenceReleaseActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResidenceReleaseActivity_ViewBinding(final ResidenceReleaseActivity target, View source) {
        this.target = target;

        View view;
        target.residenceReleaseTitleInput = Utils.findRequiredViewAsType(source, R.id.residence_release_title_input, "field 'residenceReleaseTitleInput'", EditText.class);
        target.residenceReleaseTitleInputNum = Utils.findRequiredViewAsType(source, R.id.residence_release_title_input_num, "field 'residenceReleaseTitleInputNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.residence_release_relevant_building, "field 'residenceReleaseRelevantBuilding' and method 'onClick'");
        target.residenceReleaseRelevantBuilding = Utils.castView(view, R.id.residence_release_relevant_building, "field 'residenceReleaseRelevantBuilding'", TextView.class);
        view2131231473 = view;
        // DebouncingOnClickListener ignores a click that follows too quickly after one it has just
        // handled, so a fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.residenceReleaseContent = Utils.findRequiredViewAsType(source, R.id.residence_release_content, "field 'residenceReleaseContent'", EditText.class);
        target.residenceReleaseContentNum = Utils.findRequiredViewAsType(source, R.id.residence_release_content_num, "field 'residenceReleaseContentNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.residence_release_commit, "field 'residenceReleaseCommit' and method 'onClick'");
        target.residenceReleaseCommit = Utils.castView(view, R.id.residence_release_commit, "field 'residenceReleaseCommit'", TextView.class);
        view2131231470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResidenceReleaseActivity target = this.target;
        // Throws on a second call instead of failing later on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.residenceReleaseTitleInput = null;
        target.residenceReleaseTitleInputNum = null;
        target.residenceReleaseRelevantBuilding = null;
        target.residenceReleaseContent = null;
        target.residenceReleaseContentNum = null;
        target.residenceReleaseCommit = null;

        view2131231473.setOnClickListener(null);
        view2131231473 = null;
        view2131231470.setOnClickListener(null);
        view2131231470 = null;
    }
}
