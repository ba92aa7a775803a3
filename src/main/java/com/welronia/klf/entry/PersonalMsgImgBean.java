package com.welronia.klf.entry;

/**
 * Answer of updateImg: the URL under which the uploaded image is stored.
 */
public class PersonalMsgImgBean {

    public String coverImgUrl;

    public String getCoverImgUrl() {
        return coverImgUrl;
    }
}
