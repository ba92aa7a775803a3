package com.welronia.klf.entry;

/**
 * A residence (building) the agent has settled in. id is a String, it is passed on with
 * putExtra and compared with equals. cooperationStatus is "IN_COOPERATE" while the building
 * cooperates.
 */
public class ResidenceListBean {

    public String id;
    public String name;
    public String buildingName;
    public String address;
    public String canton;
    public String cover;
    public String houseTypes;
    public String price;
    public String cooperationStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getAddress() {
        return address;
    }

    public String getCanton() {
        return canton;
    }

    public String getCover() {
        return cover;
    }

    public String getHouseTypes() {
        return houseTypes;
    }

    public String getPrice() {
        return price;
    }

    public String getCooperationStatus() {
        return cooperationStatus;
    }
}
