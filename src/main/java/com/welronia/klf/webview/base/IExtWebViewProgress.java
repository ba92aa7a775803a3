/*
 * Reports a WebView's page load progress to a single listener.
 */
package com.welronia.klf.webview.base;

import android.webkit.WebView;

public interface IExtWebViewProgress {
    void onProgressChanged( WebView view, int newProgress);
}
