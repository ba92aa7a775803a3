/*
 * Assigns the four view fields of UserChatRoomActivity from the layout by id, and clears them
 * again in unbind.
 */
package com.welronia.klf.modle.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.recyclerview.PtrClassicFrameLayout;
import com.welronia.ui.menu.ChatInputMenu;
import com.welronia.ui.menu.ChatVoiceRecorderView;

public class UserChatRoomActivity_ViewBinding implements Unbinder {
    private UserChatRoomActivity target;

    /**
     * Uses the window's decor view as the root for the id lookups.
     */
    @UiThread
    public UserChatRoomActivity_ViewBinding(UserChatRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserChatRoomActivity_ViewBinding(UserChatRoomActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view has another type; the quoted field
        // name is used in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_detail_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mChatInputMenu = Utils.findRequiredViewAsType(source, R.id.input_menu, "field 'mChatInputMenu'", ChatInputMenu.class);
        target.mVoiceRecorderView = Utils.findRequiredViewAsType(source, R.id.voice_recorder, "field 'mVoiceRecorderView'", ChatVoiceRecorderView.class);
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.test_recycler_view_frame, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    }

    /**
     * Can run only once: target is cleared first, so a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserChatRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mChatInputMenu = null;
        target.mVoiceRecorderView = null;
        target.ptrClassicFrameLayout = null;
    }
}
