/*
 * Holds a usage counter, a limit counter and a list of area and building name pairs.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class AddedServiceBulidingsBean implements Serializable {

   public int currentNum;
   public int limitNum;
   /**
    * This resolves to the nested BuildingListBean below, not the package-level class of the same
    * name.
    */
   public List<BuildingListBean> buildingList;

   /**
    * Also Serializable, so serializing the outer bean can write each element of buildingList.
    */
   public static class BuildingListBean implements Serializable {

      public String areaName;
      public String buildingName;
   }
}
