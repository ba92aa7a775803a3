/*
 * Reports on the running app: the class of the top activity as tracked by ActivityStackManager,
 * whether the app's process is in the foreground, and a click debounce. isFastClick keeps the last
 * accepted time in a static field, so all callers share one interval.
 */
package com.welronia.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.welronia.base.manager.ActivityStackManager;

import java.util.List;

/**
 * 应用的运行状态
 */
public class SystemUtils {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long sLastClickTime;

    /**
     * 栈顶Activity的完整类名, 没有时为""
     */
    public static String getTopActivityName(Context context) {
        Activity top = ActivityStackManager.getManager().currentActivity();
        return top == null ? "" : top.getClass().getName();
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager or process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                // The first process whose name equals the package name decides; a process under
                // another name never matches.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 两次点击间隔足够长时返回true, 连点时返回false
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: a click accepted at 5000 ms, then one at 5600 gives false and the time stays
        // 5000, so a click at 6000 passes.
        boolean pass = now - sLastClickTime >= MIN_CLICK_INTERVAL;
        if (pass) {
            // Only accepted clicks move the time, so rapid taps cannot keep pushing back the next
            // accepted one.
            sLastClickTime = now;
        }
        return pass;
    }
}
