/*
 * A WebViewClient that, when built with a key, registers itself with a shared callback manager
 * under that key and sends each visited-history update out through the manager under the same key.
 * Built without a key, the key stays null and updates go out with a null key. Callbacks aimed at
 * this client are only logged and answered with the string "false"; the request-code variant
 * answers null.
 */
package com.welronia.klf.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welronia.base.callback.ActionKey;
import com.welronia.base.callback.CallBack;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.utils.L;
import com.welronia.klf.webview.callback.ExtWebViewCallbackManager;

/**
 * des   : WebViewClient 的回调: pages load inside the WebView; each history update is passed to the
 * host activity or fragment as "doUpdateVisitedHistory" (first = url).
 */
public class ExtWebViewClient extends WebViewClient implements CallBack {

    private static final String TAG = "ExtWebViewClient";
    private static final String FALSE = "false";
    private volatile String callbackCacheKey;

    public ExtWebViewClient() {
        L.i(TAG, "ExtWebViewClient--->:create:id = " + toString());
    }

    public ExtWebViewClient(String builderId) {
        L.i(TAG, "ExtWebViewClient--->:create:id = " + toString() + " key = " + builderId);
        this.callbackCacheKey = builderId;
        ExtWebViewCallbackManager.instance().bindWebClient(builderId, this);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The base class handling runs first, and then the url goes out as the entry's first
        // value.
        super.doUpdateVisitedHistory(view, url, isReload);
        ExtWebViewCallbackManager.instance().toActOrFrag(callbackCacheKey,
                CallBackEntry.instance(ActionKey.EWC_UPDATE_VISITED_HISTORY).first(url));
    }

    @Override
    public String callBack(CallBackEntry callBackEntry) {
        L.d(TAG, "callback = " + callBackEntry.action());
        return FALSE;
    }

    @Override
    public String callBack(CallBackEntry callBackEntry, int requestCode) {
        return null;
    }
}
