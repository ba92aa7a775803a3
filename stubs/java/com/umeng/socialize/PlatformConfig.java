/*
 * Stand-in for Umeng share's PlatformConfig (com.umeng.socialize, not served): keeps the WeChat app id and secret.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String sWeixinId;
    private static String sWeixinSecret;

    public static synchronized void setWeixin(String id, String secret) {
        sWeixinId = id;
        sWeixinSecret = secret;
    }
}
