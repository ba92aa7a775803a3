/*
 * Holds one page of EarlyWarningBean records with paging counters.
 */
package com.welronia.klf.entry;

import java.util.List;

public class EarlyWarningData {

    public int totalCount;
    public int pageCount;
    public int page;
    public int rows;
    public int offset;
    public int skip;
    public int currentPage;
    public int pageSize;
    public List<EarlyWarningBean> val;
}
