package com.welronia.klf.widget.recyclerview;

import android.view.View;

/**
 * 默认的下拉判断
 * Lets a pull start only when the content is already at its top; users supply onRefreshBegin.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the content cannot scroll up any more, i.e. its first item is fully in view.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
