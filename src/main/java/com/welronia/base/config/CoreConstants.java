/*
 * Shared constants: the current API and web base URLs with a fixed backup pair, intent extra keys,
 * the tab kinds, and broadcast action strings.
 */
package com.welronia.base.config;

public class CoreConstants {

    /**
     * Not final so changeWebUrl can replace it; code that read the value earlier, such as
     * RetrofitManager when it sets its base URL, keeps the old one.
     */
    public static String DEFAULT_DO_MAIN = "http://api.brokerapp.example/";
    public static String DEFAULT_DO_MAIN_WEB = "http://agent-h5.brokerapp.example/#/";

    /**
     * Unlike the default API base, this one already ends in api/, so short relative paths resolve
     * under /api/.
     */
    public static final String BACKUP_DEFAULT_DO_MAIN = "http://agent-h5.brokerbackup.example/api/";
    public static final String BACKUP_DEFAULT_DO_MAIN_WEB = "http://agent-h5.brokerbackup.example/#/";

    /**
     * Replaces both bases together with no validation or locking; a URL given to Retrofit as a
     * base must end in /, or Retrofit rejects it.
     */
    public static void changeWebUrl(String httpUrl, String httpWebUrl) {
        DEFAULT_DO_MAIN = httpUrl;
        DEFAULT_DO_MAIN_WEB = httpWebUrl;
    }

    public static final String JUMP_FROM_ACTIVITY = "jump_from_Activity";
    /** 跳到MsgFragment */
    public static final String JUMP_TO_MF = "jump_to_MsgFragment";

    public enum TabType {
        /** 房源 */
        HOUSE,
        /** 客户 */
        GUEST,
        /** 公告 */
        SYSTEM,
        /** 企业 */
        COMPANY,
        /** 预警 */
        EARLY_WARNING,
        FOCUS_HOUSE
    }

    /***********************************************************************************************/
    /**
     * 用户离线广播
     */
    @SuppressWarnings("ALL")
    public static final String BROADCAST_USER_OFFLINE = "com.welronia.guestmgr.app.BROADCAST_USER_OFFLINE";
    /**
     * 更新聊天列表广播
     */
    @SuppressWarnings("ALL")
    public static final String BROADCAST_UPDATE_CHAT_LIST = "com.welronia.guestmgr.app.BROADCAST_UPDATE_CHAT_LIST";
    /**
     * 广播跳转，打开聊天界面
     */
    public static final String BROADCAST_ON_CHATNOTIFY_CLICK = "com.welronia.guestmgr.app.BROADCAST_ON_CHATNOTIFY_CLICK";
    /**
     * Receivers must match these action strings exactly, case included; these five use lowercase
     * suffixes, unlike the three above.
     */
    public static final String BROADCAST_ONMESSAGERECEIVED = "com.welronia.guestmgr.app.broadcast_onmessagereceived";
    public static final String BROADCAST_ONCMDMESSAGERECEIVED = "com.welronia.guestmgr.app.broadcast_oncmdmessagereceived";
    public static final String BROADCAST_ONMESSAGEDELIVERYACKRECEIVED = "com.welronia.guestmgr.app.broadcast_onmessagedeliveryackreceived";
    public static final String BROADCAST_ONMESSAGEREADACKRECEIVED = "com.welronia.guestmgr.app.broadcast_onmessagereadackreceived";
    public static final String BROADCAST_ONMESSAGECHANGED = "com.welronia.guestmgr.app.broadcast_onmessagechanged";
}
