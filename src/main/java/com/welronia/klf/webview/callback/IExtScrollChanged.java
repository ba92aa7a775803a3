/*
 * Receives ExtWebView's current and previous horizontal and vertical scroll offsets.
 */
package com.welronia.klf.webview.callback;

/**
 * des   : 滚动变化的回调
 */

public interface IExtScrollChanged {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
