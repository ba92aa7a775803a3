/*
 * Holds one page of house records, with paging counters and a val list of ValBean entries. Unlike
 * most list beans here, ValBean keeps numbers such as area, price and floors as strings, matching
 * the quoted values in the sample. It also carries project, agent, viewing and vote data.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class SecondHouseAuthBean implements Serializable {

    /**
     * page : 0
     * currentPage : 1
     * offset : 0
     * skip : 0
     * totalCount : 6
     * pageSize : 10
     * pageCount : 0
     * rows : 0
     * val : [{"cityCode":"3330300","buildingId":20936,"id":20937,"houseArea":"70","estateAddress":"大运路康宁路口/大运路与嘉康路交汇处","buildingNo":"1","unit":"B","doorNo":"2-4","currentFloor":"12","totalFloor":"14","orientation":"南北","salePrice":"190","bedroom":2,"hall":1,"toilet":1,"shopNum":"","features":"G,G,G,G","coreSellingPoint":"上面吧！"},{"cityCode":"3330300","buildingId":20936,"id":20938,"houseArea":"85","estateAddress":"大运路康宁路口/大运路与嘉康路交汇处","buildingNo":"2","unit":"A","doorNo":"3-10","currentFloor":"23","totalFloor":"25","orientation":"南北","salePrice":"250","bedroom":2,"hall":1,"toilet":2,"shopNum":"","features":"G,G,G,G","coreSellingPoint":"采光非常好！"},{"cityCode":"3330300","buildingId":21116,"id":21117,"houseArea":"120","estateAddress":"大运路龙腾路口/大运路与龙腾路交汇处","buildingNo":"8","unit":"A","doorNo":"1-4",…]
     * houseArea : 70
     * estateAddress : 大运路康宁路口/大运路与嘉康路交汇处
     * buildingNo : 1
     * unit : B
     * doorNo : 2-4
     * currentFloor:1
     * totalFloor:1
     * coverImage :
     * orientation : 南北
     * salePrice : 190
     * bedroom : 2
     * hall : 1
     * toilet : 1
     * shopNum :
     * features : G,G,G,G
     * coreSellingPoint : 上面吧！
     */

    public int page;
    /**
     * In the sample, currentPage is 1, totalCount 6 and pageSize 10. Page, offset, skip, pageCount
     * and rows all arrive as 0, so the class does not keep them consistent with one another.
     */
    public int currentPage;
    public int offset;
    public int skip;
    public int totalCount;
    public int pageSize;
    public int pageCount;
    public int rows;
    /**
     * The six records in the sample fit in one page of ten.
     */
    public List<ValBean> val;


    public static  class ValBean {
        public int bedroom;
        public int hall;
        public int id;
        public int toilet;

        /**
         * These are strings because the sample sends them quoted, for example salePrice "190" and
         * doorNo "2-4". Any arithmetic needs parsing first, and shopNum can arrive as an empty
         * string.
         */
        public String buildingNo;
        public String doorNo;
        public String orientation;
        public String salePrice;
        public String features;
        public String coreSellingPoint;
        public String estateAddress;

        //项目部分
        public String houseArea;
        public String estateName;
        public String coverImage;
        public String shopNum;
        public String cantonName;
        public String businessCircleName;
        public String unit ;
        public String currentFloor;//到达楼层
        public String totalFloor;//总楼层
        public String orientationName;//朝向
        public String visitedNewTime;//累计新增累计带看
        public  String visitedSevenDayCount ;//七天新增带看
        public String  applicationUserName;//房源人
        public int  applicationUserId;//房源人
        /**
         * Kept as an int rather than a boolean, so test it as a number.
         */
        public int canVote;//是否可以投票
        public int countVoteNum;//累计投票数
        /**
         * Held as a string, even though countVoteNum just above is an int.
         */
        public String countSelledNum;//累计收房数目
        public String differPriceRecord;
        public String manageType;
        public String publishTime;

        public String cityCode;//城市编码
        public int buildingId; //项目id
        /**
         * The features field above arrives as one comma-separated string such as "G,G,G,G", while
         * this field holds separate labels in a list.
         */
        public List<String> featureList;// 数字标签
        public int focusedId;  //用过关注标识
        /**
         * Not among the sample keys. It starts false and stays false unless set after parsing, so
         * it can carry per-record selection state.
         */
        public boolean isChecked = false;

    }
}
