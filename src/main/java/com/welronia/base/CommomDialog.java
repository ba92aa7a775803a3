package com.welronia.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welronia.klf.R;

/**
 * A confirm dialog: a message with a cancel and an ok button. Either button reports to the
 * OnCloseListener (confirm false / true); the listener decides whether to dismiss. It cannot be
 * closed with Back or by touching outside, so the caller always gets an answer.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String cancelText;
    private String okText;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        this(context, themeResId, content, null, null, listener);
    }

    public CommomDialog(Context context, int themeResId, String content, String cancelText, String okText,
                        OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView contentTv = (TextView) findViewById(R.id.dialog_commom_content);
        TextView cancelTv = (TextView) findViewById(R.id.dialog_commom_cancel);
        TextView okTv = (TextView) findViewById(R.id.dialog_commom_ok);
        contentTv.setText(content);
        // Without texts of their own the buttons read 取消 / 确定.
        cancelTv.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        okTv.setText(TextUtils.isEmpty(okText) ? "确定" : okText);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.dialog_commom_ok;
        if (listener != null) {
            listener.onClick(this, confirm);
        } else {
            dismiss();
        }
    }

    /**
     * Receives the button clicks: confirm is true for the ok button, false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
