/*
 * Describes one room: its building, unit and floor, layout, areas, decoration, owner contact and
 * sale and rent prices. Orientation and decoration each come as an int code plus a name string. An
 * instance starts either empty or with only its three names set.
 */
package com.welronia.klf.entry;

public class RoomAttributeInfo {
    // 楼栋名
    public String loudongName;
    // 单元名
    public String unitName;
    // 房间号
    public String roomName;
    //楼栋id
    public int id;
    //楼栋结构
    public String loudongStructure;
    //楼栋建成年份
    public String loudongYear;
    //楼栋单元id
    public int unitId;
    //单元总层数
    public int totalFloor;
    //楼层
    public String floorName;
    //单元电梯数量
    public int elevatorNum;
    //单元户数
    public int householdNum;
    //户型朝向
    public int orientation;
    //房间朝向名字
    public String orientationName;
    //房间面积
    public float houseArea;
    //房间实用面积
    public float usableArea;
    //房间建筑面积
    public float buildingArea;
    //户型卧室数
    public int bedroomNum;
    //户型厅数
    public int hallNum;
    //户型卫生间数
    public int bathroomNum;
    //装修情况
    public int decoration;
    //装修情况名字
    public String decorationName;

    //业主姓名
    public String landlordName;
    //业主电话
    public String landlordPhone;

    /**
     * Price and area values are floats and stay 0.0 until set.
     */
    public float salePrice;
    public float rentPrice;
    public float handselArea;

    /**
     * Leaves every field at its default: null strings and zero numbers.
     */
    public RoomAttributeInfo(){}

    /**
     * Sets only the building, unit and room names. Ids, areas, prices and owner fields keep their
     * defaults.
     */
    public RoomAttributeInfo(String loudongName, String unitName, String roomName){
        this.loudongName = loudongName;
        this.unitName = unitName;
        this.roomName = roomName;
    }
}
