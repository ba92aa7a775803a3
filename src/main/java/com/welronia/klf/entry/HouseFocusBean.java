/*
 * Serializable holder with a single string field named test and no logic.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class HouseFocusBean implements Serializable{
    public String test;
}
