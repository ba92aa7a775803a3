package com.welronia.base.event;

public class AppEvent<T> {

    public Type type;
    public T value;

    private AppEvent() {
    }

    public AppEvent(Type type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return "AppEvent{" +
                "type=" + type +
                ", value=" + value +
                '}';
    }

    /**
     * setEvent 类型
     */
    public enum Type {
        /** 退出程序 */
        EVENT_EXIT_APP,
        /** 刷新用户登录状态 */
        REFRESH_USER_LOGIN,
        /***刷新底部的微信 消息 列表*/
        REFRESH_BOTTOM_MSG,
        /** 管理楼盘 */
        SET_CITY_PERMISSION,
        /** 刷新首页 信息窗口 */
        REFRESH_INFO_FRAGMENT,
        /**
         * 刷新首页 信息窗口
         */
        REFRESH_SERVICE_FRAGMENT,
        /**
         * 刷新 侧边栏 消息 数量
         */
        UPDATE_BADGE_ITEM_COUNT,
        /**
         * 用户下线了
         */
        USER_OFFLINE,
        /** 支付成功 */
        PAY_SUCCESS,
        /** 清空缓存 */
        CLEAR_CACHE,
        /** 新建楼盘刷新 */
        ADD_BUILDINGS,
        /** 刷新未读的 公告  列表*/
        REFRESH_NOTICE_DIALOG_ONLY,
        /** 刷新未读的 公告  列表*/
        REFRESH_NOTICE_ONLY,
        /** 跳转到消息界面 */
        JUMP_TO_MSG,
        /** 私信列表，没有被看过的数量 */
        UPDATE_UNREAD_MESSAGE_COUNT,
        /** 二和房刷新侧边栏消息数量 */
        UPDATE_DRAWER_MSG_COUNT,
        /** 关闭查看图片界面 */
        COLSE_SEE_PIC_ACTIVITY,
        /** 刷新首次选项卡 */
        REFRESH_TAB_CHOSEN,
        /** 刷新日历数据） */
        UPDATE_SIGN_RECORD_LIST_MAP,
        /** 刷新新增 数据 */
        ADD_NEW_POST_TO_LIST,
        REFRESH_POST,
        REFRESH_EARNEST,
        /** 关闭整个activity  */
        FINISH_ACTIVITY,
        REFRESH_GUEST,

        /** 清除搜索框内容  */
        CLEAR_SEARCH_TEXT,
        /** 打开客户录入界面  */
        OPEN_GUEST_ADD,
        /** 刷新紫色按钮的提醒数量  */
        REFRESH_GUEST_BY_MARK,
        /** 刷新紫色按钮的提醒数量 */
        REFRESH_COUNT,
        /** 佣金明细界面销售二次发送 */
        CLICKEVENT_OF_SALE_SEC_SEND,
        /** 业绩明细界面刷新 */
        REFRESH_PERFORM_COMMISSION,
        /** 房源 详情 输入 确认界面 刷新 */
        REDRESH_CONFIRM_INPUT,
        /** 更新房源详情 确认界面 楼号数据 */
        UPDATE_CONFIRM_BUILDING_DATA,

        /** 数据详情Activity的点击事件  */
        EVENT_DATA_TIME_CLICK,
        /** 开始请求数据详情Activity的数据时发送的事件  */
        EVENT_DATA_REFRESH_START,
        /** 完成请求数据详情Activity的数据时发送的事件  */
        EVENT_DATA_REFRESH_END,
        /** 请求数据详情Activity的数据失败时发送的事件  */
        EVENT_DATA_REFRESH_ERROR,
        /** 数据详情2和3Activity的点击事件  */
        EVENT_DATA_DETAIL_TIME_CLICK,
        /** 数据详情2 3 4的搜索  */
        EVENT_DATA_DETAIL_SEARCH,
        /** 进行数据详情2和3Activity的数据请求（2：标记客户；3：佣金<包括他佣和本佣>；）*/
        EVENT_REFRESH_REQUEST_DATA_DETAIL23,
        /** 成功请求数据详情2和3Activity的数据的EVENT（2：标记客户；3：佣金<包括他佣和本佣>；）*/
        EVENT_REFRESH_COMPLETE_DATA_DETAIL23,
        /** 从数据详情2，3界面跳到下面的fragment界面
         * 包括“我的客户”和“我的佣金”
         */
        PAGE_CHANGE_EVENT_FROM_DATA_DETAIL23_TO_FRAGMENT,

        /** 增加至系统日历事件 */
        EVENT_ADD_CALENDER,
        /** 增加到我的客户事件 */
        EVENT_ADD_CUSTOMER,
        /** 更新 房源楼号数据*/
        UPDATE_BUILDING_NO,

        /** Host IP */
        UNKNOWN_HOST,
        /** Host IP */
        CURRENT_HOST,
    }
}
