/*
 * Builds a confirm dialog around shareable content, with a right button whose label depends on
 * isAuthed. Any click dismisses it, and an OK click also shares getContent() to the WEIXIN target,
 * but only when the button shows the label set for authed users, so the label text itself is the
 * switch.
 */
package com.welronia.klf.modle.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welronia.base.BaseDialogFragment;
import com.welronia.base.utils.LogUtil;
import com.welronia.base.utils.ShareHelper;
import com.welronia.klf.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PreviewDialog extends BaseDialogFragment {

    /**
     * Users who are not authed get only an acknowledging button and no tip, so their OK click just
     * dismisses.
     */
    public static PreviewDialog instance(Context context,String content,boolean isAuthed) {
        PreviewDialog dialog = new PreviewDialog();
        dialog.left("取消");
        if (isAuthed) {
            dialog.right("立即发送");
            dialog.tips(context.getResources().getString(R.string.string_preview_tip));
        } else {
            dialog.right("知道了");
        }
        dialog.content(content);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_OK) {
            dismiss();
            TextView textView = (TextView) v;
            String status = textView.getText().toString();
            // Must use the same literal as instance(), or the share never runs.
            if (status.equals("立即发送")) {
                LogUtil.e("立即发送");
                ShareHelper.share(getActivity(),getContent(), SHARE_MEDIA.WEIXIN);
            }
        } else {
            dismiss();
        }
    }
}
