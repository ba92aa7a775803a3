/*
 * Holds an int result and a list of RobGuestItem rows.
 */
package com.welronia.klf.entry;

import java.util.List;

public class RobGuestBean {

    public int result;

    public List<RobGuestItem> list;

    public static class RobGuestItem {
        public String createDate;
        public String status;
        public String demandType;
        public String buyHouseIntent;
        public String grabCount;
        public String demand;
        public String intentPriceMax;
        public boolean newest;
        public String intentPriceMin;
        public String customerMobile;
        public String customerName;
        /**
         * isGrab and newest are booleans, while grabCount and the intent prices are strings.
         */
        public boolean isGrab;
        public int customerBaseId;
        public String intentCanton;
        public String intentBuilding;
    }
}
