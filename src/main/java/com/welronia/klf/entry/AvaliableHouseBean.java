/*
 * Holds a building id and name with an isChecked flag that starts false.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class AvaliableHouseBean implements Serializable {

    public int buildingId;
    public String buildingName;

    public boolean isChecked = false;
}
