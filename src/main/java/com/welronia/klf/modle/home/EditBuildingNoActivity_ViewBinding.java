/*
 * Binds EditBuildingNoActivity's three text fields to views found by id under a root view,
 * defaulting to the activity's decor view. unbind nulls the fields again.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class EditBuildingNoActivity_ViewBinding implements Unbinder {
    private EditBuildingNoActivity target;

    @UiThread
    public EditBuildingNoActivity_ViewBinding(EditBuildingNoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditBuildingNoActivity_ViewBinding(EditBuildingNoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not an EditText, so binding cannot
        // finish with one of these fields left null.
        target.buildingNoEt = Utils.findRequiredViewAsType(source, R.id.building_no_et, "field 'buildingNoEt'", EditText.class);
        target.unitNoEt = Utils.findRequiredViewAsType(source, R.id.unit_no_et, "field 'unitNoEt'", EditText.class);
        target.doorNoEt = Utils.findRequiredViewAsType(source, R.id.door_no_et, "field 'doorNoEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditBuildingNoActivity target = this.target;
        // Unbinding twice throws. The target is cleared before the fields, so a repeat call hits
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buildingNoEt = null;
        target.unitNoEt = null;
        target.doorNoEt = null;
    }
}
