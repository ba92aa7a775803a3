/*
 * Serializable profile holding agentName, a float hmfStar, orgName and a list of building name and
 * tag entries.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class MyInfoBean implements Serializable {

    public String agentName;
    public float hmfStar;
    public String orgName;
    public List<BuildNameAndTagBean> buildNameAndTag;

    public static class BuildNameAndTagBean {

        public String buildingName;
        public String business_circle;
        public String id;
        public String tagName;
    }
}
