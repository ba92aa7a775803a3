/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout.listener; only an AndroidX build is served): told when the user
 * taps a tab, a new one (onTabSelect) or the selected one again (onTabReselect).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
