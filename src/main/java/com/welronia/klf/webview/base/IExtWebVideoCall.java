package com.welronia.klf.webview.base;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;

/**
 * des   : webChromeClient 播放的回调
 */

public interface IExtWebVideoCall {
    /**
     * 监听返回键
     * @return true 拦截返回键事件
     */
    boolean event(View v, int keyCode, KeyEvent event);

    /**
     * 是否是全屏获取竖屏状态
     * @return  true:是全屏状态
     */
    boolean isVideoState();

    /**
     *  隐藏视频视图的回调
     */
    void onHideCustomView();

    /**
     * 显示视频视图的回调
     */
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);
}
