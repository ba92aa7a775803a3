/*
 * Binds ContractActivity's two view fields to views found by id under a root view. When no root is
 * given it uses the activity's decor view. unbind clears the fields again.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.FilterTextView;

public class ContractActivity_ViewBinding implements Unbinder {
    private ContractActivity target;

    @UiThread
    public ContractActivity_ViewBinding(ContractActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContractActivity_ViewBinding(ContractActivity target, View source) {
        this.target = target;

        // Throws if the id is missing under the source view or the view has another type, so a
        // layout mismatch fails at bind time.
        target.filterTextView = Utils.findRequiredViewAsType(source, R.id.filter_tv4, "field 'filterTextView'", FilterTextView.class);
        target.contractRecylerView = Utils.findRequiredViewAsType(source, R.id.contract_recycler, "field 'contractRecylerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContractActivity target = this.target;
        // A second unbind fails loudly. Because the target is cleared first, the fields are nulled
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterTextView = null;
        target.contractRecylerView = null;
    }
}
