/*
 * Connects WebView chrome events to the app: it forwards load progress to a progress view, passes
 * hide-custom-view to a video handler, allows location only for the site's own host, and routes
 * file chooser requests to the activity or fragment registered in ExtWebViewCallbackManager under
 * callbackCacheKey. The chooser request is posted through MainRunnable to the main thread before
 * being sent on. The chosen files come back through callBack with action show_file_chooser and go
 * to the pending ValueCallback in uploadMessage, or to mUploadMessage for the single-Uri path,
 * which is then cleared.
 */
package com.welronia.klf.webview;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welronia.base.callback.CallBack;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.utils.L;
import com.welronia.klf.webview.base.IExtWebVideoCall;
import com.welronia.klf.webview.base.IExtWebViewProgress;
import com.welronia.klf.webview.callback.ExtWebViewCallbackManager;

import java.util.List;

public class ExtWebChromeClient extends WebChromeClient implements CallBack {

    private static final String TAG = "ExtWebChromeClient";
    private static final String TRUE = "true";
    private static final String FALSE = "false";
    private volatile IExtWebVideoCall mIExtWebVideoCall;
    private IExtWebViewProgress mExtWebViewProgress;
    private volatile String callbackCacheKey;
    private volatile ValueCallback<Uri> mUploadMessage;
    private volatile ValueCallback<Uri[]> uploadMessage;
    /**
     * Bound to the main looper, so each MainRunnable runs on the UI thread whatever thread the
     * event arrived on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ExtWebChromeClient() {
        L.i(TAG, "ExtWebChromeClient--->:create:id = "+toString());
    }

    /**
     * Registers this client with the manager under the builder key, the same key toActOrFrag uses
     * to reach the owner.
     */
    public ExtWebChromeClient(String builderId) {
        L.i(TAG, "ExtWebChromeClient--->:create:id = "+toString()+" key = "+builderId);
        this.callbackCacheKey=builderId;
        ExtWebViewCallbackManager.instance().bindWebChromeClient(builderId, this);
    }

    /**
     *  设置WebViewProgress
     * @param iExtWebViewProgress
     */
    public ExtWebChromeClient addExtWebViewProgress(IExtWebViewProgress iExtWebViewProgress) {
        this.mExtWebViewProgress = iExtWebViewProgress;
        return this;
    }

    public ExtWebChromeClient addExtWebViewVideo(IExtWebVideoCall iExtWebVideoCall) {
        L.i(TAG, "ExtWebChromeClient--->:addExtWebViewVideo:id = "+iExtWebVideoCall.toString());
        this.mIExtWebVideoCall = iExtWebVideoCall;
        return this;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mExtWebViewProgress != null) {
            mExtWebViewProgress.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        L.i(TAG, "ExtWebChromeClient--->:onShowCustomView:id = "+toString()+" call id = "+customViewCallback.toString());
    }

    @Override
    public void onHideCustomView() {
        L.i(TAG,"ExtWebChromeClient--->:onHideCustomView:id = "+toString());
        if (mIExtWebVideoCall != null) {
            mIExtWebVideoCall.onHideCustomView();
        }
    }


    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Only the app's own web pages get the location; another site opened here gets none.
        callback.invoke(origin, TextUtils.equals(Uri.parse(origin).getHost(),
                Uri.parse(CoreConstants.DEFAULT_DO_MAIN_WEB).getHost()), false);
    }


    /**
     * 处理照片
     *
     * @param uploadMsg
     */
    protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        // A request that is still pending is answered with null first, so the page is not left
        // waiting, then replaced.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        mUploadMessage = uploadMsg;
        ExtWebViewCallbackManager.instance().toActOrFrag(callbackCacheKey, CallBackEntry.instance("show_file_chooser"));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        L.d(TAG, "onShowFileChooser called ");
        // Only one multi-file request is kept; an older one is answered with null.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        uploadMessage = filePathCallback;
        postMainThread(CallBackEntry.instance("show_file_chooser"), filePathCallback);
        // Returning true tells the WebView that filePathCallback will be answered later, here
        // through callBack.
        return true;
    }

    private boolean openImageSelect() {
        ExtWebViewCallbackManager.instance().toActOrFrag(callbackCacheKey, CallBackEntry.instance("show_file_chooser"));
        return true;
    }

    private void postMainThread(CallBackEntry entry) {
        mHandler.post(new MainRunnable(entry));
    }

    private void postMainThread(CallBackEntry entry, Object object) {
        mHandler.post(new MainRunnable(entry, object));
    }

    @Override
    public String callBack(CallBackEntry callBackEntry, int requestCode) {

        return null;
    }


    @Override
    public String callBack(CallBackEntry callBackEntry) {
        String action = callBackEntry.action();
        L.d(TAG, "callback = " + callBackEntry.action());
        if ("show_file_chooser".equals(action)) {
            // The payload must be a List of Uri or null; null or an empty list yields a null
            // array, which the page takes as a cancelled choice.
            List<Uri> result = (List<Uri>) callBackEntry.serializable();
            Uri[] value = null;
            if (result!=null&& !result.isEmpty()) {
                value = new Uri[result.size()];
                for (int i = 0; i < value.length; i++) {
                    value[i]=result.get(i);
                }
            }
            if (uploadMessage != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e("添加中","添加中");
                // A failure inside the page's callback is logged, so the callback is still cleared
                // and the single-Uri path below still runs.
                try {
                    uploadMessage.onReceiveValue(value);
                } catch (Throwable t) {
                    Log.e("添加出错","添加出错", t);
                }
                uploadMessage = null;
            }
            if (mUploadMessage != null) {
                // The older callback takes one Uri, so only the first chosen file is passed.
                mUploadMessage.onReceiveValue(value != null ? value[0] : null);
                mUploadMessage = null;
            }
        } else if ("hide_custom_view".equals(action)) {
            onHideCustomView();
        }
        // Returns "false" for every action.
        return FALSE;
    }


    private class MainRunnable implements Runnable {
        CallBackEntry mEntry;
        Object mObject;

        public MainRunnable(CallBackEntry entry) {
            this.mEntry = checkNull(entry);
        }

        public MainRunnable(CallBackEntry entry, Object object) {
            this.mEntry = checkNull(entry);
            mObject=object;
        }

        private CallBackEntry checkNull(CallBackEntry entry) {
            // A null entry becomes an entry_is_null action, so run() can read its action.
            return entry == null ? CallBackEntry.instance("entry_is_null") : entry;
        }

        @Override
        public void run() {
            if ("show_file_chooser".equals(mEntry.action())) {
                // Sets the pending callback again on the main thread before asking the owner to
                // show the chooser; other actions are forwarded unchanged.
                uploadMessage = (ValueCallback) mObject;
                openImageSelect();
            } else {
                ExtWebViewCallbackManager.instance().toActOrFrag(callbackCacheKey, mEntry);
            }
        }
    }

}
