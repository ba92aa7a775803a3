/*
 * Shared string constants whose values are camel-case keys such as queryConditions, pageSize and
 * pageNo, plus a comma literal.
 */
package com.welronia;

public class Constants {

    public static final String QUERY_CONDITIONS = "queryConditions";
    public static final String BUILDINGIDSTR = "buildingIdStr";

    public static final String PAGE_SIZE = "pageSize";
    public static final String PAGE_NO = "pageNo";
    public static final String COMMA = ",";
    public static final String NAME = "name";
    public static final String MOBILE = "mobile";
}
