/*
 * Serializable flat record of org and agent names, counts, commission, long dates and an int isMe
 * flag.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class HomeReportBean implements Serializable {

    public String businessType;
    public String companyName;
    public String regionName;
    public String shopName;
    public int agentId;
    public String agentName;
    public String belongLevel;
    public int spentDays;
    public long createDate;
    public long dealDate;
    public int likeAmount;
    public int commission;
    public int isMe;
}
