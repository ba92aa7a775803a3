/*
 * Holds a customer's id, name, mobile number and intent building text, with a checked flag that
 * starts false.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class CustomerBean implements Serializable {

    public String mobile;
    public int id;
    public String intentBuilding;
    public String name;

    public boolean checked = false;
}
