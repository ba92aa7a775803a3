/*
 * Holds one page of notices, with the usual paging counters and a val list where each ValBean is a
 * single message.
 */
package com.welronia.klf.entry;

import java.util.List;

public class SystemMsgBean {

    /**
     * currentPage : 1
     * totalCount : 110
     * pageSize : 10
     * val : [{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"},{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"},{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"},{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"},{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"},{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"},{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"},{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"},{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"},{"createDate":"2015-01-01 10:00","content":"那些事快放假了事件拉开距离","title":"圣诞节","agentUserId":"1111","noticeType":"非常有用"}]
     * pageCount : 11
     */

    public int currentPage;
    public int totalCount;
    public int pageSize;
    /**
     * The sample gives totalCount 110 and pageSize 10, and pageCount 11 matches 110 divided by 10.
     * The class itself does not compute this value.
     */
    public int pageCount;
    public List<ValBean> val;

    /**
     * One notice. The fields after noticeType are absent from the sample, so they stay null, zero
     * or false when the response omits them.
     */
    public static class ValBean {
        /**
         * createDate : 2015-01-01 10:00
         * content : 那些事快放假了事件拉开距离
         * title : 圣诞节
         * agentUserId : 1111
         * noticeType : 非常有用
         */

        public String createDate;
        public String content;
        public String title;
        /**
         * A string even though the sample value looks numeric, so comparing it with int user ids
         * needs a conversion.
         */
        public String agentUserId;
        public String noticeType;
        public String houseId;
        public String customerBaseId;
        public int id;
        public int orgId;
        /**
         * Stays false when the response leaves this field out.
         */
        public boolean isAgentRead;
    }
}
