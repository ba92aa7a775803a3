/*
 * Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean, not served): the platforms the project names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
