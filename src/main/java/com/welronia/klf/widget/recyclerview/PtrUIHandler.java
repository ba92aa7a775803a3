package com.welronia.klf.widget.recyclerview;

import com.welronia.klf.widget.recyclerview.indicator.PtrIndicator;

/**
 * UI 管理器
 *
 */
public interface PtrUIHandler {

    /**
     * UI 进入初始状态
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * 当header准备好释放刷新时
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * 开始刷新的时候显示刷新的headerview
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * enter refresh complete
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * ui 位置发生改变的时候改变
     *
     * @param isUnderTouch 是否是被用户触摸
     * @param status       当前状态
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

}
