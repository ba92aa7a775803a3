/*
 * Banner record holding a picture, an int linkType with linkUrl, and string ids as public fields.
 */
package com.welronia.klf.entry;

public class HomePageBannerEntry {

    public int id;
    public String pic;
    public int linkType;
    public String linkUrl;
    public String buildingId;
    public String topicActivityId;
}
