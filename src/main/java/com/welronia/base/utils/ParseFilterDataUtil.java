package com.welronia.base.utils;

import com.welronia.klf.entry.FilterBean;
import com.welronia.klf.entry.RentHouseFilterConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房地区筛选数据: turns RentHouseFilterConfigBean.PositionBean into the two lists of the area
 * popup. Level 1 names the kinds of location (区域, 环线, 地铁, 附近; key = the PositionBean field),
 * level 2 is the list of the kind picked in level 1.
 */
public class ParseFilterDataUtil {

    private static final String CANTONS = "区域";
    private static final String LOOP_LINES = "环线";
    private static final String METROS = "地铁";
    private static final String NEAR_BY = "附近";

    /**
     * 区域 always comes first (the popup opens on the first entry); the other kinds only when the
     * server sent options for them.
     */
    public static List<FilterBean> getLevel1Beans(RentHouseFilterConfigBean.PositionBean positionBean) {
        List<FilterBean> level1 = new ArrayList<>();
        level1.add(new FilterBean("cantons", CANTONS));
        if (positionBean.loopLines != null && !positionBean.loopLines.isEmpty()) {
            level1.add(new FilterBean("loopLines", LOOP_LINES));
        }
        if (positionBean.metros != null && !positionBean.metros.isEmpty()) {
            level1.add(new FilterBean("metros", METROS));
        }
        if (positionBean.nearBy != null && !positionBean.nearBy.isEmpty()) {
            level1.add(new FilterBean("nearBy", NEAR_BY));
        }
        return level1;
    }

    /**
     * The options of the level-1 entry shown as level1Value; an empty list for an unknown name.
     */
    public static List<FilterBean> getLevel2Beans(RentHouseFilterConfigBean.PositionBean positionBean,
                                                  String level1Value) {
        List<FilterBean> level2 = null;
        if (CANTONS.equals(level1Value)) {
            level2 = positionBean.cantons;
        } else if (LOOP_LINES.equals(level1Value)) {
            level2 = positionBean.loopLines;
        } else if (METROS.equals(level1Value)) {
            level2 = positionBean.metros;
        } else if (NEAR_BY.equals(level1Value)) {
            level2 = positionBean.nearBy;
        }
        return level2 == null ? new ArrayList<FilterBean>() : new ArrayList<>(level2);
    }
}
