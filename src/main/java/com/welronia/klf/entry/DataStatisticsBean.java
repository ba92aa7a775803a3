/*
 * Holds an int num, a trend_num string and an int flag. Both constructors can create it, empty or
 * fully assigned.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class DataStatisticsBean implements Serializable {
   public int num;
   public String trend_num;
   public int flag;

   public DataStatisticsBean() {
   }

   public DataStatisticsBean(int num, String trend_num, int flag) {
      this.num = num;
      this.trend_num = trend_num;
      this.flag = flag;
   }
}
