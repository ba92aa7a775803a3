/*
 * Holds one page of house records used for voting, with the same eight paging counters and val
 * list layout as the followed-house page, as public fields only.
 */
package com.welronia.klf.entry;

import java.util.List;

public class FocusVoteHouseList {

    public int totalCount;
    public int pageCount;
    public int rows;
    public int currentPage;
    public int skip;
    public int page;
    public int pageSize;
    public int offset;
    public List<ValBean> val;

    /**
     * Has the same fields as FocusHouseList.ValBean except startTime and endTime, yet it is a
     * separate type, so rows of one page class cannot be placed in the other's list.
     */
    public static class ValBean {

        public String houseArea;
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
        public String cityCode;
        public String estateName;
        public String coverImage;
        public String orientation;
        public String estateAddress;
        public String buildingNo;
        public String countSelledNum;
        public String features;
        public String salePrice;
        public String coreSellingPoint;
        public String visitedNewTime;
        public String visitedSevenDayCount;
        public String publishTime;
        public String differPriceRecord;
        public int focusedId;
        /**
         * canVote and countVoteNum are ints, while counts such as countSelledNum and
         * visitedSevenDayCount are strings.
         */
        public int canVote;
        public int countVoteNum;
        public List<String> featureList;
    }
}
