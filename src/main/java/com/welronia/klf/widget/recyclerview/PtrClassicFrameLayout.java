/*
 * Extends the pull-to-refresh frame with a text header created in the constructor. The header is
 * registered both as the header view and as a UI handler, so it is told about each stage. Reset
 * and prepare show the pull prompt, while begin and complete show the refreshing and done texts.
 * During a pull under the finger, onUIPositionChange switches between the pull and release prompts
 * as the refresh line is crossed.
 */
package com.welronia.klf.widget.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;
import com.welronia.klf.widget.recyclerview.indicator.PtrIndicator;

/**
 * 经典下拉刷新容器
 * A PtrFrameLayout with a built-in one-line text header that follows the pull.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Added before the XML children, so the header is child 0 and the XML child the content.
        ClassicHeader header = new ClassicHeader(context);
        setHeaderView(header);
        // The same view is handed over twice: once to be laid out as the header, and once to
        // receive the stage callbacks below.
        addPtrUIHandler(header);
    }

    /**
     * 文字头部: 下拉刷新 / 释放立即刷新 / 正在刷新... / 刷新完成
     */
    private static class ClassicHeader extends AppCompatTextView implements PtrUIHandler {

        ClassicHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setHeight(DisplayUtils.dp2px(context, 50));
            setTextSize(13);
            setTextColor(ContextCompat.getColor(context, R.color.color_b6b6b6));
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            // Only a pull under the finger switches between the two prompts.
            if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
                return;
            }
            // Crossing the refresh line downward shows the release prompt, and crossing it upward
            // restores the pull prompt. Between crossings the text stays as it is.
            if (ptrIndicator.crossRefreshLineFromTopToBottom()) {
                setText("释放立即刷新");
            } else if (ptrIndicator.crossRefreshLineFromBottomToTop()) {
                setText("下拉刷新");
            }
        }
    }
}
