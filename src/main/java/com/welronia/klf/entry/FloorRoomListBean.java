/*
 * Describes one floor: its id, name, loudong and unit ids, timestamps, and the rooms on it.
 */
package com.welronia.klf.entry;

import java.util.List;

public class FloorRoomListBean {

   public String createTime;
   public int id;
   public int loudongId;
   public String name;
   public int unitId;
   public String updateTime;
   public List<RoomListBean> roomList;

   /**
    * Each room repeats floor, unit and loudong ids and names alongside its own id. Area and price
    * values are doubles. The layout is kept as int bedroom, hall and bathroom counts, and
    * decoration and orientation each come as a code and a name.
    */
   public static class RoomListBean {

      public int bathroomNum;
      public int bedroomNum;
      public double buildingArea;
      public String decoration;
      public String decorationName;
      public int floorId;
      public String floorName;
      public int hallNum;
      public double handselArea;
      public double houseArea;
      public int id;
      public int loudongId;
      public String loudongName;
      public String managerType;
      public String orientation;
      public String orientationName;
      public double rentPrice;
      public String roomName;
      public double salePrice;
      public int unitId;
      public String unitName;
      public double usableArea;
   }
}
