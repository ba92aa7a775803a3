/*
 * A ViewPager whose touch interception and page scrolling can each be switched off by callers.
 */
package com.welronia.klf.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPage extends ViewPager {

    private volatile boolean mIsDoTouchEvent = false;//设置不拦截点击事件，提供给外部调用，来修改点击事件的拦截性
    private boolean isCanScroll = true;//是否滑动切换

    public CustomViewPage(Context context) {
        this(context, null);
    }

    public CustomViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEvent(boolean touchEvent) {
        this.mIsDoTouchEvent = touchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // While the flag is set, this always returns false, so the pager never takes touch events
        // away from its children.
        if (!mIsDoTouchEvent)
            return super.onInterceptTouchEvent(ev);
        else
            return !mIsDoTouchEvent;
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // With isCanScroll false, every scrollTo call is dropped, so the visible page stays in
        // place whether the move comes from a swipe or from code.
        if (isCanScroll)
            super.scrollTo(x, y);
    }

}
