/*
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk; the SDK reports to the vendor's servers and is not used
 * here): init records the application context (also in UMSLEnvelopeBuild.mContext, as the SDK does) and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sLogEnabled;
    private static boolean sInited;

    public static synchronized void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static synchronized void init(Context context, int deviceType, String pushSecret) {
        if (context != null) {
            UMSLEnvelopeBuild.mContext = context.getApplicationContext();
        }
        sInited = true;
    }
}
