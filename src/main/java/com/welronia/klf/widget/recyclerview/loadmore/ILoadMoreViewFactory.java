/*
 * Lets callers provide their own load-more footer: the factory creates an ILoadMoreView, which is
 * set up with a FootViewAdder and a click listener and is then switched between loading, failed,
 * normal and no-more states.
 */
package com.welronia.klf.widget.recyclerview.loadmore;

import android.view.View;

/**
 * 类描述 加载更多布局View 管理器，如果需要自己加载更多布局，可以自己写一个布局实现它
 *
 */
public interface ILoadMoreViewFactory {

    ILoadMoreView madeLoadMoreView();

    /**
     * 抽象加载更多 用户可自定义
     */
    interface ILoadMoreView {

        /**
         * 初始化数据
         *
         * @param footViewAdder 自定义 footView加入管理类
         * @param onClickListener   点击事件
         */
        void init(FootViewAdder footViewAdder, View.OnClickListener onClickListener);

        /**
         * 当触发加载更多时自动调用一次，可在此做初始化显示
         */
        void showLoading();


        /**
         * Receives the exception that made the load fail.
         */
        void showFail(Exception e);


        void showNormal();


        void showNomore();

        /**
         * 设置loadmore 尾部view是否可见
         */
        void setFooterVisibility(boolean visibility);
    }

    /**
     * footview加入管理类
     */
    interface FootViewAdder {

        /**
         * Adds an existing view or an inflated layout id as the footer and returns the view.
         */
        View addFootView(View footView);

        View addFootView(int layoutId);

    }
}
