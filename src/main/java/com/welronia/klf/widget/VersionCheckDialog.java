/*
 * Update prompt built from an AppVersionEntry: instance() fills in the text and button labels, and
 * each user choice goes to the optional listener as a which code. The codes are 1 for accepting an
 * enforced update, 2 for accepting an optional one, and 3 for the other button or a back-key
 * cancel. Accepting also starts the APK download, whose own callbacks are relayed through the same
 * listener.
 */
package com.welronia.klf.widget;

import android.content.DialogInterface;
import android.view.View;

import com.welronia.base.BaseDialogFragment;
import com.welronia.klf.R;
import com.welronia.klf.entry.AppVersionEntry;
import com.welronia.klf.helper.AppUpdateHelper;

/**
 * 版本检测弹窗
 */
public class VersionCheckDialog extends BaseDialogFragment {

    /**
     * Must be non-null with appVersion set; instance() dereferences it directly. It is null after the system recreates the dialog.
     */
    private AppVersionEntry bean;
    private DialogInterface.OnClickListener mCallback;

    /**
     * Set before each dismiss in onClick so that onCancel does not report a second, cancel-style
     * choice.
     */
    private boolean isOperate = false; // 是否已经操作过

    /**
     * 传入需要显示的数据实体
     * @return 返回VersionCheckDialog对象
     */
    public static VersionCheckDialog instance(AppVersionEntry bean) {

        VersionCheckDialog versionCheckDialog = new VersionCheckDialog();
        versionCheckDialog.data(bean);
        // An enforced update labels the left button as exit, an optional one as later.
        versionCheckDialog.left( (bean.appVersion.enforcement) ? "残忍退出" : "以后再说");
        versionCheckDialog.content("最新版本：" + bean.appVersion.versionName +
                "\n版本大小：" + bean.appVersion.size + "\n" + "更新内容：\n" + bean.appVersion.updateContent);
        versionCheckDialog.right("立即升级");
        return versionCheckDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_OK) {
            // Without data the dialog just closes, and the listener is not called.
            if (bean == null) {
                isOperate = true;
                dismiss();
                return;
            }
            if (mCallback != null)
                mCallback.onClick(getDialog(), (bean.appVersion.enforcement) ? 1 : 2);
            AppUpdateHelper.downLoadApk(v.getContext(), bean.appVersion.downloadUrl, bean.appVersion.version, bean.appVersion.enforcement, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mCallback != null) {
                        mCallback.onClick(getDialog(), which);
                    }
                }
            });
            isOperate = true;
            dismiss();
        } else {
            if (mCallback != null)
                mCallback.onClick(getDialog(), 3);
            isOperate = true;
            dismiss();
        }
    }

    public VersionCheckDialog listener(DialogInterface.OnClickListener callback) {

        this.mCallback = callback;

        return this;
    }

    /**
     * 未操作而点击回退键取消弹窗时，按取消处理
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A plain View has no id, so onClick takes its else branch and reports code 3.
        if (!isOperate)
            onClick(new View(getActivity()));
    }

    public VersionCheckDialog data(AppVersionEntry bean) {
        this.bean = bean;
        return this;
    }
}
