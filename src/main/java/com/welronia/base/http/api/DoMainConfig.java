/*
 * Holds a static host-selection code and returns the host for it.
 */
package com.welronia.base.http.api;

import android.os.Looper;

import com.welronia.base.utils.L;

public class DoMainConfig {

    private static final String TAG = "DoMainConfig";

    private static int URL_CODE;
    private static final int DEFAULT_HOST = 0;
    private static final String HOST_DEFAULT = "app.agenthost.example/";

    public static String doMain() {
        // Every code, including the default 0, falls to the default branch, so HOST_DEFAULT is
        // always returned.
        switch (URL_CODE) {
            default:
                return HOST_DEFAULT;
        }
    }

    public void configUrlCode(int code) {
        // The thread check only logs, so the code is stored whatever thread calls.
        check();
        URL_CODE = code;
    }

    /** 检查是否主线程 */
    private void check() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            L.e(TAG, "change url code is not main thread");
        }
    }

}
