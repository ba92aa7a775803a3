package com.welronia.klf.entry;

import java.util.List;

public class SecondHouseFilterConfigBean {
    /**
     * Each list backs one filter; a list that is never set stays null, not empty.
     */
    public List<FilterBean> houseTypesList;//签约物业首页出租
    public List<FilterBean> cantonsList;//物业首页 筛选 出租
    public List<FilterBean> pricesList;//物业首页 筛选 销售  单位元

    public List<FilterBean> roomAreasList;//物业首页 筛选 单位平米
    public List<FilterBean> nearbyList;//目前传三种！-1全部，0附近，1自定义 （地铁除外的id）
    public List<FilterBean> metrosList;//地铁线路列表
    public List<FilterBean> loopLinesList;


}
