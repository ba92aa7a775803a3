/*
 * Routes string-keyed messages from web code to registered CallBack objects through one
 * process-wide singleton. The singleton holds three static maps: one for activity or fragment
 * callbacks, one for WebViewClient callbacks and one for WebChromeClient callbacks. Binding must
 * happen on the main thread and replaces any callback already under the key. Each to method looks
 * the key up in one map and returns the callback's string reply, or the constant FALSE when
 * nothing is bound. remove and removeAll unbind entries.
 */
package com.welronia.klf.webview.callback;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.welronia.base.callback.CallBack;
import com.welronia.base.callback.CallBackEntry;

import java.util.HashMap;

/**
 * des   : 管理 webChromeClientCallback 和 webClientCallback 的回调,目的：
 * 1.分离 客户端和 js的交互
 * 2.1对多
 */

public class ExtWebViewCallbackManager {
    /**
     * Created eagerly; the maps are static, so every caller shares one registry.
     */
    private static final ExtWebViewCallbackManager manager = new ExtWebViewCallbackManager();
    private static HashMap<String, CallBack> mActAndFragCache = new HashMap<>();
    private static HashMap<String, CallBack> mWebClientCache = new HashMap<>();
    private static HashMap<String, CallBack> mWebChromeClientCache = new HashMap<>();
    private static final String TRUE = "true";
    /**
     * Returned by every to method when the key has no bound callback or the context is null.
     */
    private static final String FALSE = "FALSE";

    public static ExtWebViewCallbackManager instance() {
        return manager;
    }

    /**
     * 绑定 act或frag 和回调
     */
    public void bindActAndFrag(String k, CallBack callBack) {
        // Binding is restricted to the main thread; a call from any other thread throws
        // RuntimeException and stores nothing.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("not is main thread");
        }
        if (mActAndFragCache.containsKey(k)) {
            mActAndFragCache.remove(k);
        }
        mActAndFragCache.put(k, callBack);
    }

    /**
     * 绑定 WebViewClient 和回调
     */
    public void bindWebClient(String k, CallBack callBack) {
        // The callback must also extend WebViewClient. This type check runs before the thread
        // check, so a wrong type fails with IllegalArgumentException on any thread.
        if (!(callBack instanceof WebViewClient)) {
            throw new IllegalArgumentException("callback instanceof WebViewClient is FALSE");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("not is main thread");
        }
        if (mWebClientCache.containsKey(k)) {
            mWebClientCache.remove(k);
        }
        mWebClientCache.put(k, callBack);
    }

    /**
     * 绑定 WebChromeClient 和回调
     */
    public void bindWebChromeClient(String k, CallBack callBack) {
        // Same rules as bindWebClient, but the callback must extend WebChromeClient.
        if (!(callBack instanceof WebChromeClient)) {
            throw new IllegalArgumentException("callback instanceof WebChromeClient is FALSE");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("not is main thread");
        }

        if (mWebChromeClientCache.containsKey(k)) {
            mWebChromeClientCache.remove(k);
        }
        mWebChromeClientCache.put(k, callBack);
    }

    /**
     * @param k        callback 桥接key
     * @param entity   数据体
     */
    public synchronized String toExtWebChromeClient(String k, CallBackEntry entity) {
        // The callback runs inside this synchronized method, so the singleton's lock is held until
        // it returns.
        CallBack callBack = mWebChromeClientCache.get(k);
        return callBack == null ? FALSE : callBack.callBack(entity);
    }


    /**
     * @param context  callback 桥接对象
     * @param entity   数据体
     */
    public synchronized String toExtWebChromeClient(Context context, CallBackEntry entity) {
        if (context == null) return FALSE;
        // The context is turned into a key by getVarId, so it must itself implement CallBack or
        // getVarId throws. The lookup finds a client only if one was bound under exactly that
        // generated string.
        CallBack callBack = mWebChromeClientCache.get(getVarId(context));
        return callBack == null ? FALSE : callBack.callBack(entity);
    }

    private static String getVarId(Object o) {
        if (o == null || !(o instanceof CallBack)) {
            throw new IllegalArgumentException("o is null or is not CallBack instance");
        }
        // The key is the runtime class name, an underscore and hashCode; e.g. a class
        // com.example.HostActivity whose hashCode is 1234 gives com.example.HostActivity_1234.
        return o.getClass().getName() + "_" + o.hashCode();
    }


    /**
     *
     * @param k        callback 桥接key
     * @param entity   数据体
     */
    public synchronized String toExtWebViewClient(String k, CallBackEntry entity) {
        CallBack cb = mWebClientCache.get(k);
        return cb == null ? FALSE : cb.callBack(entity);
    }

    /**
     * @param k        callback 桥接key
     * @param entity   数据体
     */
    public synchronized String toActOrFrag(String k, CallBackEntry entity) {
        CallBack cb = mActAndFragCache.get(k);
        return cb == null ? FALSE : cb.callBack(entity);
    }

    /**
     * Drops the key from all three maps; a key that is absent from a map is simply ignored.
     */
    public void remove(String k) {
        mActAndFragCache.remove(k);
        mWebChromeClientCache.remove(k);
        mWebClientCache.remove(k);
    }

    /**
     * Clears every binding in all three maps for the whole process.
     */
    public void removeAll() {
        mActAndFragCache.clear();
        mWebChromeClientCache.clear();
        mWebClientCache.clear();
    }

}
