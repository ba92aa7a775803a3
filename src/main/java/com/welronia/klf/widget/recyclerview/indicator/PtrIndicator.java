package com.welronia.klf.widget.recyclerview.indicator;

/**
 * 下拉位置记录器
 * Keeps the pull state of a PtrFrameLayout: where the finger was, how far the header is pulled
 * down and how far it must be pulled to refresh.
 */
public class PtrIndicator {

    /**
     * Finger movement is divided by this, so the header moves at 1/1.7 of the finger's speed.
     */
    private static final float RESISTANCE = 1.7f;

    /**
     * The header must be pulled down by 1.2 times its height before a release starts a refresh.
     */
    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;

    private float mLastMoveY;
    private float mOffsetY;

    private int mCurrentPos = 0;
    private int mLastPos = 0;
    private int mHeaderHeight;
    private int mPressedPos = 0;

    private boolean mIsUnderTouch = false;

    public void onPressDown(float y) {
        mIsUnderTouch = true;
        mPressedPos = mCurrentPos;
        mLastMoveY = y;
    }

    /**
     * Records one finger move. The offset is the distance since the last move with the resistance
     * applied, so it can be added to the position as it is.
     */
    public void onMove(float y) {
        mOffsetY = (y - mLastMoveY) / RESISTANCE;
        mLastMoveY = y;
    }

    public void onRelease() {
        mIsUnderTouch = false;
    }

    public boolean isUnderTouch() {
        return mIsUnderTouch;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    /**
     * 当前下拉距离
     */
    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    /**
     * The old position becomes the last one, so one setCurrentPos call tells how far it moved.
     */
    public void setCurrentPos(int current) {
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    /**
     * 释放刷新的距离
     */
    public int getOffsetToRefresh() {
        return (int) (mHeaderHeight * RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
    }

    /**
     * While refreshing the header stays fully shown, so the content sits one header height down.
     */
    public int getOffsetToKeepHeaderWhileLoading() {
        return mHeaderHeight;
    }

    public boolean hasLeftStartPosition() {
        return mCurrentPos > 0;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }

    public boolean hasMovedAfterPressedDown() {
        return mCurrentPos != mPressedPos;
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= getOffsetToRefresh();
    }

    /**
     * True on the move that takes the position to or past the refresh line from above it.
     */
    public boolean crossRefreshLineFromTopToBottom() {
        return mLastPos < getOffsetToRefresh() && mCurrentPos >= getOffsetToRefresh();
    }

    /**
     * True on the move that takes the position back above the refresh line.
     */
    public boolean crossRefreshLineFromBottomToTop() {
        return mLastPos >= getOffsetToRefresh() && mCurrentPos < getOffsetToRefresh();
    }
}
