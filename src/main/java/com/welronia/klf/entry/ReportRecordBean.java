/*
 * Page of report records made of four paging counters and a val list of rows with status,
 * building, arrival date, customer and id fields.
 */
package com.welronia.klf.entry;

import java.util.List;

public class ReportRecordBean {

    public int totalCount;
    public int pageCount;
    public int currentPage;
    public int pageSize;

    public List<ValBean> val;

    public static class ValBean {
        public String status;
        public String buildingName;
        public int buildingId;
        public String arrivalDate;
        public String mobile;
        public int customerBaseId;
        public String customerName;
        public int id;
    }
}
