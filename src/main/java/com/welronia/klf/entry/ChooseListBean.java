package com.welronia.klf.entry;

/**
 * A building found by keyword when choosing residences to settle in. id is a String, it is
 * passed on with putExtra and read back with getStringExtra.
 */
public class ChooseListBean {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
