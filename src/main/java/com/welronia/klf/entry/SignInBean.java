/*
 * Holds a sign-in summary: the current sign-in state (a String, though the sample sends false),
 * the total count, and a list of signed dates.
 */
package com.welronia.klf.entry;

import java.util.List;

public class SignInBean {


    /**
     * currentSign : false
     * dataList : []
     * signInCount : 0
     */

    public String currentSign;
    public int signInCount;
    public List<Val> dataList;


    /**
     * Each entry holds one date string in the year-month-day form seen in the sample.
     */
    public static class Val {
        /**
         * signDate : 2017-08-01
         */

        public String signDate;

    }
}
