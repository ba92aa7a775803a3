/*
 * Holds two totals, a house count and a customer count, such as 100 and 4000 in the sample.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class WinReportCountBean implements Serializable {
    /**
     * houseCount : 100
     * customerCount : 4000
     */

    public int houseCount;
    public int customerCount;
}
