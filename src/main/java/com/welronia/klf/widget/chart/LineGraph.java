package com.welronia.klf.widget.chart;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welronia.base.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart: one point per {@link ChartUnit}, spread evenly across the width, joined by straight
 * lines over a filled area, with the value above each point and the label below the x axis. The y
 * axis runs from 0 (or the lowest negative value) to the highest value.
 */
public class LineGraph extends View {

    private List<ChartUnit> mData = new ArrayList<>();

    /**
     * Area fill, top to bottom of the chart.
     */
    private int[] mAreaColors = {0x552dcab7, 0x002dcab7};
    /**
     * Line stroke, first point to last point.
     */
    private int[] mLineColors = {0xff2dcab7, 0xff2dcab7, 0xff2dcab7};
    private int colorOfAxis = 0xffeaeaea;
    private int colorOfText = 0xff8a94a3;
    private int colorOfValue = 0xff4d4d4d;

    private Paint mLinePaint;
    private Paint mAreaPaint;
    private Paint mPointPaint;
    private Paint mAxisPaint;
    private Paint mLabelPaint;
    private Paint mValuePaint;
    private Path mLinePath = new Path();
    private Path mAreaPath = new Path();

    /**
     * Set when size or colors change, so the gradients are rebuilt once before the next draw.
     */
    private boolean mShaderDirty = true;

    private int mPointRadius;
    private int mSidePadding;
    private int mTopPadding;
    private int mBottomPadding;

    /**
     * Share of each value drawn, 0 to 1; showWithAnim raises it so the line grows from the axis.
     */
    private float mPhase = 1f;
    private TimeInterpolator mInterpolator; // 动画插值器
    private ValueAnimator mValueAnim;       // 动画对象

    public LineGraph(Context context) {
        this(context, null);
    }

    public LineGraph(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInterpolator = new AccelerateDecelerateInterpolator();

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(DisplayUtils.dp2px(context, 2));
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);

        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setStyle(Paint.Style.FILL);

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStrokeWidth(DisplayUtils.dp2px(context, 2));

        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisPaint.setColor(colorOfAxis);
        mAxisPaint.setStrokeWidth(DisplayUtils.dp2px(context, 1));

        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(DisplayUtils.sp2px(context, 11));
        mLabelPaint.setColor(colorOfText);

        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(DisplayUtils.sp2px(context, 11));
        mValuePaint.setColor(colorOfValue);

        mPointRadius = DisplayUtils.dp2px(context, 3);
        mSidePadding = DisplayUtils.dp2px(context, 20);
        mTopPadding = DisplayUtils.dp2px(context, 24);
        mBottomPadding = DisplayUtils.dp2px(context, 24);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 300 x 200 px unless the parent's measure spec dictates otherwise.
        setMeasuredDimension(resolveSizeAndState(300, widthMeasureSpec, 0),
                resolveSizeAndState(200, heightMeasureSpec, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mShaderDirty = true;
    }

    /**
     * 设置填充区域的渐变色
     *
     * @param topColor    color at the top of the chart
     * @param bottomColor color at the x axis
     */
    public void setShaderAreaColors(int topColor, int bottomColor) {
        mAreaColors = new int[]{topColor, bottomColor};
        mShaderDirty = true;
        invalidate();
    }

    /**
     * 设置折线的渐变色, from the first point through the middle to the last.
     */
    public void setPaintShaderColors(int startColor, int centerColor, int endColor) {
        mLineColors = new int[]{startColor, centerColor, endColor};
        mShaderDirty = true;
        invalidate();
    }

    /**
     * 设置数据; drawn in full at once, or grown by a following showWithAnim.
     */
    public void feedData(List<ChartUnit> data) {
        mData = data == null ? new ArrayList<ChartUnit>() : data;
        invalidate();
    }

    /**
     * 有动画的显示: the line grows from the x axis to its values.
     */
    public void showWithAnim() {
        if (mValueAnim != null && mValueAnim.isRunning()) {
            mValueAnim.cancel();
        }
        mValueAnim = ValueAnimator.ofFloat(0, 1);
        mValueAnim.setDuration(800);
        mValueAnim.setInterpolator(mInterpolator);
        mValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mValueAnim.start();
    }

    private void updateShaders(float left, float top, float right, float bottom) {
        mAreaPaint.setShader(new LinearGradient(0, top, 0, bottom, mAreaColors, null, Shader.TileMode.CLAMP));
        mLinePaint.setShader(new LinearGradient(left, 0, right, 0, mLineColors, null, Shader.TileMode.CLAMP));
        mShaderDirty = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + mSidePadding;
        float right = getWidth() - getPaddingRight() - mSidePadding;
        float top = getPaddingTop() + mTopPadding;
        float bottom = getHeight() - getPaddingBottom() - mBottomPadding;
        if (mShaderDirty) {
            updateShaders(left, top, right, bottom);
        }

        // x 轴
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, mAxisPaint);

        int size = mData.size();
        if (size == 0) {
            return;
        }
        int max = 0;
        int min = 0;
        for (ChartUnit unit : mData) {
            max = Math.max(max, unit.getValue());
            min = Math.min(min, unit.getValue());
        }
        // All zero still gives a flat line on the axis.
        float range = max - min == 0 ? 1 : max - min;

        float[] xs = new float[size];
        float[] ys = new float[size];
        mLinePath.reset();
        mAreaPath.reset();
        for (int i = 0; i < size; i++) {
            // A single point sits in the middle.
            xs[i] = size == 1 ? (left + right) / 2 : left + (right - left) * i / (size - 1);
            ys[i] = bottom - (mData.get(i).getValue() - min) / range * (bottom - top) * mPhase;
            if (i == 0) {
                mLinePath.moveTo(xs[i], ys[i]);
                mAreaPath.moveTo(xs[i], bottom);
            }
            mLinePath.lineTo(xs[i], ys[i]);
            mAreaPath.lineTo(xs[i], ys[i]);
        }
        mAreaPath.lineTo(xs[size - 1], bottom);
        mAreaPath.close();

        canvas.drawPath(mAreaPath, mAreaPaint);
        canvas.drawPath(mLinePath, mLinePaint);

        float labelBaseY = bottom + (mBottomPadding - mLabelPaint.ascent() - mLabelPaint.descent()) / 2;
        for (int i = 0; i < size; i++) {
            // 数据点: a white dot ringed in the line's first color
            mPointPaint.setStyle(Paint.Style.FILL);
            mPointPaint.setColor(0xffffffff);
            canvas.drawCircle(xs[i], ys[i], mPointRadius, mPointPaint);
            mPointPaint.setStyle(Paint.Style.STROKE);
            mPointPaint.setColor(mLineColors[0]);
            canvas.drawCircle(xs[i], ys[i], mPointRadius, mPointPaint);

            canvas.drawText(String.valueOf(mData.get(i).getValue()), xs[i], ys[i] - mPointRadius * 2, mValuePaint);
            String label = mData.get(i).getLabel();
            canvas.drawText(label == null ? "" : label, xs[i], labelBaseY, mLabelPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 动画执行中移除了View则停止动画
        if (mValueAnim != null && mValueAnim.isRunning())
            mValueAnim.end();
    }
}
