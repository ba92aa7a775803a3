/*
 * Holds one page of house rows with paging counters.
 */
package com.welronia.klf.entry;

import java.util.List;

public class FocusApplyHouseList {

    public int page;
    public int rows;
    public int offset;
    public int pageCount;
    public int currentPage;
    public int pageSize;
    public int totalCount;
    public int skip;
    public List<ValBean> val;

    /**
     * Each row is a house listing. Area, floor, price and count values here are strings, so
     * callers parse them before doing arithmetic. The layout uses int bedroom, hall and toilet
     * counts.
     */
    public static class ValBean {

        public int id;
        public int buildingId;
        public String cityCode;
        public String cantonName;
        public String businessCircleName;
        public String estateName;
        public String houseArea;
        public String currentFloor;
        public String totalFloor;
        public int bedroom;
        public int hall;
        public int toilet;
        public String salePrice;//售价
        public String buildingNo;
        public String orientation;
        public String unit;
        public String doorNo;
        public String coverImage;
        public String manageType;
        public String differPriceRecord;
        public String publishTime;
        /**
         * isChecked is a plain field with no initializer, so it starts false.
         */
        public boolean isChecked;
        /**
         * This list and the separate features string are independent fields, and nothing here
         * keeps them in sync.
         */
        public List<String> featureList; //房源特色集合
        public String features;
        public String estateAddress; //小区地址
        public String coreSellingPoint; //核心卖点
        /**
         * This is an int, unlike the string ids elsewhere in the row, such as buildingNo and
         * doorNo.
         */
        public int proHouseId; //项目房源ID
        public String visitedNewTime; //房源最新拜访时间
        public String visitedSevenDayCount;
        public String countSelledNum;
        public String orientationName;//朝向
        public String shopNum;//项目编号
    }
}
