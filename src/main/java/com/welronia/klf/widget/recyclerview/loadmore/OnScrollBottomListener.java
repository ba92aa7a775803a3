package com.welronia.klf.widget.recyclerview.loadmore;

/**
 * Interface when the scroll view is scrolled to bottom. 滚动到底部时调用的方法接口
 */
public interface OnScrollBottomListener {
    /**
     * Called when the watched scroll view reaches its bottom.
     */
    void onScorllBootom();
}
