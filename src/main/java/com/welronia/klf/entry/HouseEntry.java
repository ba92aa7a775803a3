/*
 * Serializable id and name pair, where the two-argument constructor sets both and the no-argument
 * one leaves id 0 and name null.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class HouseEntry implements Serializable {
    //楼盘实体
    public int id;
    public String name;

    public HouseEntry(int id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    public HouseEntry() {
        super();
    }
}
