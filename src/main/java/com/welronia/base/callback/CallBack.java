/*
 * Interface that takes a CallBackEntry, optionally with an int state, and returns a String result.
 */
package com.welronia.base.callback;

/**
 * 实现回调，自定义的WebView和WebViewClient对象自己所属的Activity或Fragment或可实现此接口，
 * 用于实现交互逻辑
 */
public interface CallBack {
    String KEY_LOCATION_DATA = "key_location_data";
    String callBack(CallBackEntry entry);

    String callBack(CallBackEntry entry, int state);
}
