/*
 * Draws a wheel of strings that does not wrap, with its position held in one scroll offset,
 * mScrollY, that drawing, touch handling and the OverScroller all read and write. A drag moves the
 * offset directly. On release, a fast fling is handed to the scroller, and a slow release starts a
 * short scroll to the nearest row. computeScroll copies each scroller step into the offset, and
 * when a scroll ends, onScrollStopped either reports the row it rests on or starts that settling
 * scroll, so the listener only hears an index that the wheel sits exactly on. Every write clamps
 * the offset to the range from 0 to the last row's position.
 */
package com.welronia.klf.widget.pickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 * A vertical wheel of text items: the middle row, between two lines, is the selected one. It
 * scrolls by drag or fling, always comes to rest on an item, and then reports that item's index
 * to the {@link LoopScrollListener}. The list does not wrap around.
 */
public class LoopView extends View {

    /**
     * Rows shown at once; odd, so one sits in the middle.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<String> mItems = new ArrayList<>();
    private LoopScrollListener mLoopListener;

    private Paint mTextPaint;
    private Paint mLinePaint;
    private int mCenterTextColor;
    private int mOuterTextColor;
    /**
     * Height of one row in px, and also the scroll distance from one item to the next.
     */
    private int mItemHeight;

    /**
     * Offset in px of the wheel: item i sits in the middle when it is i * mItemHeight.
     */
    private int mScrollY;
    /**
     * Y of the previous touch event, moved only by the whole pixels that were applied to mScrollY,
     * so any fraction carries into the next move.
     */
    private float mLastY;
    private OverScroller mScroller;
    /**
     * Created on the first event of a gesture and recycled when the gesture ends.
     */
    private VelocityTracker mVelocityTracker;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCenterTextColor = ContextCompat.getColor(context, R.color.color_273447);
        mOuterTextColor = ContextCompat.getColor(context, R.color.color_b6b6b6);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DisplayUtils.sp2px(context, 16));
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.color_eaeaea));
        mLinePaint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
        mItemHeight = DisplayUtils.dp2px(context, 40);

        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * New items start with the first one in the middle.
     */
    public void setItems(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        // Stops a running fling or settle, so that computeScroll does not push the old offset onto
        // the new list.
        mScroller.forceFinished(true);
        mScrollY = 0;
        invalidate();
    }

    public void setLoopListener(LoopScrollListener loopListener) {
        mLoopListener = loopListener;
    }

    /**
     * The item nearest the middle now, also while the wheel still moves.
     */
    public int getSelectedItem() {
        // Rounding picks the nearest row: with 120 px rows, an offset of 170 gives 1.42 and so row
        // 1, even while a scroll is still under way.
        return Math.round(mScrollY / (float) mItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, and height asks for VISIBLE_ITEMS rows (five 40 dp
        // rows) unless the spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Baseline shift that centres the glyphs on a row's middle, because ascent is negative and
        // descent is positive.
        float textOffset = -(fm.ascent + fm.descent) / 2;

        // 中间选中区域的上下两条线
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);

        // Only rows near the window are drawn: half the height above and below the offset, plus
        // one spare row on each side, clipped to the list. With centerY 100, 40 px rows and offset
        // 80, first is max(0, 0 - 1) = 0 and last is min(size - 1, 4 + 1).
        int first = Math.max(0, (mScrollY - (int) centerY) / mItemHeight - 1);
        int last = Math.min(mItems.size() - 1, (mScrollY + (int) centerY) / mItemHeight + 1);
        for (int i = first; i <= last; i++) {
            // Row i sits at centerY when the offset equals i * mItemHeight, and a larger offset
            // moves every row up.
            float itemCenterY = centerY + i * mItemHeight - mScrollY;
            // The nearer the middle, the more opaque; the middle row gets the dark color.
            float distance = Math.abs(itemCenterY - centerY) / mItemHeight;
            mTextPaint.setColor(distance < 0.5f ? mCenterTextColor : mOuterTextColor);
            // Opacity falls by distance / 3.5 with a floor of 0.3: one row away gives about 0.71
            // (alpha 182), two rows give 0.43 (109), and three rows hit the floor (76).
            mTextPaint.setAlpha((int) (255 * Math.max(0.3f, 1 - distance / (VISIBLE_ITEMS / 2f + 1))));
            String item = mItems.get(i);
            canvas.drawText(item == null ? "" : item, centerX, itemCenterY + textOffset, mTextPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to pick, the view declines the gesture, so no tracker is created and
        // nothing scrolls.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a moving wheel where it is, and the parent is asked not to take
                // over the vertical drag.
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is truncated to whole pixels and mLastY moves by that same amount, so the
                // dropped fraction is added to the next move instead of being lost. Dragging down
                // gives a positive dy, which lowers the offset and brings earlier rows to the
                // middle.
                int dy = (int) (event.getY() - mLastY);
                mLastY += dy;
                mScrollY = clampScroll(mScrollY - dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second, capped at the system maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    // Fling first; computeScroll settles on an item when it stops.
                    mScroller.fling(0, mScrollY, 0, -velocityY, 0, 0, 0, getMaxScroll());
                    invalidate();
                } else {
                    smoothScrollToItem();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScroll runs as part of drawing, so each invalidate here asks for the next
        // scroller step. When the scroller is idle, nothing changes.
        if (mScroller.computeScrollOffset()) {
            mScrollY = clampScroll(mScroller.getCurrY());
            invalidate();
            // A fling rarely ends on a row, so onScrollStopped may start a settling scroll, whose
            // own end comes back here.
            if (mScroller.isFinished()) {
                onScrollStopped();
            }
        }
    }

    /**
     * Scrolls to the nearest item, or reports it right away when already there.
     */
    private void smoothScrollToItem() {
        // With 120 px rows, offset 170 rounds to row 1, giving target 120 and a 200 ms scroll of
        // -50 px. Offset 180 gives 1.5, which rounds up to row 2, target 240.
        int target = Math.round(mScrollY / (float) mItemHeight) * mItemHeight;
        if (target == mScrollY) {
            onItemSelected(target / mItemHeight);
        } else {
            mScroller.startScroll(0, mScrollY, 0, target - mScrollY, 200);
            invalidate();
        }
    }

    private void onScrollStopped() {
        // A settling scroll ends on an exact multiple of the row height, so after a settle this
        // branch is the one that reports.
        if (mScrollY % mItemHeight == 0) {
            onItemSelected(mScrollY / mItemHeight);
        } else {
            smoothScrollToItem();
        }
    }

    private void onItemSelected(int index) {
        if (mLoopListener != null) {
            mLoopListener.onItemSelect(index);
        }
    }

    private int getMaxScroll() {
        // An empty list gives max(0, -mItemHeight) = 0, so the offset can only be 0. With 5 items
        // and 120 px rows, the last row is centred at offset 480.
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private int clampScroll(int scrollY) {
        return Math.max(0, Math.min(scrollY, getMaxScroll()));
    }
}
