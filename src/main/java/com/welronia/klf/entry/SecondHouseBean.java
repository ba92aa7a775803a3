/*
 * Holds one page of customer purchase intents. Each DataListBean carries price, area, payment and
 * purpose preferences, plus district names and the specific houses the customer has picked. Paging
 * uses totalPage and totalRows, not the pageCount and totalCount names found in the other list
 * beans.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class SecondHouseBean implements Serializable{

    /**
     * currentPage : 1
     * totalPage : 1
     * totalRows : 3
     * dataList : [{"intentUsage":"","mobile":"","id":3,"name":"宝安区","intentPriceMax":"140","intentHouseSources":[{"houseName":"中海央园二期1房","houseArea":87.84,"serialNumber":"6","salePrice":34234,"hall":2,"bedroom":3,"toilet":1,"houseId":1},{"houseName":"丰盛花园","houseArea":23.21,"serialNumber":"11","salePrice":23.1,"hall":2,"bedroom":3,"toilet":1,"houseId":8}],"intentPayWay":"一次性","intentAreaMax":"70","cantonBusinessCircles":["固澜城市公寓"],"intentPurchasePurpose":"投资","createDate":1496074408000,"intentPriceMin":"30","intentHouseType":"二手房","intentAreaMin":"50"},{"intentUsage":"","mobile":"","id":1,"name":"宝安区","intentPriceMax":"","intentHouseSources":[{"houseName":"中海央园二期1房","houseArea":87.84,"serialNumber":"6","salePrice":34234,"hall":2,"bedroom":3,"toilet":1,"houseId":1}],"intentPayWay":"","intentAreaMax":"","cantonBusinessCircles":["中海阳光城","中海央园二期","中海半山城","全部自住/投资"],"intentPurchasePurpose":"自住","createDate":1492505534000,"intentPriceMin":"","intentHouseType":"二手房","intentAreaMin":""}]
     */

    public int currentPage;
    public int totalPage;
    /**
     * In the sample, 3 rows are reported while dataList holds two entries, so do not assume this
     * equals the list size.
     */
    public int totalRows;
    public List<DataListBean> dataList;


    public static class DataListBean {
        /**
         * intentUsage :
         * mobile :
         * id : 3
         * name : 宝安区
         * intentPriceMax : 140
         * intentHouseSources : [{"houseName":"中海央园二期1房","houseArea":87.84,"serialNumber":"6","salePrice":34234,"hall":2,"bedroom":3,"toilet":1,"houseId":1},{"houseName":"丰盛花园","houseArea":23.21,"serialNumber":"11","salePrice":23.1,"hall":2,"bedroom":3,"toilet":1,"houseId":8}]
         * intentPayWay : 一次性
         * intentAreaMax : 70
         * cantonBusinessCircles : ["固澜城市公寓"]
         * intentPurchasePurpose : 投资
         * createDate : 1496074408000
         * intentPriceMin : 30
         * intentHouseType : 二手房
         * intentAreaMin : 50
         */

        public String intentUsage;
        public String mobile;
        public int id;
        public String name;
        /**
         * Price and area bounds are strings; the second sample entry sends them as empty strings.
         * Numeric use needs an empty check before parsing.
         */
        public String intentPriceMax;
        public String intentPayWay;
        public String intentAreaMax;
        public String intentAreaMin;
        /**
         * A long because sample values such as 1496074408000 exceed the int maximum of 2147483647.
         */
        public long createDate;
        public String intentPriceMin;
        public String intentHouseType;
        public String intentPurchasePurpose;
        /**
         * Sample entries hold one name or four names.
         */
        public List<String> cantonBusinessCircles;
        /**
         * Each intent lists one or more houses. In the sample, house 1 appears under both intents.
         */
        public List<IntentHouseSourcesBean> intentHouseSources;


        public static class IntentHouseSourcesBean {
            /**
             * houseName : 中海央园二期1房
             * houseArea : 87.84
             * serialNumber : 6
             * salePrice : 34234
             * hall : 2
             * bedroom : 3
             * toilet : 1
             * houseId : 1
             */

            public String houseName;
            /**
             * houseArea is a double such as 87.84. salePrice is a float and holds both 34234 and
             * 23.1 in the sample.
             */
            public double houseArea;
            public String serialNumber;
            public float salePrice;
            public int hall;
            public int bedroom;
            public int toilet;
            public int houseId;
        }
    }
}
