package com.welronia.klf.entry;

/**
 * Every field is a String, even flags like isRead and isDeleted and the sample's null createDate,
 * so compare them as text.
 */
public class SystemMsgDetail {


    /**
     * creator :
     * noticeType : 1
     * name :
     * recipients : 1
     * isDeleted : false
     * content : 22222222
     * status : 1
     * title : 测试
     * isRead : false
     * ids :
     * noticeSource : 1
     * createDate : null
     */

    public String creator;
    public String noticeType;
    public String name;
    public String recipients;
    public String isDeleted;
    public String content;
    public String status;
    public String title;
    public String isRead;
    public String ids;
    public String noticeSource;
    public String createDate;


}
