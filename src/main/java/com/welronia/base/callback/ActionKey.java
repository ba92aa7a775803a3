/*
 * String constants that name the action a CallBackEntry carries. The value, not the constant name,
 * is what an entry stores and what a receiver reads back through action(). Every value in this
 * class is distinct, so no two actions share a string.
 */
package com.welronia.base.callback;

/**
 * Action标识 key
 */
public class ActionKey {
    public static final String EJSI_SELECT_BUILDING_INFO = "selectBuildingInfo";
    public static final String EJSI_SEND_LOCATION = "send_location";
    /**
     * CallBackEntry.DEFAULT is created with this action, which lets a receiver tell the shared
     * fallback entry apart from entries built for real actions.
     */
    public static final String ERROR_ENTRY_IS_NULL = "entry_is_null";
    /**
     * The value differs from the constant name and uses camel case, unlike most keys here, so code
     * that compares actions needs this exact string.
     */
    public static final String EJST_GO_MAP = "goBuildingMap";
    public static final String EJST_GO_PHOTO_VIEW = "previewImg";
    public static final String EJSI_LOAD_URL = "open";
    public static final String EJSI_IMG_URL = "img_url";
    public static final String EJSI_EDIT_HOUSE = "edit_house";
    public static final String EJSI_GO_PREPARE_CUSTOMERS = "go_prepare_customers";
    public static final String EJSI_GO_CONTACT_LIST = "go_contact_list";
    public static final String EJSI_SELL_HOUSE = "sell_house";
    public static final String EJSI_BACK = "back";
    public static final String EJSI_SHARE_NEWS = "share_news";
    public static final String EJSI_CALL_OR_SEND = "call_or_send";
    public static final String EJSI_GO_NEW_ACTIVITY = "go_new_activity";
    public static final String EJSI_GO_CHOOSE_NEW_HOUSE_LIST = "go_choose_new_house_list";
    public static final String EJSI_GO_CHOOSE_SECOND_HOUSE_LIST = "go_choose_second_house_list";
    public static final String FRAG_ADD_BTN_CLICK = "add_btn_click";
    public static final String EJST_ADD_CUSTOMER_SUCCESS = "add_customer_success";
    public static final String EJSI_MSG_LIST = "go_msg_list";
    public static final String EJSI_GO_RECORD_SEE = "go_record_see";
    public static final String EJSI_GO_APPOINTMENT_SEE = "go_appointment_see";
    public static final String EJSI_SEARCH = "search";
    public static final String EJSI_JUMP_TO_LOGIN = "publish_to_login";
    /**
     * Letter case is part of the value, so it must be written exactly as shown wherever the action
     * is produced or compared.
     */
    public static final String EJSI_CITY_CODE_CHANGE = "cityCode_changed";
    public static final String EJSI_GO_PAY = "go_pay";
    public static final String EJSI_BIND_PHONE = "bind_phone";
    public static final String EJSI_SMART_SEARCH = "smart_search";
    public static final String FRAG_REFRESH_MSG_TAB = "refresh_msg_tab";
    public static final String EJSI_GO_CONTACT_DETAIL = "go_contact_detail";
    public static final String EJSI_FINISH_ACTIVITY = "finish_activity";
    public static final String EJSI_GO_CHAT_ROOM = "go_chat_room";
    /**
     * This value is also mixed case and reads differently from its constant name, so it too must
     * be reproduced exactly.
     */
    public static final String EJSI_WEB_WINDOWPOP_STATE = "is_show_windowPop";
    public static final String EJSI_GO_MAIL_LIST = "go_mailList";
    public static final String EJSI_ONE_LEVEL_PAGE = "one_level_page";


    ////////////WebViewClient事件////////////
    public static final String EWC_UPDATE_VISITED_HISTORY = "doUpdateVisitedHistory";

    ////////////WebChromeClient事件////////////
    public static final String EWCC_SHOW_FILE_CHOOSER = "show_file_chooser";
    public static final String EWCC_HIDE_CUSTOM_VIEW = "hide_custom_view";
}
