/*
 * Keeps one process-wide stack of activities in push order. Callers push and remove their own
 * entries, and the top of the stack is the current activity.
 */
package com.welronia.base.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 管理打开的Activity
 */
public class ActivityStackManager {
    private static final ActivityStackManager sManager = new ActivityStackManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static ActivityStackManager getManager() {
        return sManager;
    }

    public void push(Activity activity) {
        mActivityStack.push(activity);
    }

    public void remove(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 栈顶的Activity, 没有时为null
     */
    public Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.peek();
    }

    public void finishAllActivity() {
        // Loops over a copy so the loop is not disturbed if the stack changes while activities
        // finish. Clearing afterwards leaves the stack empty either way.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            activity.finish();
        }
        mActivityStack.clear();
    }
}
