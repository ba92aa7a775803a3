/*
 * Callback notified with the previous and new city code when it changes.
 */
package com.welronia.base.store;

/**
 * <p>
 * 描述：全局变量的观察者接口
 */
public interface GlobalVarChangeObserve {

    void cityCodeChange(String oldCityCode, String newCityCode);

}
