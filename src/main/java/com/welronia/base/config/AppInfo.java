/*
 * Static helpers that read facts about the running app from ActivityManager and PackageManager:
 * the current process name, the label, the version code and name, whether a package is installed,
 * and whether any task belongs to this app. Each call takes a Context and keeps no state, so calls
 * can be made in any order. Lookup failures come back as null, 0, "" or false instead of being
 * thrown.
 */
package com.welronia.base.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public class AppInfo {
    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getAppName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) return null;
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (i.next());
            try {
                // The process whose pid equals this process's pid is the caller's own; if none
                // matches, processName stays null and null is returned.
                if (info.pid == android.os.Process.myPid()) {
                    processName = (String) info.processName;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * 获取可读的应用名字
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Returns the package's display label as PackageManager resolves it, cast to String.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 获取应用版本号
     */
    public static int getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when this package cannot be found, so 0 means the version code is unknown.
        return 0;
    }

    /**
     * 获取应用版本名
     */
    public static String getAppVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // String concatenation turns a null versionName into the text "null" instead of
            // returning null.
            return "" + packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param context
     * @param packageName 包名
     * @return 是否安装app
     */
    public static boolean checkApkInstall(Context context, String packageName) {
        // Null or empty names return false without querying PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES lets the lookup also match packages that were uninstalled
            // with their data kept; a missing package throws NameNotFoundException, which becomes
            // false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager
                    .GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*** 获取包名 ***/
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /***返回应用是否正在运行***/
    public static boolean AppRunning(Context context){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Scans up to 500 tasks and returns true on the first whose top or base activity
            // belongs to this app.
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(500);
            for (ActivityManager.RunningTaskInfo info : list) {
                // Matching is by substring, so a package such as com.a.b also matches when this
                // app's package is com.a.
                if (info.topActivity.getPackageName().contains(getPackageName(context))
                        || info.baseActivity.getPackageName()
                        .contains(getPackageName(context))) {
                    return true;
                }
            }
        }
        return false;
    }
}
