/*
 * Dialog shown when the account has been signed in on another device; getInstance() sets its
 * title, two button labels and message.
 */
package com.welronia.klf.modle.account;

import android.view.View;

import com.welronia.base.BaseDialogFragment;
import com.welronia.base.manager.ActivityStackManager;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.klf.modle.user.UserLoginActivity;

public class OfflineDialog extends BaseDialogFragment {
    public static OfflineDialog getInstance() {
        OfflineDialog dialog = new OfflineDialog();
        dialog.title("下线通知");
        dialog.right("重新登录");
        dialog.left("知道了");
        dialog.content("抱歉，您的账号在其它设备上登录,您已被挤下线，即将跳转到登录界面重新登录~");
        return dialog;
    }

    /**
     * The clicked view is not checked, so every click handled here clears the stored credentials,
     * opens login and asks the stack manager to finish its activities.
     */
    @Override
    public void onClick(View v) {
        GlobalSPUtils.remove("user_account");
        GlobalSPUtils.remove("user_pwd");
        GlobalSPUtils.remove("user_session");
      UserLoginActivity.startActivity(getContext());
      ActivityStackManager.getManager().finishAllActivity();
    }
}
