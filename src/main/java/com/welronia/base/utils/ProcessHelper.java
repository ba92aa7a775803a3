/*
 * Tells whether the calling process has the given process name. It does this by finding this
 * process's own entry among the running app processes reported by ActivityManager.
 */
package com.welronia.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class ProcessHelper {

    public static boolean isLocalAppProcess(Context context, String pro) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo myProcess = null;
        List<ActivityManager.RunningAppProcessInfo> l = activityManager.getRunningAppProcesses();
        if (l != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
            ActivityManager.RunningAppProcessInfo info;
            while (i.hasNext()) {
                info = i.next();
                if (info.pid == pid) {
                    myProcess = info;
                    break;
                }
            }
        }
        // The result is false when the process list is null, when no entry matches this pid, or
        // when the names differ. A null pro also gives false.
        return (myProcess == null) ? false : (myProcess.processName.equals(pro));
    }
}
