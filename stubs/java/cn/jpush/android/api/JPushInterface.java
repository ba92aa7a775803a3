/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api, not served): a push service needs the vendor's
 * servers, so this keeps the client-side state in memory (started, stopped, alias) and shows no notifications of its
 * own. The ACTION_* and EXTRA_* names are those of the SDK's broadcasts that KLFJPushReceiver reads.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean sDebug;
    private static boolean sInited;
    private static boolean sStopped;
    private static String sAlias;

    public static synchronized void init(Context context) {
        sInited = true;
    }

    public static synchronized void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static synchronized void stopPush(Context context) {
        sStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        sStopped = false;
    }

    /** Clears the notifications the push service showed; this stand-in shows none. */
    public static void clearAllNotifications(Context context) {
    }

    /** Clears one notification the push service showed; this stand-in shows none. */
    public static void clearNotificationById(Context context, int notificationId) {
    }
}
