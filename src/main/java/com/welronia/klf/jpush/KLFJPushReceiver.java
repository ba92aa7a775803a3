/*
 * Handles broadcasts from the JPush SDK, and when the user taps a notification it opens the
 * message screen that matches the notification's type. onReceive first clears everything if the
 * top activity is the login or splash screen. It then branches on the intent action: registration,
 * custom-message and connection broadcasts are only logged, while a notification tap reads a
 * "type" field from the extra JSON. In the foreground, a matching list that is already on top gets
 * an EventBus REFRESH_TAB_CHOSEN event instead of a new activity. printBundle only formats the
 * extras for the debug log.
 */
package com.welronia.klf.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.welronia.base.config.AppInfo;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.event.AppEvent;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StringUtils;
import com.welronia.base.utils.SystemUtils;
import com.welronia.klf.modle.home.EarlyWarningActivity;
import com.welronia.klf.modle.msg.CompanyMsgActivity;
import com.welronia.klf.modle.msg.GuestSourceMsgActivity;
import com.welronia.klf.modle.msg.HouseSourceMsgActivity;
import com.welronia.klf.modle.msg.SystemMsgActivity;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiver for JPush broadcasts; all routing happens in one pass of onReceive, and the class keeps
 * no state between broadcasts.
 */
public class KLFJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "KLFJPushReceiver";
    /**
     * Values of the "type" field in the notification's extra JSON, matched by both switch
     * statements in onReceive.
     */
    public static final String WARNING = "WARNING";
    public static final String ALLOT_CUSTOMER_TO_AGENCY = "ALLOT_CUSTOMER_TO_AGENCY";
    public static final String ALLOT_SECONDHAND_HOUSE_TO_AGENCY = "ALLOT_SECONDHAND_HOUSE_TO_AGENCY";
    /**
     * VALID_REPORT through INVALID_REPORT, together with the five constants below, all lead to the
     * system message list.
     */
    public static final String VALID_REPORT = "VALID_REPORT";
    public static final String DEAL = "DEAL";
    public static final String VALID_VISIT = "VALID_VISIT";
    public static final String INVALID_REPORT = "INVALID_REPORT";

    public static final String TIPOFF_REJECT = "TIPOFF_REJECT";  // 举报拒绝
    public static final String DOWNLINE_SECONDHAND_HOUSE = "DOWNLINE_SECONDHAND_HOUSE"; // 下架房源
    public static final String FOCUSED_AUDITING_REFUSED = "FOCUSED_AUDITING_REFUSED"; // 重点物业审核拒绝
    public static final String COMPLAIN_SURE = "COMPLAIN_SURE"; // 申诉成功
    public static final String COMPLAIN_REJECT = "COMPLAIN_REJECT"; // 申诉拒绝

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged before any null check, so even broadcasts that are dropped below leave a trace.
        L.d(TAG, "[KLFJPushReceiver] onReceive - " + intent.getAction() + ", extras: ");
        if (null != context) {
            // Both an action and extras are required; a broadcast missing either is ignored
            // without clearing anything.
            if (null != intent.getAction() && null != intent.getExtras()) {
                String currentAct = SystemUtils.getTopActivityName(context);
                // 在登录和开屏时不弹推送出来的通知公告
                if (!StringUtils.isEmpty(currentAct)
                        && (currentAct.endsWith(".UserLoginActivity") || currentAct.endsWith(".SplashActivity"))) {
                    // Clearing the tray, not just returning, removes these notifications, so they
                    // cannot be tapped later to open a screen over login or splash.
                    JPushInterface.clearAllNotifications(context);
                    return;
                }


                // Any exception thrown in the branches below is caught by the outer catch and
                // logged, rather than thrown out of onReceive.
                try {
                    Bundle bundle = intent.getExtras();
                    // printBundle builds its whole string on every broadcast that reaches here,
                    // because it runs before L.d is called.
                    L.d(TAG, "[KLFJPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

                    // The registration id is only logged; nothing here stores it.
                    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                        String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                        L.d(TAG, "[KLFJPushReceiver] 接收Registration Id : " + regId);
                    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                        L.d(TAG, "[KLFJPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                        L.d(TAG, "[KLFJPushReceiver] 用户点击打开了通知");
                        // If AppInfo.AppRunning reports false, the tap is ignored and the
                        // notification is not cleared.
                        if (!AppInfo.AppRunning(context)) {
                            return;
                        }
                        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

                        // type starts as the empty string. If the JSON fails to parse or has no
                        // "type" key, getString throws, the catch keeps "", and the switch falls
                        // to default. For example, extras "{}" opens CompanyMsgActivity.
                        String type = "";
                        // A tap with no extra JSON opens nothing and clears nothing.
                        if (null != extras) {
                            try {
                                JSONObject jsonObject = new JSONObject(extras);
                                type = jsonObject.getString("type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // In the foreground, a list that is already showing is refreshed in
                            // place; in the background, every type starts its activity directly.
                            if (SystemUtils.isRunningForeground(context)) {
                                // Only the tapped notification is cleared first, by its id; all
                                // remaining notifications are cleared after the switch.
                                JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                                switch (type) {
                                    case ALLOT_SECONDHAND_HOUSE_TO_AGENCY:
                                        String topActivity = SystemUtils.getTopActivityName(context);
                                        // The full class name of the top activity is compared. If
                                        // the house list is on top, it gets a HOUSE tab refresh
                                        // event instead of a second copy stacked on it.
                                        if (topActivity.equals("com.welronia.klf.modle.msg.HouseSourceMsgActivity")) {
                                            EventBus.getDefault().post(new AppEvent<>(AppEvent.Type.REFRESH_TAB_CHOSEN, CoreConstants.TabType.HOUSE));
                                        } else {
                                            Intent houseIntent = new Intent(context, HouseSourceMsgActivity.class);
                                            // FLAG_ACTIVITY_NEW_TASK is needed because the
                                            // receiver's context is not an activity, and Android
                                            // refuses to start an activity from such a context
                                            // without it.
                                            houseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(houseIntent);
                                        }
                                        break;
                                    case ALLOT_CUSTOMER_TO_AGENCY:
                                        // 在客源列表中
                                        String topAct = SystemUtils.getTopActivityName(context);
                                        // Same pattern as the house case: a guest list already on
                                        // top is refreshed with the GUEST tab event.
                                        if (topAct.equals("com.welronia.klf.modle.msg.GuestSourceMsgActivity")) {
                                            EventBus.getDefault().post(new AppEvent<>(AppEvent.Type.REFRESH_TAB_CHOSEN, CoreConstants.TabType.GUEST));
                                        } else {
                                            Intent guestIntent = new Intent(context, GuestSourceMsgActivity.class);
                                            guestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(guestIntent);

                                        }
                                        break;
                                    // WARNING has no on-top check, so EarlyWarningActivity is
                                    // started even if it is already showing.
                                    case WARNING:
                                        Intent warnIntent = new Intent(context, EarlyWarningActivity.class);
                                        warnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(warnIntent);

                                        break;
                                    // These nine types share one route: refresh SystemMsgActivity
                                    // if it is on top, otherwise start it.
                                    case VALID_REPORT:
                                    case DEAL:
                                    case VALID_VISIT:
                                    case INVALID_REPORT:
                                    case FOCUSED_AUDITING_REFUSED:
                                    case TIPOFF_REJECT:
                                    case DOWNLINE_SECONDHAND_HOUSE:
                                    case COMPLAIN_REJECT:
                                    case COMPLAIN_SURE:
                                        String topName = SystemUtils.getTopActivityName(context);
                                        if (topName.equals("com.welronia.klf.modle.msg.SystemMsgActivity")) {
                                            EventBus.getDefault().post(new AppEvent<>(AppEvent.Type.REFRESH_TAB_CHOSEN, CoreConstants.TabType.SYSTEM));
                                        } else {
                                            Intent sysIntent = new Intent(context, SystemMsgActivity.class);
                                            sysIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(sysIntent);
                                        }
                                        break;
                                    // default catches the empty type from a failed parse as well
                                    // as any type not listed above, and routes it to company
                                    // messages.
                                    default:
                                        String compareType = SystemUtils.getTopActivityName(context);
                                        if (compareType.equals("com.welronia.klf.modle.msg.CompanyMsgActivity")) {
                                            EventBus.getDefault().post(new AppEvent<>(AppEvent.Type.REFRESH_TAB_CHOSEN, CoreConstants.TabType.COMPANY));
                                        } else {
                                            Intent companyIntent = new Intent(context, CompanyMsgActivity.class);
                                            companyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(companyIntent);
                                        }
                                        break;
                                }
                                // After routing, every remaining notification in the tray is
                                // removed, not just the tapped one.
                                JPushInterface.clearAllNotifications(context);
                            } else {
                                // This switch has the same type-to-activity mapping as the
                                // foreground switch, but with no top-activity check.
                                switch (type) {
                                    case ALLOT_SECONDHAND_HOUSE_TO_AGENCY:
                                        Intent houseIntent = new Intent(context, HouseSourceMsgActivity.class);
                                        houseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(houseIntent);
                                        break;
                                    case ALLOT_CUSTOMER_TO_AGENCY:
                                        Intent guestIntent = new Intent(context, GuestSourceMsgActivity.class);
                                        guestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(guestIntent);
                                        break;
                                    case WARNING:
                                        Intent warnIntent = new Intent(context, EarlyWarningActivity.class);
                                        warnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(warnIntent);
                                        break;
                                    case VALID_REPORT:
                                    case DEAL:
                                    case VALID_VISIT:
                                    case INVALID_REPORT:
                                    case FOCUSED_AUDITING_REFUSED:
                                    case TIPOFF_REJECT:
                                    case DOWNLINE_SECONDHAND_HOUSE:
                                    case COMPLAIN_REJECT:
                                    case COMPLAIN_SURE:
                                        Intent sysIntent = new Intent(context, SystemMsgActivity.class);
                                        sysIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(sysIntent);
                                        break;
                                    default:
                                        Intent companyIntent = new Intent(context, CompanyMsgActivity.class);
                                        companyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(companyIntent);
                                        break;
                                }
                                // Here the clear has its own try, so a failure is printed and does
                                // not reach the outer catch or its L.e log.
                                try {
                                    JPushInterface.clearAllNotifications(context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                        // If the extra is absent, the state is logged as false.
                        boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                        L.w(TAG, "[KLFJPushReceiver]" + intent.getAction() + " connected state change to " + connected);
                    } else {
                        // Any other action is only logged.
                        L.d(TAG, "[KLFJPushReceiver] Unhandled intent - " + intent.getAction());
                    }
                } catch (Exception e) {
                    // Catches failures from the branches above; the broadcast is then dropped
                    // after logging.
                    L.e(TAG, "[KLFJPushReceiver] onReceive error: " + e);
                    e.printStackTrace();
                }
            }
        }
    }

    // 打印 intent 中与推送相关的 extra 数据
    private static String printBundle(Bundle bundle) {
        // Only three keys are formatted. The switch has no default, so all other extras are left
        // out of the result.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                case JPushInterface.EXTRA_NOTIFICATION_ID:
                    // The notification id is read with getInt, and the connection flag below with
                    // getBoolean, to match how those extras are stored.
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                    break;
                case JPushInterface.EXTRA_CONNECTION_CHANGE:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                    break;
                case JPushInterface.EXTRA_EXTRA:
                    // An empty extra JSON is logged at info level and skipped with continue,
                    // adding nothing to the string.
                    if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                        L.i(TAG, "This message has no Extra data");
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String myKey = it.next();
                            // Each JSON field becomes its own line, labelled with the outer
                            // EXTRA_EXTRA key. For example, {"type":"DEAL"} appends ", value:
                            // [type - DEAL]".
                            sb.append("\nkey:").append(key).append(", value: [")
                                    .append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        // If the JSON is malformed, the error is logged and this key adds nothing;
                        // fields appended before the failure stay.
                        L.e(TAG, "Get message extra JSON error!");
                    }
                    break;
            }
        }
        // Returns "" when the bundle holds none of the three handled keys.
        return sb.toString();
    }
}
