/*
 * Holds one page of listings from a paginated response, as the JSON sample above shows. The page
 * counters sit at the top, and val holds the house records. Each ValBean is one listing with its
 * room counts, area, prices, feature labels and grab status.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class RobHouseBean implements Serializable {

    /**
     * currentPage : 1
     * totalCount : 2
     * pageSize : 10
     * val : [{"bedroom":2,"createTime":"2017-12-29 17:46:54","isGrab":true,"grabCount":1,"houseName":"曼克顿海欣.一室户.T1-1","houseArea":47,"featureList":["格局方正","池子边"],"salePrice":2650,"houseUnitPrice":56382,"pageCount":1,"secondHandHouseId":27,"id":5,"canton":"龙岗片区","orientationName":"东南","hall":1,"toilet":2,"constructTypes":["adsfa","dfda"],"totalFloor":38},{"bedroom":1,"createTime":"2017-12-29 17:18:49","isGrab":true,"grabCount":1,"houseName":"曼克顿海欣.三室两厅一厨二卫.T1-1","houseArea":77,"featureList":["第二次独家","独家"],"salePrice":2910800,"houseUnitPrice":37809,"pageCount":1,"secondHandHouseId":30,"id":4,"canton":"龙岗片区","orientationName":"北西南","hall":3,"toilet":2,"constructTypes":["天花客餐厅一体，有吊顶","精装","采用防爆磁砖"],"totalFloor":100}]
     */

    public int currentPage;
    public int totalCount;
    public int pageSize;
    /**
     * ValBean declares no pageCount, so the page total is read only from this field, even though
     * the sample sends pageCount inside each record.
     */
    public int pageCount;
    /**
     * Holds one entry per listing on the current page. In the sample, totalCount is 2, so both
     * records fit in a single page of size 10.
     */
    public List<ValBean> val;

    /**
     * One listing record, whose fields mirror the keys of a val item in the sample.
     */
    public static  class ValBean {
        /**
         * bedroom : 2
         * createTime : 2017-12-29 17:46:54
         * isGrab : true
         * grabCount : 1
         * houseName : 曼克顿海欣.一室户.T1-1
         * houseArea : 47
         * featureList : ["格局方正","池子边"]
         * salePrice : 2650
         * houseUnitPrice : 56382
         * pageCount : 1
         * secondHandHouseId : 27
         * id : 5
         * canton : 龙岗片区
         * orientationName : 东南
         * hall : 1
         * toilet : 2
         * constructTypes : ["adsfa","dfda"]
         * totalFloor : 38
         * imageUrl
         */

        public int bedroom;
        public String createTime;
        public boolean isGrab;
        public int grabCount;
        public String houseName;
        /**
         * Area and prices are floats, so whole numbers such as 47 and 2650 in the sample are read
         * as 47.0 and 2650.0, and fractional values also fit.
         */
        public float houseArea;
        public float salePrice;
        public float houseUnitPrice;
        public int secondHandHouseId;
        public int id;
        public String canton;
        public String orientationName;
        public int hall;
        public int toilet;
        public int totalFloor;
        public List<String> featureList;
        public List<String> constructTypes;
        /**
         * Appears among the sample keys without a value, so it may stay null.
         */
        public String imageUrl;
    }
}
