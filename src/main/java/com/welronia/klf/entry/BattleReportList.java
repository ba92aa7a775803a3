/*
 * Holds one page of report rows with paging counters.
 */
package com.welronia.klf.entry;

import java.util.List;

public class BattleReportList {

   public int totalCount;
   public int pageCount;
   public int page;
   public int rows;
   public int offset;
   public int skip;
   public int currentPage;
   public int pageSize;
   public List<ValBean> val;

   /**
    * Each row gives houseArea as a double and the layout as int bedroom, hall and toilet counts.
    * All the time, date and tag fields are strings.
    */
   public static class ValBean {

      public int id;
      public String regionName;
      public String buildingName;
      public double houseArea;
      public int bedroom;
      public int hall;
      public int toilet;
      public String customerName;
      public int agentId;
      public String agentAlias;
      public String timeTag;
      public String createTime;
      public String shopName;
      public String tagName;
      public String tagType;
      public String dateTag;
   }
}
