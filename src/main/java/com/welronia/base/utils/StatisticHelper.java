/*
 * Static wrapper over Umeng analytics. init configures the SDK and stores the context that every
 * pegEvent overload passes on, so init must run before any event is logged. onResume and onPause
 * pair a named page start or end with the session resume or pause. kill, pegLogin and pegLogout
 * forward directly.
 */
package com.welronia.base.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class StatisticHelper {

    /**
     * Set only by init and null until then.
     */
    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * msg is the page name; onPause should get the same name so that the start and end match.
     */
    public static void onResume(Context context, String msg) {
        MobclickAgent.onPageStart(msg);
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context, String msg) {
        MobclickAgent.onPageEnd(msg);
        MobclickAgent.onPause(context);
    }

    public static void kill(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void pegLogin(String account) {
        MobclickAgent.onProfileSignIn(account);
    }

    public static void pegLogout() {
        MobclickAgent.onProfileSignOff();
    }

    public static void pegEvent(String eventName) {
        MobclickAgent.onEvent(mContext, eventName);
    }

    public static void pegEvent(String eventName, String label) {
        MobclickAgent.onEvent(mContext, eventName, label);
    }

    public static void pegEvent(String eventName, Map<String, String> maps) {
        MobclickAgent.onEvent(mContext, eventName, maps);
    }
}
