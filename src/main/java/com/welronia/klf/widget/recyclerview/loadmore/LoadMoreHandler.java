package com.welronia.klf.widget.recyclerview.loadmore;

import android.view.View;

/**
 * This handler is used when user interact with loadmore UI.
 * 加载更多
 *
 */
public interface LoadMoreHandler {

    /**
     * add foot view
     * 加入loadmore 布局到列表底部
     */
    void addFooter();

    /**
     * remove foot view
     */
    void removeFooter();

    /**
     * 为滚动view设置滚动到底部的监听
     */
    void setOnScrollBottomListener(View view, OnScrollBottomListener listener);

    /**
     * 针对不同对象 不同adapter 做不同的事件处理
     */
    boolean handleSetAdapter(View object, ILoadMoreViewFactory.ILoadMoreView loadView, View.OnClickListener clickListener);
}
