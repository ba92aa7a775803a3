/*
 * Holds one page of followed-house records, with eight int paging counters describing the page and
 * a val list of ValBean rows, all as public fields with no logic, so any code that fills or reads
 * it depends on the names and types declared here.
 */
package com.welronia.klf.entry;

import java.util.List;

public class FocusHouseList {

    public int totalCount;
    public int pageCount;
    public int rows;
    public int currentPage;
    public int skip;
    public int page;
    public int pageSize;
    public int offset;
    /**
     * Rows of the current page; nothing here creates the list, so it stays null until something
     * assigns it.
     */
    public List<ValBean> val;

    public static class ValBean {

        public int canVote;
        public String houseArea;
        public int countVoteNum;
        public String manageType;
        public int id;
        public int buildingId;
        public String doorNo;
        public int hall;
        public int bedroom;
        public int toilet;
        public String orientationName;
        public String currentFloor;
        public String totalFloor;
        public String businessCircleName;
        public String cantonName;
        public String shopNum;
        public int applicationUserId;
        public String applicationUserName;
        public String startTime;
        public String endTime;
        public String cityCode;
        public String estateName;
        public String coverImage;
        public String orientation;
        public String estateAddress;
        public String buildingNo;
        public String countSelledNum;
        public String features;
        /**
         * Price, area, floor and count values such as salePrice and houseArea are strings, so any
         * arithmetic or comparison must parse them first.
         */
        public String salePrice;
        public String coreSellingPoint;
        public String visitedNewTime;
        public String visitedSevenDayCount;
        public String publishTime;
        public String differPriceRecord;
        public int focusedId;
        /**
         * Kept alongside the single features string; nothing in this class derives one from the
         * other, so each must be set on its own.
         */
        public List<String> featureList;
    }
}
