/*
 * Holds one page of arranged visits: paging counters plus a val list of visit rows.
 */
package com.welronia.klf.entry;

import java.util.List;

public class ArrangedListBean {

   public int page;
   public int rows;
   public int offset;
   public int pageCount;
   public int currentPage;
   public int pageSize;
   public int totalCount;
   public int skip;
   public List<ValBean> val;

   /**
    * Each row joins customer, agent and house details. The invite times are longs, the meeting
    * coordinates are strings here, and the room layout is split into int counts of bedroom, hall
    * and toilet.
    */
   public static class ValBean {

      public int id;
      public String agentUserName;
      public String companyName;
      public String customerName;
      public String customerMobile;
      public int customerBaseId;
      public int buildingId;
      public String buildingName;
      public String buildingNo;
      public String unit;
      public String doorNo;
      public String houseArea;
      public String salePrice;
      public long inviteStartTime;
      public long inviteEndTime;
      public String meetPlaceLng;
      public String meetPlaceLat;
      public String meetPlaceDes;
      public String inviteStatus;
      public int houseId;
      public String visitIntent;
      public int bedroom;
      public int hall;
      public int toilet;
   }
}
