/*
 * Page of notice records with four paging counters and a val list, where each ValBean has a single
 * isAgentRead flag and an int orgId.
 */
package com.welronia.klf.entry;

import java.util.List;

public class HouseSourceMsgBean {

    public int totalCount;
    public int pageCount;
    public int currentPage;
    public int pageSize;

    public List<ValBean> val;

    public static class ValBean {
        public int id;
        public boolean isAgentRead;
        public int agentUserId;
        public String noticeType;
        public String createDate;
        public int orgId;
        public String title;
        public String content;
    }
}
