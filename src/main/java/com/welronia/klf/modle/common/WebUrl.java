/*
 * Holds relative web paths, and paths ending in "/" are used as prefixes with an id appended.
 */
package com.welronia.klf.modle.common;

public class WebUrl {
    //发布出售二手房
    public static final String PUBLISH_SECOND = "publish/publishSecond/null/default";
    //发布求购二手房
    public static final String ADD_POTENTIAL = "customers/addCustomers/add/DELEGATE/null";
    //发布新建客户
    public static final String ADD_NEW = "customers/addCustomers/add/NEWHOUSE/null";
    //发布添加委托客户
    public static final String ADD_ENTRUST = "customers/addCustomers/add/DELEGATE/null";
    //房源详情
    public static final String DEMAND_DETAIL = "roomSource/purchaseDetails/";
    //客户详情
    public static final String CUSTOMER_INFO = "customers/detail/";
    public static final String HOUSE_RESOURCE = "houseResourceIndex";
    public static final String FRAMEWORK = "framework";
    /**
     * Keeps the trailing slash so an appended building id forms "newHouseDetail/<id>".
     */
    public static final String NEW_HOUSE_DETAIL = "newHouseDetail/";
}
