/*
 * Forwards each scroll position change of a NestedScrollView to one optional IExtCallBack, after
 * the base class has handled it.
 */
package com.welronia.klf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

import com.welronia.base.callback.IExtCallBack;

/**
 * 可监听滑动的ScrollView
 * A NestedScrollView that reports every scroll change to the callback set with setScrollChanged.
 */
public class CustomScrollView extends NestedScrollView {

    /**
     * Null until setScrollChanged is called; setting it to null again stops the reports.
     */
    private IExtCallBack mScrollChanged;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置滑动监听
     */
    public void setScrollChanged(IExtCallBack scrollChanged) {
        mScrollChanged = scrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes the offsets in the same order it gets them: l and t are the new position, oldl
        // and oldt the previous one.
        if (mScrollChanged != null) {
            mScrollChanged.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
