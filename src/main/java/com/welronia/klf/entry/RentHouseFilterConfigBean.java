/*
 * Rental filter options as FilterBean lists, with cantons, loop lines, metros and nearby options
 * grouped in a nested PositionBean.
 */
package com.welronia.klf.entry;

import java.util.List;

public class RentHouseFilterConfigBean {
    public List<FilterBean> houseTypes;
    public List<FilterBean> rentalModes;
    public List<FilterBean> prices;
    public List<FilterBean> orientations;
    public PositionBean position;

    public static class PositionBean {

        public List<FilterBean> cantons;
        public List<FilterBean> loopLines;
        public List<FilterBean> metros;
        public List<FilterBean> nearBy;
    }
}
