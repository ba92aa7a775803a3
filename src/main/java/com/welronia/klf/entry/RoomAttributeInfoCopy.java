/*
 * Carries a room's building, unit and room names together with an isMt flag.
 */
package com.welronia.klf.entry;

public class RoomAttributeInfoCopy {
    public String loudongName;
    public String unitName;
    public String roomName;
    public boolean isMt;

    /**
     * This is the only constructor, so every instance starts with isMt set to true.
     */
    public RoomAttributeInfoCopy(String loudongName, String unitName, String roomName){
        this.loudongName = loudongName;
        this.unitName = unitName;
        this.roomName = roomName;
        isMt = true;
    }
}
