/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout.listener; only an AndroidX build is served): one tab of a
 * CommonTabLayout.
 */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
