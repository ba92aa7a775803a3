/*
 * Holds one loudong record: ids, parent building id and name, the naming pieces for its start, end
 * and prefix, structure, year, sort order, and timestamps kept as strings.
 */
package com.welronia.klf.entry;

public class BuildingListBean {

   public int buildingId;
   public String buildingName;
   public String createTime;
   public int id;
   public String loudongName;
   public String loudongNameCodeType;
   public String loudongNameEnd;
   public String loudongNameStart;
   public String loudongPreName;
   public String loudongStructure;
   public String loudongYear;
   public int sort;
   public String updateTime;
}
