/*
 * Holds one page of HomeReportBean rows plus the current page, page count and row total.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class AgentBussinessBean implements Serializable {

   public int currentPage;
   public int totalPage;
   public int totalRows;
   public List<HomeReportBean> dataList;

}
