/*
 * Serializable wrapper around a list of HouseEntry, which are themselves Serializable.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

// 楼盘集合
public class HouseentryList implements Serializable {
    public List<HouseEntry> intentionEstate;
}
