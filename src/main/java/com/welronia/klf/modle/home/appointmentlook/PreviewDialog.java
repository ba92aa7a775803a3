/*
 * Confirmation dialog that shows a piece of text. With tips on, the right button reads "send now",
 * a tip string is added, and pressing it shares the text to the WEIXIN target. With tips off, the
 * right button only reads "got it" and closes the dialog.
 */
package com.welronia.klf.modle.home.appointmentlook;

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
     * The left button always reads "cancel"; tips decides the right button's label and whether a
     * tip string is shown.
     */
    public static PreviewDialog instance(Context context, String content, boolean tips) {
        PreviewDialog previewDialog = new PreviewDialog();
        previewDialog.left("取消");
        if (tips) {
            previewDialog.right("立即发送");
            previewDialog.tips(context.getResources().getString(R.string.string_preview_tip));
        } else {
            previewDialog.right("知道了");
        }
        previewDialog.content(content);
        return previewDialog;
    }

    @Override
    public void onClick(View v) {
        // The action depends on the button's label, so the "send now" text here must match the
        // label set in instance.
        if (v.getId() == R.id.dialog_OK) {
            dismiss();
            TextView mTextView = (TextView) v;
            if (mTextView.getText().toString().equals("立即发送")) {
                LogUtil.e("立即发送");
                // Shares the text that was passed to content() in instance.
                ShareHelper.share(getActivity(), getContent(), SHARE_MEDIA.WEIXIN);
            }
        } else {
            dismiss();
        }
    }


}
