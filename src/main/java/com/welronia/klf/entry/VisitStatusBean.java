package com.welronia.klf.entry;

import java.io.Serializable;

public class VisitStatusBean implements Serializable{

    /**
     * id : 11
     * customerName :
     * buildingName : 楼栋名
     * unit : C
     * houseArea : 91
     * houseName : DDSdsfsd
     * bedroom : 123
     * hall : 1
     * toilet : 11
     * salePrice : 11
     * agentUserName : 40
     * doorNo : 1
     * orientation : 东
     * visitEndTime : 1504254855684
     * estateAddress : 地址
     * customerMobile :
     * visitStartTime : 1504254829857
     * imageUrl : http://docs.angularjs.org/misc/logo.png
     * visitStatus : 已带看
     * type : Q
     * vistiSummary : 1
     * visitIntent : 10
     * companyName :
     * buildingId
     * houseArea
     * canton
     */

    public int id;
    public String customerName;
    public String buildingName;
    public String unit;
    public int buildingId;
    public float houseArea;
    public String houseName;
    public String buildingNo;
    public int bedroom;
    public int hall;
    public int toilet;
    public float salePrice;
    public String agentUserName;
    public String departmentName;
    public String doorNo;
    public String orientation;
    /**
     * Needs long: the sample 1504254855684 is far past Integer.MAX_VALUE. In the sample, end minus
     * start is 1504254855684 - 1504254829857 = 25827.
     */
    public long visitEndTime;
    public String estateAddress;
    public String customerMobile;
    public long visitStartTime;
    public String imageUrl;
    public String visitStatus;
    public String type;
    public int vistiSummary;
    public int visitIntent;
    public String companyName;
    public String canton;
}
