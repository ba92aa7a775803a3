package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of second-hand listings. Paging counters sit at the top, and each ValBean record
 * carries price, layout, floor, location, agent and viewing figures. Both this class and ValBean
 * implement Serializable.
 */
public class UsedHouseListEntry implements Serializable {

    /**
     * currentPage : 1
     * totalCount : 9
     * pageSize : 5
     * val : [{"houseStatus":"1","createTime":"2017-10-24 21:11:04","salePrice":888888,"houseName":"西琴花园","hall":1,"currentFloor":777777,"totalFloor":1000000,"houseArea":88.88,"pageCount":2,"houseId":14,"houseUnitPrice":8888,"id":1,"bedroom":8888,"toilet":888888},{"houseStatus":"1","createTime":"2017-10-24 21:10:39","salePrice":3888888,"houseName":"西琴花园","hall":123444,"currentFloor":5555555,"totalFloor":2999999,"houseArea":99.99,"pageCount":2,"houseId":13,"houseUnitPrice":488888,"id":1,"bedroom":888888,"toilet":888888},{"houseStatus":"1","createTime":"2017-10-24 21:09:20","salePrice":54321,"houseName":"东琴花园","hall":12345,"currentFloor":66,"totalFloor":33,"houseArea":88.88,"pageCount":2,"houseId":11,"houseUnitPrice":555,"id":1,"bedroom":44,"toilet":77777},{"houseStatus":"1","createTime":"2017-10-24 20:57:57","salePrice":666.66,"houseName":"中琴花园","hall":35,"currentFloor":22,"totalFloor":11,"houseArea":55.55,"pageCount":2,"houseId":8,"houseUnitPrice":555.55,"id":1,"bedroom":44,"toilet":65},{"houseStatus":"1","createTime":"2017-10-24 20:53:28","salePrice":555555.55,"houseName":"龙琴雅居","hall":35,"currentFloor":22,"totalFloor":11,"houseArea":55.55,"pageCount":2,"houseId":5,"houseUnitPrice":4,"id":1,"bedroom":5,"toilet":65}]
     */

    public int currentPage;
    public int totalCount;
    public int pageSize;
    /**
     * With the sample's totalCount of 9 and pageSize of 5, two pages are needed. This matches the
     * pageCount of 2 that each sample record carries.
     */
    public int pageCount;
    /**
     * The five records of the current page.
     */
    public List<ValBean> val;
    /**
     * One listing. The checked flag is not a sample key and starts false, so it stays false unless
     * set after parsing.
     */
    public static class ValBean implements Serializable{
        /**
         * houseStatus : 1
         * createTime : 2017-10-24 21:11:04
         * salePrice : 888888
         * houseName : 西琴花园
         * hall : 1
         * currentFloor : 777777
         * totalFloor : 1000000
         * houseArea : 88.88
         * pageCount : 2
         * houseId : 14
         * houseUnitPrice : 8888
         * id : 1
         * bedroom : 8888
         * toilet : 888888
         * unit:"A"
         * buildingId
         * estateAddress
         * doorNo
         * buildingNo
         * isPrivate
         */
        public boolean checked = false;
        public String houseName;
        public int buildingId;
        public String estateAddress;
        /**
         * A string code, "1" in every sample record.
         */
        public String houseStatus;
        public String createTime;
        /**
         * salePrice and houseArea are doubles, so values such as 555555.55 and 88.88 keep their
         * fractions. houseUnitPrice is a float.
         */
        public double salePrice;
        public int hall;
        /**
         * Sample floors include a currentFloor of 66 above a totalFloor of 33, so the class does
         * not check these values against each other.
         */
        public int currentFloor;
        public int totalFloor;
        public double houseArea;
        public int houseId;// 物业id
        public float houseUnitPrice;
        public int bedroom;
        public int toilet;
        public String houseTitle;//房源主标题
        public String doorNo;
        public String buildingNo;
        public String unit;
        public String decoration;
        public String orientation;
        public String publishTime;
        /**
         * Online state appears twice: as this boolean and as the 0/1 int below.
         */
        public boolean isOnline;
        public int isPublishOnline;//0:下线 1:上线

        public String agentName;
        public String manageType;//管理类型
        public String tag_name;//数字标签
        public String logo_pic;//Logo
        public int numInSevenDays;// 七天新增带看
        public int selledNum;//累计收房
        /**
         * A string code, so compare it with "0" or "1" rather than as a number.
         */
        public String isPrivate;//公私盘 0：私盘 1 公盘
    }
}
