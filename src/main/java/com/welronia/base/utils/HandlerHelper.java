package com.welronia.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 切换到主线程
 */
public class HandlerHelper {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Queues the runnable on the main thread, also when called from the main thread.
     */
    public static void postToUiThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
