/*
 * Holds one page of notice records as paging counters plus a val list of ValBean entries, each
 * carrying two independent read flags, isMajordomoRead and isAgentRead.
 */
package com.welronia.klf.entry;

import java.util.List;

public class GuestSourceMsgBean {

    public int totalCount;
    public int pageCount;
    public int rows;
    public int currentPage;
    public int skip;
    public int page;
    public int pageSize;
    public int offset;
    public List<ValBean> val;

    public static class ValBean {

        public boolean isMajordomoRead;
        public int agentUserId;
        public String createDate;
        public String title;
        public String content;
        public String noticeType;
        public int id;
        public boolean isAgentRead;
        public int customerBaseId;
        /**
         * customerDetail and customerDetailId are both ints and are set independently; nothing
         * here links them.
         */
        public int customerDetail;
        public int customerDetailId;
    }
}
