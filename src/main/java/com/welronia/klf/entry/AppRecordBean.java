/*
 * Holds one invitation record: ids for organisation, agent, customer, house and building, a start
 * and end time as strings, and a meeting place given as longitude, latitude and a description.
 */
package com.welronia.klf.entry;

public class AppRecordBean {

    public int orgId;
    public int id;
    public int agentUserId;
    public int customerBaseId;
    public int houseId;
    public String inviteStartTime;
    public String inviteEndTime;
    public double meetPlaceLng;
    public double meetPlaceLat;
    public String meetPlaceDes;
    public String inviteStatus;
    public int buildingId;
    public String type;
    public String createDate;
    public String modifyDate;
}
