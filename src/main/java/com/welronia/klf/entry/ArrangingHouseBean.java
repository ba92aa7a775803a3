/*
 * Holds one page of ArrangingHouseItem rows with paging counters.
 */
package com.welronia.klf.entry;

import java.util.List;

public class ArrangingHouseBean {

   public int currentPage;
   public int offset;
   public int pageCount;
   public int skip;
   public int page;
   public int rows;
   public int pageSize;
   public int totalCount;
   public List<ArrangingHouseItem> val;

}
