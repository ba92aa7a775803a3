/*
 * Owns one ProgressDialog per instance, created on the first show and reused after that. Each show
 * sets the message and whether it can be cancelled. dismissProgress hides the dialog but keeps it
 * for the next show.
 */
package com.welronia.base.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框
 */
public class CommonDialogUtils {
    private final Context mContext;
    private ProgressDialog mProgressDialog;

    public CommonDialogUtils(Context context) {
        mContext = context;
    }

    public void showProgress() {
        showProgress("加载中...", false);
    }

    public void showProgress(boolean canCancel) {
        showProgress("加载中...", canCancel);
    }

    public void showProgress(String msg) {
        showProgress(msg, false);
    }

    private void showProgress(String msg, boolean canCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(canCancel);
        // A show call while the dialog is already up only updates its text and cancelability.
        // Overlapping callers therefore share one dialog, and one dismiss hides it for all of
        // them.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
