/*
 * Keeps the full-screen video state for a WebView. onShowCustomView puts the page's view into a
 * new black container on top of the activity's decor view, hides the web view and sets the window
 * full screen. onHideCustomView undoes each step and tells the page through the saved callback.
 * The shown view doubles as the state flag, so isVideoState and the Back handling in event both
 * read it. A web view bound only after showing is made visible on hide but was never hidden.
 */
package com.welronia.klf.webview.impl;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.welronia.base.utils.L;
import com.welronia.klf.webview.ExtWebView;
import com.welronia.klf.webview.base.IExtWebVideoCall;

/**
 * des   : 网页视频全屏播放: the page's video view is laid full screen over the activity while the
 * WebView is hidden; Back (or the page) leaves full screen again. Without an Activity (application
 * context) full screen is refused.
 */
public class ExtWebVideoCallIml implements IExtWebVideoCall {

    private static final String TAG = "ExtWebVideoCallIml";
    /**
     * Null when the context was not an Activity; then full screen is refused and hide skips the
     * window flag.
     */
    private Activity mActivity;
    private ExtWebView mWebView;
    private View mCustomView;
    private FrameLayout mVideoContainer;
    /**
     * Kept from show until hide, and nulled after use, so the page hears once that the stored view
     * went away.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public ExtWebVideoCallIml(Context context) {
        this.mActivity = context instanceof Activity ? (Activity) context : null;
    }

    public IExtWebVideoCall bindWebView(ExtWebView webView) {
        this.mWebView = webView;
        return this;
    }

    @Override
    public boolean event(View v, int keyCode, KeyEvent event) {
        // Consumes Back only while a video is shown; otherwise it returns false so normal Back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isVideoState()) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    @Override
    public boolean isVideoState() {
        return mCustomView != null;
    }

    @Override
    public void onHideCustomView() {
        // Repeated or unmatched hide calls return here, so the stored callback is not fired a
        // second time.
        if (mCustomView == null) {
            return;
        }
        L.i(TAG, "onHideCustomView");
        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
            // The container was added to the decor view; detaching it means the decor no longer
            // holds the video view.
            ViewGroup parent = (ViewGroup) mVideoContainer.getParent();
            if (parent != null) {
                parent.removeView(mVideoContainer);
            }
            mVideoContainer = null;
        }
        mCustomView = null;
        if (mActivity != null) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // A second show while one is active, or any show without an Activity, is answered at once
        // with onCustomViewHidden, so the page learns that its view was not kept.
        if (mActivity == null || mCustomView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        L.i(TAG, "onShowCustomView");
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        // Adding to the decor rather than to the web view's parent puts the container above all of
        // the activity's content, sized to fill it.
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        mVideoContainer = new FrameLayout(mActivity);
        mVideoContainer.setBackgroundColor(0xff000000);
        mVideoContainer.addView(view, new FrameLayout.LayoutParams(-1, -1));
        decor.addView(mVideoContainer, new FrameLayout.LayoutParams(-1, -1));
        mCustomView = view;
        mCustomViewCallback = customViewCallback;
    }
}
