/*
 * Confirm dialog for logging out. getInstance fills in the button, message and hint texts. onClick
 * dismisses the dialog on the cancel view and treats any other click as confirmation. Confirming
 * removes the stored account, password and session entries, opens the login screen, finishes the
 * activities held by ActivityStackManager and records the logout.
 */
package com.welronia.klf.modle.account;

import android.view.View;

import com.welronia.base.BaseDialogFragment;
import com.welronia.base.manager.ActivityStackManager;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.utils.StatisticHelper;
import com.welronia.klf.R;
import com.welronia.klf.modle.user.UserLoginActivity;

public class LoginOutDialog extends BaseDialogFragment {

    public static LoginOutDialog getInstance(){
        LoginOutDialog loginOutDialog = new LoginOutDialog();
        loginOutDialog.right("确定");
        loginOutDialog.left("取消");
        loginOutDialog.content("确定要退出登录吗~");
        loginOutDialog.tips("退出登录后将清除当前账号信息");
        return loginOutDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel) {
            dismiss();
        } else {
            GlobalSPUtils.remove("user_account");
            GlobalSPUtils.remove("user_pwd");
            GlobalSPUtils.remove("user_session");
            UserLoginActivity.startActivity(getContext());
            ActivityStackManager.getManager().finishAllActivity();
            StatisticHelper.pegLogout();
        }
    }
}
