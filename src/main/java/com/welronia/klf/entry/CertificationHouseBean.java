/*
 * Holds a user's auth state, company name and type, identity card, user name and type description,
 * plus area and building name pairs.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class CertificationHouseBean implements Serializable {

   public String authState;
   public String companyName;
   public String companyType;
   public String identityCard;
   public String userName;
   public String userTypeDes;
   /**
    * Refers to the nested BuildingListBean below, which shadows the package-level class of the
    * same name.
    */
   public List<BuildingListBean> buildingList;

   public static class BuildingListBean {

      public String areaName;
      public String buildingName;
   }
}
