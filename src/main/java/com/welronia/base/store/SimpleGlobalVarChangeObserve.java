/*
 * No-op implementation whose city code callback does nothing.
 */
package com.welronia.base.store;

public class SimpleGlobalVarChangeObserve implements GlobalVarChangeObserve {
    @Override
    public void cityCodeChange(String oldCityCode, String newCityCode) {

    }
}
