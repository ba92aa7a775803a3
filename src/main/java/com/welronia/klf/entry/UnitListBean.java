package com.welronia.klf.entry;

public class UnitListBean {


    /**
     * updateTime : 2017-12-12 00:00:00
     * uitNameStart : A
     * unitNameCodeType : 2
     * householdNum : 1
     * sort : 1
     * elevatorNum : 1
     * startFloor : 1
     * loudongId : 56268
     * unitName : 睡女婿
     * id : 60680
     * unitPreName : 测试
     * endFloor : 1
     * createTime : 2017-12-12 00:00:00
     * unitNameEnd : B
     */

    public String updateTime;
    public String uitNameStart;
    public String unitNameCodeType;
    public int householdNum;
    public int sort;
    public int elevatorNum;
    /**
     * startFloor and endFloor are ints, both 1 in the sample; uitNameStart and unitNameEnd are
     * text, "A" and "B" in the sample.
     */
    public int startFloor;
    public int loudongId;
    public String unitName;
    public int id;
    public String unitPreName;
    public int endFloor;
    public String createTime;
    public String unitNameEnd;

}
