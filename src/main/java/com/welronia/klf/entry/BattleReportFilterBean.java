/*
 * Holds two FilterBean option lists, one for tag types and one for time tags.
 */
package com.welronia.klf.entry;

import java.util.List;

public class BattleReportFilterBean {
   public List<FilterBean> tagTypeList;
   public List<FilterBean> timeTagList;
}
