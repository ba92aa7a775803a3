/*
 * Finds the ImageButton with id act_msg_back_img under a source view, or under the window's decor
 * view when only the activity is given, and stores it in MsgActivity.back. findRequiredViewAsType
 * throws if the view is missing or is not an ImageButton. unbind clears the field and the target,
 * and a second call throws.
 */
package com.welronia.klf.modle.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class MsgActivity_ViewBinding implements Unbinder {
    private MsgActivity target;

    @UiThread
    public MsgActivity_ViewBinding(MsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgActivity_ViewBinding(MsgActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredViewAsType(source, R.id.act_msg_back_img, "field 'back'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
    }
}
