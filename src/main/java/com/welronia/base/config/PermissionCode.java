/*
 * Distinct int request codes, per their comments, for location, contacts and storage permission
 * requests.
 */
package com.welronia.base.config;

public class PermissionCode {
    /**位置权限*/
    public final static int RC_FINE_LOCATION = 100;
    /**读取联系人权限*/
    public final static int RC_READ_CONTACTS = 200;
    /** 读取内置卡权限 */
    public static final int READ_EXTERNAL_STORAGE = 300;
}
