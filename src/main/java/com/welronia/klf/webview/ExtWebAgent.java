/*
 * Assembles an ExtWebView with its view client, chrome client, progress view, video handler,
 * JavaScript bridge and download listener, and wraps it into ready-made layouts. Callers get a
 * Builder from one of the two static builder methods, adjust it with setters, optionally call
 * cache(), then build(). Cached Builders sit in a static map keyed by getVarId (class name plus
 * hash code of the activity or callback), and that same key ties the chrome client, bridge and
 * view client to the callback registered in ExtWebViewCallbackManager. Relative load strings
 * become site URLs carrying the stored session id, and clear, removeCache and unBindActAndFrag
 * release things when the owner goes away.
 */
package com.welronia.klf.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welronia.base.callback.CallBack;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.klf.webview.base.IExtJavascriptInterface;
import com.welronia.klf.webview.base.IExtWebViewProgress;
import com.welronia.klf.webview.callback.ExtWebViewCallbackManager;
import com.welronia.klf.webview.callback.IExtScrollChanged;
import com.welronia.klf.webview.impl.ExtJavaScriptInterfaceIml;
import com.welronia.klf.webview.impl.ExtWebVideoCallIml;

import java.util.HashMap;
import java.util.Map;

/**
 *  1、该WebView支持自动回调选择图片
 *  2、暂不支持通过H5跳转到WebView中打开影片播放
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public class ExtWebAgent {

    // Read from the WebView as the constructor's last step and only handed out by getWebSettings.
    private WebSettings mWebSettings;

    private Context mContext;
    private ExtWebView mWebView;
    private ExtWebChromeClient mWebChromeClient;
    private ExtWebViewClient mWebViewClient;
    private IExtJavascriptInterface mJavascriptInterface;
    private String mJifName;
    private IExtWebViewProgress mExtWebViewProgress;
    private ExtWebVideoCallIml mVideoCallIml;
    IExtScrollChanged mScrollChangeListener;

    // Shared by every agent in the process; entries are added only by Builder.cache and removed
    // only by removeCache, so a cached Builder holds its context and clients until removeCache is
    // called for its owner.
    private static Map<String, Builder> mCacheBuilder =new HashMap<>();

    private ExtWebAgent(Builder builder, boolean isCache) {
        this(builder);
    }

    // Registers the callback under its getVarId key, the same key a Builder made from that
    // callback uses, so web events sent to that key reach it.
    public static void bindActAndFrag(CallBack callBack) {
        ExtWebViewCallbackManager.instance().bindActAndFrag(getVarId(callBack), callBack);
    }

    // Copies the builder's parts, then substitutes defaults for any that are null: a new
    // ExtWebView (which needs a context), an ExtWebProgress, a plain view client, and a chrome
    // client with an empty key.
    public ExtWebAgent(Builder builder) {
        this.mContext = builder.context;
        this.mWebView = builder.webView;
        this.mWebChromeClient = builder.webChromeClient;
        this.mWebViewClient = builder.webViewClient;
        this.mJavascriptInterface = builder.javascriptInterface;
        this.mJifName = builder.jifName;
        this.mExtWebViewProgress = builder.progress;
        this.mScrollChangeListener=builder.mScrollChangeListener;
        this.mVideoCallIml = builder.videoCallIml;

        if (mWebView == null) {
            if (builder.context == null) {
                throw new NullPointerException("context is null , can not create webview");
            }
            mWebView = new ExtWebView(mContext);
        }
        if (mExtWebViewProgress == null) {
            mExtWebViewProgress = new ExtWebProgress(mContext);
        }

        if (mWebViewClient == null) {
            mWebViewClient = new ExtWebViewClient();
        }

        mWebView.configWebViewClient(mWebViewClient);

        if (mWebChromeClient == null) {
            mWebChromeClient = new ExtWebChromeClient("");
        }
        // The chrome client gets the progress view and the video handler bound to this WebView
        // before being attached; mVideoCallIml must be non-null here, which holds for any Builder
        // made by its constructor, since that constructor always creates one.
        mWebView.configWebChromeClient(mWebChromeClient.addExtWebViewProgress(mExtWebViewProgress).addExtWebViewVideo(mVideoCallIml.bindWebView(mWebView)));
        mWebView.configOnScrollChanged(mScrollChangeListener);

        // The bridge is exposed to page scripts under mJifName, "native" unless changed, and is
        // then handed the WebView.
        if (mJavascriptInterface != null) {
            mWebView.configJavascriptInterface(mJavascriptInterface, mJifName);
            mJavascriptInterface.bindWebView(mWebView);
        }
        // One listener instance, shared by all agents, handles downloads.
        mWebView.setDownloadListener(ExtWebDownLoadListener.instance());
        mWebSettings = mWebView.getSettings();
    }

    /**
     * create a builder by activity or fragment (context is a activity or a fragment)
     *
     * @param context
     */
    public static Builder builder(Context context) {
        // Only a context that implements CallBack and is not the Application passes, and the
        // Builder constructor then also requires an Activity; a cached Builder for this context is
        // returned as is, otherwise a new one that stays uncached until cache() is called.
        if (!(context instanceof CallBack) || context instanceof Application) {
            throw new IllegalArgumentException(" context is not CallBackEntry subClass");
        }
        Builder builder = mCacheBuilder.get(getVarId(context));
        return builder == null ? new Builder(context, null) : builder;
    }

    /**
     * create a builder by application context (context is application ,recomend)
     *
     * @param context
     * @param callBack Gets the result of the callback action
     */
    public static Builder builder(Context context, CallBack callBack) {
        // Here the callback, not the Application, supplies the cache key and receives results; for
        // example a callback of class a.B with hash code 42 looks up "a.B_42".
        if (!(context instanceof Application) || callBack == null) {
            throw new IllegalArgumentException(" context is not Application ,so you can use builder(Context context)");
        }
        Builder builder = mCacheBuilder.get(getVarId(callBack)) ;
        return builder == null ? new Builder(context, callBack) : builder;
    }

    /**
     *
     * 2.获取含Progress 的 WebView实例
     */
    public View web() {
        // The WebView fills a FrameLayout (-1 is MATCH_PARENT for both sides) and the progress
        // view is laid over it at full width and 6 pixels high, so the progress object must be a
        // View for the cast; once clearNotDestroy has nulled mContext, the bare WebView is
        // returned.
        if (mExtWebViewProgress != null && mContext != null) {
            // Use one wrapping method per agent: every wrapper holds the same WebView, and a view
            // can have only one parent.
            FrameLayout frameLayout =new FrameLayout(mContext);
            frameLayout.addView(mWebView,-1, -1);
            frameLayout.addView((View) mExtWebViewProgress, -1, 6);
            return frameLayout;
        }
        return mWebView;
    }

    /**
     *
     * 4.webView and headView in a ViewGroup
     */
    public View webGroup(ViewGroup viewGroup) {
        return webGroup(viewGroup,null);
    }

    /**
     *
     * 4.webView and headView in a ViewGroup
     */
    public View webGroup(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        // Without a group, the view from web() is returned on its own; with one, that view is
        // added to the group, with the given params if any, and the group is returned.
        View parent=viewGroup;
        if (viewGroup==null){
            parent= web();
        }else{
            if (layoutParams==null){
                viewGroup.addView(web());
            }else{
                viewGroup.addView(web(),layoutParams);
            }
        }
        return parent;
    }

    /**
     *
     * 4.webView and headView in a ViewGroup
     */
    public View webGroup(@NonNull Context context, View head) {
        // Puts head above the web view in a vertical LinearLayout.
        LinearLayout linearLayout =new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(-1, -1);
        linearLayout.addView(head);
        linearLayout.addView(web());
        return linearLayout;
    }

    /**
     * 5.获取带有SwipeRefreshLayout的WebView ,默认加载普通WebView
     */
    public View webPullRefresh() {
        View v= web();
        if (v==null){
            throw new NullPointerException("WebView is null");
        }
        // Needs mContext, so call this before clearNotDestroy; the swipe layout fills its parent.
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(mContext);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(-1,-1);
        swipeRefreshLayout.setLayoutParams(layoutParams);
        swipeRefreshLayout.addView(v);
        return swipeRefreshLayout;
    }

    /**
     * webview 加载本地HTML
     *
     * @param baseUrl     地址前缀
     * @param data        数据源
     * @param mimeType    如："text/html", "UTF-8"
     * @param encoding    如："text/html", "UTF-8"
     * @param historyUrl  历史地址
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Only the base URL goes through buildH5Url, so a relative base is rewritten to the site
        // domain with a session id, while data is passed unchanged.
        mWebView.loadDataWithBaseURL(buildH5Url(baseUrl), data, mimeType, encoding, historyUrl);
    }

    /**
     * webview 加载远程url
     *
     * @param url
     */
    public void loadUrl(String url) {
        mWebView.loadUrl(buildH5Url(url));
    }

    /**
     * webview 加载远程url
     *
     * @param url                   url
     * @param additionalHttpHeaders
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(buildH5Url(url), additionalHttpHeaders);
    }

    /**
     * webview 加载本地HTML
     *
     * @param data     数据源
     * @param mimeType 如："text/html", "UTF-8"
     * @param encoding 如："text/html", "UTF-8"
     */
    public void loadData(String data, String mimeType, String encoding) {
        // Unlike the other load methods, this passes its input on without URL rewriting.
        mWebView.loadData(data, mimeType, encoding);
    }

    // Null or empty input gives an empty string; anything that is not recognised as a full URL is
    // treated as a path on the site domain with the stored user_session value appended as a
    // sessionId query parameter, for example "page/a.html" becomes DEFAULT_DO_MAIN_WEB +
    // "page/a.html?sessionId=" + session.
    private String buildH5Url(String loadStr) {
        if(TextUtils.isEmpty(loadStr)){
            return "";
        }
        String start = loadStr.trim();
        if (start.length() > 6) {
            start = start.substring(0, 7).toLowerCase();
            if (start.startsWith("https:")
                    || start.startsWith("http://")
                    || start.startsWith("file")
                    || start.startsWith("javasc")) {
                // The untrimmed original string is returned, not the trimmed copy used for the
                // check.
                return loadStr;
            }
        }
        return CoreConstants.DEFAULT_DO_MAIN_WEB + loadStr + "?sessionId=" + GlobalSPUtils.getString("user_session");
    }


    /**
     * do not destroy WebView
     */
    public void clearNotDestroy() {
        // Loads an empty page to stop the current one, then detaches the WebView by emptying its
        // parent (removeAllViews also removes siblings such as the progress view in web()'s
        // frame), and clears history and the cache without disk files.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mWebView.clearAnimation();
            mWebView.clearHistory();
            mWebView.clearCache(false);
            mWebChromeClient = null;
            mVideoCallIml = null;
            // With the context gone, later web() calls return the bare WebView.
            mContext = null;
        }
    }

    /**
     * clear WebView
     */
    public void clear() {
        clearNotDestroy();
        // After destroy the WebView must not be used again, so the agent cannot load anything
        // further.
        mWebView.destroy();
    }

    /**
     * clear history
     *
     * @param webView
     */
    public void clearHistory(WebView webView) {
        // Falls back to this agent's WebView when none is passed.
        WebView view = webView != null ? webView : mWebView;
        if (view != null) {
            view.clearHistory();
        }
    }

    /**
     * get WebView
     */
    public WebView getWebView() {
        return mWebView;
    }

    // The key is the fully qualified class name, an underscore and hashCode(); for example a
    // com.x.MainActivity instance with hash code 1234 gives "com.x.MainActivity_1234"; null or
    // anything that is not a CallBack is rejected.
    static String getVarId(Object o) {
        if (!(o != null && o instanceof CallBack)) {
            throw new IllegalArgumentException("o is null or is not CallBack instance");
        }
        return o.getClass().getName() + "_" + o.hashCode();
    }

    /**
     * remove cache instance of ExtWebAgent
     */
    public static void removeCache(Object o) {
        // o must be a CallBackEntry here and must also be a CallBack for getVarId, so it has to
        // satisfy both checks; the cached Builder under its key, if any, is dropped.
        if (!(o != null && o instanceof CallBackEntry)) {
            throw new IllegalArgumentException("o is null or is not CallBackEntry instance");
        }
        mCacheBuilder.remove(getVarId(o));
    }

    /**
     * unbind callback activity or fragment
     * @param o  the activity or fragment instance
     */
    public static void unBindActAndFrag(Object o){
        // Removes the registration made under the same key by the Builder constructor or by
        // bindActAndFrag.
        ExtWebViewCallbackManager.instance().remove(getVarId(o));
    }

    /**
     * get WebSettings
     */
    public WebSettings getWebSettings() {
        return mWebSettings;
    }

    // Holds the parts handed to ExtWebAgent's constructor; its constructor is package-private, so
    // outside this package a Builder comes only from ExtWebAgent.builder.
    public static class Builder {
        Context context;
        ExtWebView webView;
        ExtWebViewClient webViewClient;
        ExtWebChromeClient webChromeClient;
        IExtJavascriptInterface javascriptInterface;
        IExtWebViewProgress progress;
        IExtScrollChanged mScrollChangeListener;
        String jifName = "native";
        /**
         * Always overwritten with the getVarId key by the constructor, which throws if it cannot
         * compute one.
         */
        String cacheBuilderId = "null";
        ExtWebVideoCallIml videoCallIml;

        /**
         * The key owner is the callback for an Application and the context itself for an Activity,
         * so an Application with a null callback fails in getVarId; the default chrome client,
         * bridge and view client are all created with that key, and an Activity that implements
         * CallBack is registered itself, otherwise the non-null callback is.
         */
        Builder(@NonNull Context context, CallBack callBack) {
            if (!(context instanceof Activity) && !(context instanceof Application)) {
                throw new IllegalArgumentException("context is not Activity or Application");
            }
            this.context = context;
            this.cacheBuilderId = context instanceof Application ? ExtWebAgent.getVarId(callBack) : ExtWebAgent.getVarId(context);
            webChromeClient = new ExtWebChromeClient(this.cacheBuilderId);
            javascriptInterface = new ExtJavaScriptInterfaceIml(this.cacheBuilderId);
            webViewClient = new ExtWebViewClient(this.cacheBuilderId);
            videoCallIml = new ExtWebVideoCallIml(this.context);

            if (this.context instanceof CallBack) {
                ExtWebViewCallbackManager.instance().bindActAndFrag(this.cacheBuilderId, (CallBack) this.context);
            } else {
                if (callBack != null) {
                    ExtWebViewCallbackManager.instance().bindActAndFrag(this.cacheBuilderId, callBack);
                }
            }
        }

        /**
         * cache ExtWebAgent instance
         */
        public void cache() {
            // The first Builder stored for a key wins; a second cache() for the same owner leaves
            // the earlier one in place.
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            if (!mCacheBuilder.containsKey(cacheBuilderId)) {
                mCacheBuilder.put(cacheBuilderId, this);
            }
        }

        /**
         * set WebViewClient
         */
        public Builder setWebViewClient(ExtWebViewClient wvc) {
            // Null keeps the default client created with the cache key in the constructor.
            this.webViewClient = wvc == null ? webViewClient : wvc;
            return this;
        }

        /**
         * set IExtScrollChanged for WebView
         */
        public Builder setOnScrollChanged(IExtScrollChanged extCallBack) {
            this.mScrollChangeListener = extCallBack;
            return this;
        }

        /**
         * set WebChromeClient
         */
        public Builder setChromeClient(ExtWebChromeClient wcc) {
            // Null keeps the keyed default; a client made with the no-argument constructor has a
            // null key and is not registered with the manager.
            this.webChromeClient = wcc == null ? webChromeClient : wcc;
            return this;
        }

        /**
         * set IExtWebViewProgress
         */
        public Builder setWebViewProgress(IExtWebViewProgress iExtWebViewProgress) {
            // Null here leaves ExtWebAgent's constructor to create an ExtWebProgress.
            this.progress = iExtWebViewProgress;
            return this;
        }

        /**
         * add IExtJavascriptInterface
         */
        public Builder addJavascriptInterface(IExtJavascriptInterface javascriptInterface) {
            return addJavascriptInterface(javascriptInterface, jifName);
        }

        /**
         * add IExtJavascriptInterface and set JavascriptInterface Name
         *
         * @param jifName          name
         * @param javascriptInterface IExtJavascriptInterface
         */
        public Builder addJavascriptInterface(IExtJavascriptInterface javascriptInterface, String jifName) {
            // An empty name or a null interface each keep the current value, so either argument
            // can be changed on its own.
            this.jifName = TextUtils.isEmpty(jifName) ? this.jifName : jifName;
            this.javascriptInterface = javascriptInterface == null ? this.javascriptInterface : javascriptInterface;
            return this;
        }

        /**
         * bind callback activity or fragment
         *
         * @param contextKey    activity or fragment class name + seperator + hashcode
         * @param callBack  {@link CallBack}
         */
        public Builder bindActAndFrag(String contextKey, CallBack callBack) {
            // The key needs getVarId's format to match the keys the clients were created with.
            if (callBack == null) {
                throw new IllegalArgumentException("callback is null");
            }
            ExtWebViewCallbackManager.instance().bindActAndFrag(contextKey, callBack);
            return this;
        }

        /**
         * set a WebView
         *
         * @param webView the WebView
         */
        public Builder setWebView(ExtWebView webView) {
            if (webView == null) {
                throw new NullPointerException("setWebView paras is null");
            }
            this.webView = webView;
            // The context becomes the view's own, which web() then uses for its wrapper; the cache
            // key computed in the constructor is left unchanged.
            this.context = webView.getContext();
            return this;
        }

        /**
         * build a ExtWebAgent instance
         *
         * @return ExtWebAgent instance
         */
        public ExtWebAgent build() {
            // Each call makes a new agent from the same parts, sharing any WebView and clients
            // held by this Builder.
            return new ExtWebAgent(this);
        }
    }

}
