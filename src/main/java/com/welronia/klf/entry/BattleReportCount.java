/*
 * Holds one agent's row: id, head image, alias and rank, then integer counts per activity and a
 * total field.
 */
package com.welronia.klf.entry;

public class BattleReportCount {

   public int agentId;
   public String headImg;
   public String agentAlias;
   public int rank;
   public int add_housing;
   public int add_customer;
   public int prospect;
   public int add_key;
   public int invite;
   public int visit;
   public int second_house_deal;
   public int new_house_deal;
   public int reported;
   public int total;
}
