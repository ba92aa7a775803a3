/*
 * Groups one message per category: system, customer, house and company. All four share the same
 * MsgBean shape of id, title, content, type code and read flag.
 */
package com.welronia.klf.entry;

public class SourceMsgBean {

    /**
     * systemMsg : {"id":1,"title":"系统消息","content":"系统消息","noticeType":"5","hasRead":false,"createDate":""}
     * customerMsg : {"id":1,"title":"客源消息","content":"客源消息","noticeType":"1","hasRead":false,"createDate":""}
     * houseMsg : {"id":1,"title":"房源消息","content":"房源消息","noticeType":"1","hasRead":false,"createDate":""}
     * companyMsg : {"id":1,"title":"公司消息","content":"公司消息","noticeType":"1","hasRead":false,"createDate":""}
     */

    public MsgBean systemMsg;
    public MsgBean customerMsg;
    public MsgBean houseMsg;
    public MsgBean companyMsg;

    /**
     * noticeType is a string code: "5" in the system sample and "1" in the others. createDate can
     * arrive empty, so it cannot be assumed to parse as a date.
     */
    public static class MsgBean {
        /**
         * id : 1
         * title : 系统消息
         * content : 系统消息
         * noticeType : 5
         * hasRead : false
         * createDate :
         */

        public int id;
        public String title;
        public String content;
        public String noticeType;
        public boolean hasRead;
        public String createDate;
    }
}
