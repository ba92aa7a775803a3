package com.welronia.klf.widget.recyclerview.loadmore;

/**
 * This interface is the callback interface when the scroll view is scrolled to its bottom.
 * On loadmore listener. 当view滑动到底部
 */
public interface OnLoadMoreListener {

    /**
     * load more
     */
    void loadMore();
}
