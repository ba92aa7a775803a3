/*
 * Configures a JavaScript-enabled WebView and lets a host plug in a WebViewClient, a
 * WebChromeClient, a scroll listener, a fullscreen-video handler and JavaScript bridge objects
 * through chainable config methods. Every constructor runs init, which applies a fixed set of
 * settings and attaches the back-key listener. On older platforms init also strips system bridge
 * objects. Scroll changes reach the scroll listener after the base class has handled them. The
 * back key is offered first to the video handler, then used for page-history navigation, and
 * otherwise left for the host to handle.
 */
package com.welronia.klf.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welronia.base.utils.L;
import com.welronia.klf.webview.base.IExtJavascriptInterface;
import com.welronia.klf.webview.base.IExtWebVideoCall;
import com.welronia.klf.webview.callback.IExtScrollChanged;

public class ExtWebView extends WebView {
    private static final String TAG = "ExtWebView";
    /**
     * Both listeners are optional and stay null until configured; every use checks them for null
     * first.
     */
    private IExtScrollChanged mExtCallBack;
    private IExtWebVideoCall mExtWebVideoCall;
    private WebSettings webSettings;

    public ExtWebView(Context context) {
        super(context);
        init();
    }

    public ExtWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExtWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is switched on only when the app's manifest marks
            // it debuggable.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // The settings object is cached, so getWebSettings returns the same instance that init
        // configured.
        this.webSettings = getSettings();
        this.webSettings.setTextZoom(100);
        this.webSettings.setPluginState(WebSettings.PluginState.ON);
        this.webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setAllowContentAccess(true);
        this.webSettings.setDatabaseEnabled(true);
        this.webSettings.setDomStorageEnabled(true);
        this.webSettings.setAppCacheEnabled(true);
        this.webSettings.setSavePassword(false);
        this.webSettings.setSaveFormData(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs may not read other file URLs or make universal
            // cross-origin requests; these setters exist only from API 16.
            this.webSettings.setAllowFileAccessFromFileURLs(false);
            this.webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        }
        // The listener field is initialised after super returns and before the constructor body
        // calls init, so it is already non-null here.
        this.setOnKeyListener(this.listener);
        checkSecurity();
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // From API 21 a WebView refuses third-party cookies by default; this call makes this
            // view accept them.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

        }
    }

    private void checkSecurity() {
        // On API 11 through 17 the platform itself registers these three bridge objects, so they
        // are removed to keep them out of reach of page scripts.
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * Each config method ignores null, so a null argument never clears an earlier setting. Each
     * returns this for chaining, e.g. view.configWebViewClient(c).configOnScrollChanged(s).
     */
    public ExtWebView configWebViewClient(WebViewClient wvc) {
        if (wvc != null) {
            setWebViewClient(wvc);
        }
        return this;
    }

    public ExtWebView configWebChromeClient(WebChromeClient wcc) {
        if (wcc != null) {
            setWebChromeClient(wcc);
        }
        return this;
    }

    public ExtWebView configOnScrollChanged(IExtScrollChanged extCallBack) {
        if (extCallBack != null) {
            mExtCallBack = extCallBack;
        }
        return this;
    }

    public ExtWebView configIExtWebVideoCall(IExtWebVideoCall videoCall) {
        if (videoCall != null) {
            mExtWebVideoCall = videoCall;
        }
        return this;
    }

    @SuppressLint("JavascriptInterface")
    public ExtWebView configJavascriptInterface(IExtJavascriptInterface jif, String name) {
        if (jif != null) {
            addJavascriptInterface(jif, name);
        }
        return this;
    }


    public WebSettings getWebSettings() {
        return webSettings;
    }

    /**
     * Re-applies init's settings and key listener; clients, callbacks and bridge objects
     * configured earlier are left in place.
     */
    public ExtWebView reset() {
        init();
        return this;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mExtCallBack != null) {
            mExtCallBack.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is logged, and the result is whatever the base class dispatch returns.
        L.d(TAG, "dispatchTouchEvent == 1");

        return super.dispatchTouchEvent(ev);
    }

    private View.OnKeyListener listener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only a back key-down is handled here; every other key and action returns false and
            // goes on to the host. The video handler may consume the event, e.g. to leave
            // fullscreen. Otherwise the view steps back in page history if it can. With no history
            // left, false lets the activity handle back.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                if (mExtWebVideoCall != null) {
                    if (mExtWebVideoCall.event(v, keyCode, event)) {
                        return true;
                    }
                }
                if (canGoBack()) {
                    goBack();
                    return true;
                }
            }
            return false;
        }
    };

}
