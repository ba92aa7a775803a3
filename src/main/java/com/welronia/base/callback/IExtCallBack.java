package com.welronia.base.callback;

/**
 * WebView用于对Overrideview 及继承view的扩展
 */
public interface IExtCallBack {
    /**
     * 页面滑动监听
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
