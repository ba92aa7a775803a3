/*
 * Holds one page of customer entries with paging counters.
 */
package com.welronia.klf.entry;

import java.util.List;

public class AppointmentArrangingBean {

   public int currentPage;
   public int totalPage;
   public int totalRows;
   public List<DataListBean> dataList;

   /**
    * Each entry stores its intent area and price bounds as min/max string pairs, so callers parse
    * them before comparing. createDate is a long, not a string.
    */
   public static class DataListBean {

      public int id;
      public String name;
      public String intentPayWay;
      public String intentPurchasePurpose;
      public String intentUsage;
      public String intentAreaMin;
      public String intentAreaMax;
      public String intentPriceMin;
      public String intentPriceMax;
      public String intentHouseType;
      public String mobile;
      public long createDate;

      public List<String> cantonBusinessCircles;
   }
}
