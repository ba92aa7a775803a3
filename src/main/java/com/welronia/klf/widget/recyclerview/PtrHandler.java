package com.welronia.klf.widget.recyclerview;

import android.view.View;

/**
 * Decides whether a pull may start a refresh, and what runs when it does.
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     * <p/>
     * {@link View#canScrollVertically(int)}
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     */
    public void onRefreshBegin(final PtrFrameLayout frame);
}
