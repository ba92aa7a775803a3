/*
 * Holds the building, record, customer and house ids of a visit check, all as strings even though
 * the sample values are numbers.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class VisitCheckBean implements Serializable {

    /**
     * buildingId : 20644
     * recordId : 74
     * customerBaseId : 595
     * houseId : 21111
     */

    public String buildingId;
    public String recordId;
    public String customerBaseId;
    public String houseId;
}
