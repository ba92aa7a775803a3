package com.welronia.klf.entry;

/**
 * One entry of the device's call log, all as display text: date "yyyy-MM-dd HH:mm", duration
 * such as "1分20秒", type such as "呼入" / "呼出" / "未接".
 */
public class CallBean {

    public String phone;
    public String date;
    public String duration;
    public String type;
}
