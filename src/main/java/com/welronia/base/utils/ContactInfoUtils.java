package com.welronia.base.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.welronia.klf.entry.CallBean;
import com.welronia.klf.entry.ContactItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录、通话记录, 拨号与短信. The reads need READ_CONTACTS / READ_CALL_LOG; without them (or
 * without the provider) they return an empty list.
 */
public class ContactInfoUtils {

    private static final String TAG = "ContactInfoUtils";

    /**
     * Opens the dialer with the number filled in; the user still presses call.
     */
    public static void showDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        start(context, intent);
    }

    /**
     * Opens the SMS app addressed to phone, with body as the prepared text.
     */
    public static void showSms(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, "no app for " + intent.getAction() + ": " + e);
        }
    }

    /**
     * Every phone number of the device's contacts, one item per number. The number loses its
     * spaces and dashes; a contact without a name gets the number as its title. firstLetter is
     * the first letter of the contact's sort key (pinyin for Chinese names on Chinese systems),
     * "#" when that is not A-Z.
     */
    public static List<ContactItem> getContactList2(Context context) {
        List<ContactItem> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                number = number.replace(" ", "").replace("-", "");
                String name = cursor.getString(0);
                ContactItem item = new ContactItem();
                item.phone = number;
                item.title = TextUtils.isEmpty(name) ? number : name;
                item.firstLetter = firstLetter(cursor.getString(2), item.title);
                list.add(item);
            }
        } catch (Exception e) {
            L.e(TAG, "getContactList2: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static String firstLetter(String sortKey, String title) {
        String key = TextUtils.isEmpty(sortKey) ? title : sortKey;
        if (!TextUtils.isEmpty(key)) {
            char c = Character.toUpperCase(key.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    /**
     * The device's call log, newest first. date is "yyyy-MM-dd HH:mm", duration e.g. "1分20秒",
     * type 呼入 / 呼出 / 未接 / 拒接 / 其他.
     */
    public static List<CallBean> getCallHistoryList(Context context) {
        List<CallBean> list = new ArrayList<>();
        String[] projection = {
                CallLog.Calls.NUMBER,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION,
                CallLog.Calls.TYPE};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
                    null, null, CallLog.Calls.DATE + " DESC");
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                CallBean bean = new CallBean();
                bean.phone = cursor.getString(0);
                bean.date = format.format(new Date(cursor.getLong(1)));
                bean.duration = formatDuration(cursor.getLong(2));
                bean.type = callType(cursor.getInt(3));
                list.add(bean);
            }
        } catch (Exception e) {
            L.e(TAG, "getCallHistoryList: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return h + "时" + m + "分" + s + "秒";
        }
        if (m > 0) {
            return m + "分" + s + "秒";
        }
        return s + "秒";
    }

    private static String callType(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return "呼入";
            case CallLog.Calls.OUTGOING_TYPE:
                return "呼出";
            case CallLog.Calls.MISSED_TYPE:
                return "未接";
            case CallLog.Calls.REJECTED_TYPE:
                return "拒接";
            default:
                return "其他";
        }
    }
}
