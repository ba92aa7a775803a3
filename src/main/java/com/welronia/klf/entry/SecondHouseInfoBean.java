package com.welronia.klf.entry;

import java.util.List;

public class SecondHouseInfoBean {

    /**
     * hall : 2
     * orientation : 东西向
     * listingTime : 2017-10-16T00:00:00
     * receivedKey : true
     * toilet : 1
     * decoration : 豪装
     * buildingNo : 1
     * currentFloor : 12
     * imgs : [{"imageUrl":"/urlExample11.jpg","coverPhoto":true,"sortType":2},{"imageUrl":"/urlExample12.jpg","coverPhoto":false,"sortType":2},{"imageUrl":"/urlExample13.jpg","coverPhoto":false,"sortType":1},{"imageUrl":"/urlExample14.jpg","coverPhoto":false,"sortType":1}]
     * doorNo : 1
     * prospectId : true
     * landlordPhone :
     * houseId : 1001
     * houseArea : 120.00
     * houseName : 富城苑三房
     * serialNumber: 123456
     * houseUnitPrice : 50000.00
     * isPrivate: true,
     * features : ["keyin4小时","才放出来","业主非常配合"]
     * bedroom : 3
     * salePrice : 6000000.00
     * selledNum: 10
     * numInSevenDays:10
     * numInAll:1000
     */

    public int hall;
    public String orientation;
    public String listingTime;
    public boolean receivedKey;
    public int toilet;
    public String decoration;
    public String buildingNo;
    public int currentFloor;
    public String doorNo;
    /**
     * prospectId is a boolean here and true in the sample, not a numeric id.
     */
    public boolean prospectId;
    public String landlordName;
    public String landlordPhone;
    public int houseId;
    public double houseArea;
    public String houseName;
    public String serialNumber;
    public float houseUnitPrice;
    /**
     * isPrivate is a String although the sample shows true, so compare the text rather than treat
     * it as a boolean.
     */
    public String isPrivate;
    public int bedroom;
    public double salePrice;
    public int selledNum;
    public int numInSevenDays;
    public int numInAll;
    public List<String> features;
    public List<ImgsBean> imgs;
    /**
     * Fields from here on are not in the sample; until set they hold 0, null or false.
     */
    public int totalFloor;
    public String unit;
    public boolean hasCertificate;
    public int kitchen;

    public static class ImgsBean {
        /**
         * imageUrl : /urlExample11.jpg
         * coverPhoto : true
         * sortType : 2
         */

        public String imageUrl;
        /**
         * Each image carries its own coverPhoto flag; the sample has exactly one true among four.
         */
        public boolean coverPhoto;
        public int sortType;
    }
}
