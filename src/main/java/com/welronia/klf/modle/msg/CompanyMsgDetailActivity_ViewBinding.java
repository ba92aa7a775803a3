/*
 * Binds CompanyMsgDetailActivity's title, content and time text views to their fields by id and
 * sets them back to null on unbind. findRequiredViewAsType fails at bind time when a view is
 * missing or is not a TextView.
 */
package com.welronia.klf.modle.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class CompanyMsgDetailActivity_ViewBinding implements Unbinder {
    private CompanyMsgDetailActivity target;

    @UiThread
    public CompanyMsgDetailActivity_ViewBinding(CompanyMsgDetailActivity target) {
        // When only the activity is given, views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyMsgDetailActivity_ViewBinding(CompanyMsgDetailActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.msg_detail_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.msg_detail_content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.msg_detail_time, "field 'time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyMsgDetailActivity target = this.target;
        // Unbinding twice throws, since the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.time = null;
    }
}
