/*
 * Stand-in for Umeng's UMSLEnvelopeBuild (com.umeng.commonsdk.stateless, not used here): only the static
 * application context the project reads; UMConfigure.init sets it.
 */
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {
    public static Context mContext;
}
