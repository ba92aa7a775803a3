/*
 * Builds the view tree for BaseTitleBarActivity: a vertical LinearLayout root that holds the
 * inflated common_title_bar layout, followed by the caller's content, which is either inflated
 * from a layout id or passed in as a view. Both constructors run the same three steps in this
 * order, because the title bar and the user view are added into the root created first, and their
 * order puts the bar above the content. After construction the class only hands out the root, the
 * bar and its three TextViews for the activity to fill.
 */
package com.welronia.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronia.klf.R;

/**
 * @Description : 标题栏生成器
 */
public class BaseTitleBarHelper {
    private LinearLayout mContentView;//根布局
    private LinearLayout mTitleBar;//标题栏
    private TextView tvLeft;//标题左侧按钮
    private TextView tvTitle;//标题
    private TextView tvRight;//标题右侧按钮
    private View mUserView;//用户自定义view
    private Context mContext;//上下文context
    private LayoutInflater mInflater;

    public BaseTitleBarHelper(Context context, int userLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initTitleBar();
        initUserView(userLayoutId);
    }

    public BaseTitleBarHelper(Context context, View userView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initTitleBar();
        initUserView(userView);
    }

    /**
     * 初始化根布局
     */
    @SuppressLint("NewApi")
    private void initContentView() {
        mContentView = new LinearLayout(mContext);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        // fitsSystemWindows is set only on KitKat and later, which lets the root adjust its
        // padding for system windows such as the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mContentView.setFitsSystemWindows(true);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(lp);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // With a non-null root, the inflated layout is attached to mContentView and the root
        // itself is returned, so the findViewById calls below search the whole root.
        View titleBarview = mInflater.inflate(R.layout.common_title_bar, mContentView);
        mTitleBar = (LinearLayout) titleBarview.findViewById(R.id.common_title_bar_wrapper);
        tvLeft = (TextView) titleBarview.findViewById(R.id.common_title_bar_left);
        tvTitle = (TextView) titleBarview.findViewById(R.id.common_title_bar_title);
        tvRight = (TextView) titleBarview.findViewById(com.welronia.ClientCube.R.id.common_title_bar_right);
    }

    /**
     * 初始化用户自定义View
     *
     * @param layoutId
     */
    private void initUserView(int layoutId) {
        // Inflating with a null parent discards the layout root's own layout params; the
        // MATCH_PARENT params below take their place.
        mUserView = mInflater.inflate(layoutId, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mContentView.addView(mUserView, lp);
    }

    /**
     * 初始化用户自定义View
     *
     * @param userView
     */
    private void initUserView(View userView) {
        // The view must not already have a parent, because addView throws IllegalStateException in
        // that case.
        mUserView = userView;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mContentView.addView(mUserView, lp);
    }

    /**
     * 获取根布局
     */
    public LinearLayout getContentView() {
        return mContentView;
    }

    /**
     * 标题栏
     */
    public LinearLayout getTitleBar() {
        return mTitleBar;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setTvLeftClick(View.OnClickListener listener) {
        // This replaces any listener the left button already had.
        tvLeft.setOnClickListener(listener);
    }
}
