/*
 * Serializable page of calendar entries, made of eight paging counters and a val list of ValBean
 * rows.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class HomeCalenderBean implements Serializable {

    public int totalCount;
    public int pageCount;
    public int rows;
    public int currentPage;
    public int skip;
    public int page;
    public int pageSize;
    public int offset;

    public List<ValBean> val;

    /**
     * Rows mix strings, int room counts and a float houseArea.
     */
    public static class ValBean {
        public int id;
        public String title;
        public String buildingName;
        public int type;
        public String typeDesc;
        public String address;
        public String orientation;
        public String logoPic;
        public int bedroom;
        public int hall;
        public int toilet;
        public String houseName;
        public String orientationDesc;
        public String mobile;
        public String canton;
        public String customer;
        public float houseArea;
        /**
         * Declared as Object, so this class fixes no shape for it, and readers must check its
         * runtime type before casting.
         */
        public Object intentBuilding;
        public String dayTag;
        public String timePoint;
        public String timeTag;
        public String createTime;
        public String createTimeDesc;
    }
}
