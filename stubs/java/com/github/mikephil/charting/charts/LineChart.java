/*
 * Stand-in for MPAndroidChart 3.0.x's LineChart (com.github.mikephil.charting.charts, not served; a renderer): a
 * View that keeps the data, axes, legend and gesture settings the project gives it and draws a plain picture of it:
 * the no-data text when there are no points, else each line with its points, the x labels from the x axis formatter
 * and the right axis labels from its formatter. No gestures and no animation (animateY redraws at once).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Extends View directly, so the touch, drag, scale and pinch setters below only store flags and no
 * gesture is ever handled, unlike the library's chart.
 */
public class LineChart extends View {
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private LineData mData;
    private String mNoDataText = "No chart data available.";

    private boolean mTouchEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoomEnabled;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextSize(dp(10));
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragXEnabled = enabled;
        mDragYEnabled = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /**
     * Only redraws at once; the duration and easing are ignored.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static String label(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        // Without a formatter, whole values print as ints and other values in Float's form, where
        // the library uses its default formatter with a computed number of decimals.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float pad = dp(8);
        float labelSpace = dp(16);
        float left = pad;
        float right = getWidth() - pad - (mAxisRight.isEnabled() ? dp(24) : 0);
        float top = pad;
        float bottom = getHeight() - pad - (mXAxis.isEnabled() ? labelSpace : 0);

        YAxis axis = mAxisRight.isEnabled() ? mAxisRight : mAxisLeft;
        // The y range is the exact data range of all sets on one axis; the library keeps the left
        // and right ranges apart and adds top and bottom space.
        float yMin = axis.isAxisMinCustom() ? axis.getAxisMinimum() : mData.getYMin();
        float yMax = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : mData.getYMax();
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        float xRange = xMax > xMin ? xMax - xMin : 1;

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            for (int i = 0; i < mData.getDataSetByIndex(0).getEntryCount(); i++) {
                Entry e = mData.getDataSetByIndex(0).getEntryForIndex(i);
                float x = left + (e.getX() - xMin) / xRange * (right - left);
                canvas.drawText(label(mXAxis, e.getX()), x, getHeight() - pad, mTextPaint);
            }
        }
        if (mAxisRight.isEnabled()) {
            mTextPaint.setColor(mAxisRight.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            // With a count of 4 and a 0..100 range this draws five labels, 0, 25, 50, 75, 100; the
            // library's forced count would draw four.
            int count = Math.max(1, mAxisRight.getLabelCount());
            for (int i = 0; i <= count; i++) {
                float value = yMin + (yMax - yMin) * i / count;
                float y = bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
                canvas.drawText(label(mAxisRight, value), right + dp(4), y, mTextPaint);
            }
        }

        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            Path path = new Path();
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin) / xRange * (right - left);
                float y = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, mLinePaint);
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin) / xRange * (right - left);
                float y = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                dot.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), dot);
            }
        }
    }
}
