/*
 * Holds one page of notices with paging counters.
 */
package com.welronia.klf.entry;

import java.util.List;

public class CompanyMsgBean {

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
    * Each notice ties a customer, an agent and a notice id to read and commission-detail flags, a
    * protectDays count, and type, status, text, title and date strings.
    */
   public static class ValBean {

      public int customerDetailId;
      public int customerBaseId;
      public int agentUserId;
      public boolean isRead;
      public boolean isAddCommissionDetail;
      public int protectDays;
      public int noticeId;
      public String noticeType;
      public String status;
      public String content;
      public String createDate;
      public String title;
      public String customerName;
      public String buildingName;
   }
}
