/*
 * Reads facts about the installed app: whether the build is debuggable, which cache directory to
 * use, and the version name.
 */
package com.welronia.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * 应用信息
 */
public class SystemUtil {

    public static boolean isDebug(Context context) {
        // FLAG_DEBUGGABLE follows the manifest's debuggable attribute.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 缓存目录, 有外部存储时用外部的
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache dir is the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so an empty name only comes from this catch.
            return "";
        }
    }
}
