package com.welronia.base.http.api;

/**
 * 该类获取接口的基本path, 已经api前缀。仅仅在此处进行修改。
 */
class PathVal {

    /** 版本升级 */
    static final String N000_CT_1C = "api/my/checkVersion";
    /**
     * Because these are static final literals, FakeConfig can use this and the other plain paths
     * as switch case labels; this one maps to the fake file N000_CT_1.
     */
    static final String N000_CT_1 = "my/checkVersion";

    /** 登录注册（login） */
    static final String N100_CT_1C = "api/sso/kgjAgentUser/login";
    /**
     * The prefixes differ per endpoint and cannot be built from one shared stem: this login path
     * sits under sso/, while the SMS login below sits under app/sso/.
     */
    static final String N100_CT_1 = "sso/kgjAgentUser/login";

    /** 短信登录 */
    static final String N100_CT_2C = "api/app/sso/hmfaccount/loginByCheckCode";
    static final String N100_CT_2 = "app/sso/hmfaccount/loginByCheckCode";

    /** 获取验证码 */
    static final String N100_CT_3C = "api/sso/kgjAgentUser/getCheckCode";
    static final String N100_CT_3 = "sso/kgjAgentUser/getCheckCode";

    /** 找回密码 */
    static final String N100_CT_4C = "api/sso/kgjAgentUser/findPassword";
    static final String N100_CT_4 = "sso/kgjAgentUser/findPassword";

    /** 设置页面，退出登录 */
    static final String N100_CT_5C = "api/my/logout";
    static final String N100_CT_5 = "my/logout";


    /** 房源搜索（房源部分，以分页）*/
    static final String N200_CT_1C = "api/search/search/getHouseMsgByCondition";
    /**
     * FakeConfig maps this path to the fake file N200_CT_1.
     */
    static final String N200_CT_1 = "search/search/getHouseMsgByCondition";

    /** 房源搜索（楼盘部分，以分页） */
    static final String N200_CT_2C = "api/building/newHouse/list";
    /**
     * FakeConfig maps this path to the fake file N200_CT_2.
     */
    static final String N200_CT_2 = "building/newHouse/list";


    /** 二手房看图小锁状态切换 */
    static final String N200_CT_3C = "api/secondHandHouse/secondHandHouse/changeLineStatusList";
    static final String N200_CT_3 = "secondHandHouse/secondHandHouse/changeLineStatusList";


    /** 房源搜索（关键字补全（一次性显示全部）） */
    static final String N300_CT_1C = "api/search/search/getFullName";
    /**
     * FakeConfig maps this path to the fake file N300_CT_1.
     */
    static final String N300_CT_1 = "search/search/getFullName";


    /** 我的全部未读消息列表（红点） */
    static final String N400_CT_1C = "api/app/message/system/unreadMessage";
    static final String N400_CT_1 = "app/message/system/unreadMessage";


    /** 即时通讯登录 */
    static final String N400_CT_2C = "api/app/chat/getWebIMAccount";
    static final String N400_CT_2 = "app/chat/getWebIMAccount";


    /** 即时通讯创建用户 */
    static final String N400_CT_3C = "api/app/chat/createChatUser";
    static final String N400_CT_3 = "app/chat/createChatUser";


    /** 公告 ，历史列表*/
    static final String N400_CT_4C = "api/notice/notice/getNoticeForType_v2";
    static final String N400_CT_4 = "notice/notice/getNoticeForType_v2";


    /** 我的私信消息列表 */
    static final String N400_CT_5C = "api/customer/customerApp/getGrabCustomerMsgList";
    static final String N400_CT_5 = "customer/customerApp/getGrabCustomerMsgList";


    /** 公告系统已阅 */
    static final String N400_CT_6C = "api/notice/notice/readNotice";
    static final String N400_CT_6 = "notice/notice/readNotice";


    /** 二手房屋特别提醒列表 */
    static final String N400_CT_7C = "api/secondHandHouse/secondHandHouse/secondHouseNotice";
    static final String N400_CT_7 = "secondHandHouse/secondHandHouse/secondHouseNotice";

    /** 获取公告列表 */
    static final String N400_CT_8C = "api/notice/notice/getNoticeListForKLF";
    static final String N400_CT_8 = "notice/notice/getNoticeListForKLF";

    /** 获取公告详情 */
    static final String N400_CT_9C = "api/notice/notice/noticeDetails";
    static final String N400_CT_9 = "notice/notice/noticeDetails";

    /** 公告阅读记录 */
    static final String N400_CT_10C = "api/notice/notice/readNotice";
    /**
     * Holds the same path as N400_CT_6, so both names reach one endpoint, and the two cannot both
     * be case labels in one switch.
     */
    static final String N400_CT_10 = "notice/notice/readNotice";


    /** 房源搜索（房源部分，筛选数据） */
    static final String N500_CT_1C = "api/search/search/getConditions";
    /**
     * FakeConfig maps this to the fake file N500_CT_1; the building-side conditions path below has
     * no mapping and falls to no_path.
     */
    static final String N500_CT_1 = "search/search/getConditions";


    /** 房源搜索（楼盘部分，筛选数据） */
    static final String N500_CT_2C = "api/building/newHouse/getConditions";
    static final String N500_CT_2 = "building/newHouse/getConditions";


    /**
     * 提前关注(下面7个)
     */

    /** 提前关注列表筛选 */
    static final String N600_CT_1C = "api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListConditionForKlfApp";
    /**
     * Pairs N600_CT_1 through N600_CT_7 all share the secondHandHouse/secondHandHouse/ stem; only
     * the final segment differs.
     */
    static final String N600_CT_1 = "secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListConditionForKlfApp";

    /** 提前关注列表 */
    static final String N600_CT_2C = "api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListForKlfApp";
    static final String N600_CT_2 = "secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListForKlfApp";

    /** 我想要（自己楼盘列表） */
    static final String N600_CT_3C = "api/secondHandHouse/secondHandHouse/getSecondHouseListOwnAgent";
    static final String N600_CT_3 = "secondHandHouse/secondHandHouse/getSecondHouseListOwnAgent";

    /** 申请提前关注 */
    static final String N600_CT_4C = "api/secondHandHouse/secondHandHouse/applicationAgentFocusedSecondSecondHouse";
    static final String N600_CT_4 = "secondHandHouse/secondHandHouse/applicationAgentFocusedSecondSecondHouse";

    /** 一键下单（今天剩余次数） */
    static final String N600_CT_5C = "api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteNumToday";
    static final String N600_CT_5 = "secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteNumToday";

    /** 获取投票信息列表 */
    static final String N600_CT_6C = "api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteList";
    static final String N600_CT_6 = "secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteList";

    /** 一键下单（提交信息）*/
    static final String N600_CT_7C = "api/secondHandHouse/secondHandHouse/voteAgentFocusedSecondSecondHouse";
    static final String N600_CT_7 = "secondHandHouse/secondHandHouse/voteAgentFocusedSecondSecondHouse";

    static final String N600_CT_8C = "api/fff";
    static final String N600_CT_8 = "fff";



}
