/*
 * Message text fields with a hasMessage flag that is set independently of content.
 */
package com.welronia.klf.entry;

public class LastSysMsg {

    public String startTime;
    public String content;
    public String type;
    public String theme;
    public boolean hasMessage;
}
