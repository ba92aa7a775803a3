/*
 * Holds ten FilterBean lists, one per filter dimension such as decoration, price, management type,
 * area, floor and bedroom.
 */
package com.welronia.klf.entry;

import java.util.List;

public class UsedFilterCollections {
    public List<FilterBean> decoration;
    public List<FilterBean> salePrice;
    public List<FilterBean> manageType;
    public List<FilterBean> houseArea;
    public List<FilterBean> orientation;
    public List<FilterBean> houseStatus;
    public List<FilterBean> currentFloor;
    public List<FilterBean> tag_name;//标签不需要勾选
    public List<FilterBean> isPrivate;//二手房 私盘 公盘筛选条件
    public List<FilterBean> bedroom;
}
