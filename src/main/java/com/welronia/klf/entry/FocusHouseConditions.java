/*
 * Groups ten filter dimensions, each a List of FilterBean options, so every dimension offers a set
 * of selectable choices.
 */
package com.welronia.klf.entry;

import java.util.List;

public class FocusHouseConditions {
   public List<FilterBean> houseFloorList;//楼层
   public List<FilterBean> cantonList;//行政区域
   public List<FilterBean> loopLinesList;//轨道
   public List<FilterBean> metrosList;//地铁站点
   public List<FilterBean> pricesList;
   public List<FilterBean> houseTypesList;//房型
   public List<FilterBean> roomAreasList;//面积
   public List<FilterBean> houseFeatureList;//物业类型
   public List<FilterBean> houseOrientationList;//朝向
   public List<FilterBean> houseOtherList;//状态，价格，时间，排序方式
}
