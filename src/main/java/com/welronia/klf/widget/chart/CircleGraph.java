/*
 * Ring-shaped progress view: a full background circle, a colored arc sized by a percentage, and
 * that percentage as text in the middle. onSizeChanged fixes the square drawing area. showWithAnim
 * animates the number and the arc angle from 0 to the target over 800 ms, and onDraw paints
 * whatever those two fields hold at that moment. Until showWithAnim is first called, the text
 * shows "···".
 */
package com.welronia.klf.widget.chart;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welronia.base.utils.DisplayUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CircleGraph extends View {

    private static final String TAG = CircleGraph.class.getSimpleName();
    /**
     * Extra inset in px, added to the padding on every side of the drawing area.
     */
    private int free = 4;

    // 底部背景圆弧的属性
    private boolean needBgCircle = true;    // 是否需要画背景圆弧
    private int colorOfBgCircle = 0xfff0eff4;  // 背景圆弧颜色
    // 覆盖该圆弧的颜色
    private int colorOfCover = 0xfffba600;


    /**
     * Stroke width, given as 8 dp and converted to px once in the constructor.
     */
    private int ArcW = 8;
    private RectF rectFCicle;           // 背景圆弧的区域
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock and negative
     * sweeps run counterclockwise; -360 draws the whole background ring.
     */
    private float angleOfDefault = -360;
    private float angleOfCover = 0;   // 百分比滑动的刻度
    private float angleOfStart = -90;   // 百分比圆弧的起始角度
    private Paint paint;                       // 画笔


    // 中间百分比文字的属性
    private int colorOfText = 0xff4d4d4d;
    private Paint paintText;                   // 画文字的笔

    /**
     * Displayed percentage; a negative value means no value yet and shows the placeholder text.
     */
    private float number=-1;

    private TimeInterpolator mInterpolator; // 动画插值器
    private ValueAnimator mValueAnim;       // 动画对象


    public CircleGraph(Context context) {
        this(context, null);
    }

    public CircleGraph(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInterpolator = new AccelerateDecelerateInterpolator();
        ArcW = DisplayUtils.dp2px(context, ArcW);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ArcW);
        paint.setColor(colorOfBgCircle);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);

        paintText.setTextSize(60);
        paintText.setTextSize(DisplayUtils.sp2px(context, 18));
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setColor(colorOfText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int curWidth;
        int curHeight;

        // The desired size is 200x100 px: it is used as is when unconstrained, capped by an
        // AT_MOST limit, and ignored for an exact size.
        curWidth = resolveSizeAndState(200, widthMeasureSpec, 0);
        curHeight = resolveSizeAndState(100, heightMeasureSpec, 0);
        setMeasuredDimension(curWidth, curHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectF = new RectF(getPaddingLeft() + free, getPaddingTop() + free, getMeasuredWidth() - getPaddingRight() - free,
                getMeasuredHeight() - getPaddingBottom() - free);
        // Example: at 200x100 px with no padding the area is 4..196 by 4..96, so r = min(192,
        // 92)/2 = 46 and the circle box is 54..146 by 4..96, centered at (100, 50).
        float r = Math.min(rectF.width(), rectF.height()) / 2;
        rectFCicle = new RectF(rectF.centerX() - r, rectF.centerY() - r, rectF.centerX() + r, rectF.centerY() + r);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画底部灰色圆环
        paint.setColor(colorOfBgCircle);
        canvas.drawArc(rectFCicle, angleOfStart, angleOfDefault, false, paint);

        // 画百分比圆弧
        if (angleOfCover != 0) {
            paint.setColor(colorOfCover);
            canvas.drawArc(rectFCicle, angleOfStart, angleOfCover, false, paint);
        }

        // 画中间百分比文字
        canvas.drawText(number<0?"···":number + "%", rectFCicle.centerX(), calcTextSuitBaseY(rectFCicle, paintText), paintText);
    }

    /**
     * 计算合适的文字基线Y轴坐标(使文字相对于给定矩形在Y轴居中, 文字不会越出矩形)
     * @param rectF 文字要放置在这个矩形里
     * @return 返回计算后的Y轴基线坐标值
     */
    private float calcTextSuitBaseY(RectF rectF, Paint paint) {
        // ascent is negative and descent positive, so subtracting their mean from the rectangle's
        // center Y puts the glyphs' vertical middle on that center.
        return rectF.top + rectF.height()/2 - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
    }

    /**
     * 动态设置覆盖的颜色
     */
    public void setColorOfCover(int color) {
        colorOfCover = color;
        invalidate();
    }

    /**
     * 有动画的显示百分比
     */
    public void showWithAnim(final float percent) {
        // A running animation is cancelled first so that two animators never write number and
        // angleOfCover at the same time.
        if (mValueAnim != null && mValueAnim.isRunning()) {
            mValueAnim.cancel();
        }
        // Zero or negative values skip the animation and show 0 at once, which prints as "0.0%".
        if (percent <= 0) {
            number = 0;
            angleOfCover = 0;
            invalidate();
        } else {
            mValueAnim = ValueAnimator.ofFloat(0, percent);
            mValueAnim.setDuration(800);
            mValueAnim.setInterpolator(mInterpolator);
            mValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.getAnimatedValue() instanceof Float) {
                        final float mAniRatio = (Float) animation.getAnimatedValue();
                        // Rounds half up to one decimal for the text, so 33.333 becomes 33.3.
                        number = new BigDecimal(mAniRatio).setScale(1, RoundingMode.HALF_UP).floatValue();
                        // The percent becomes degrees, negative so the arc runs counterclockwise
                        // from the top: 25 gives -90, ending at 9 o'clock, and 100 closes the
                        // ring.
                        angleOfCover = -(360 * mAniRatio/100);
                        invalidate();
                    }
                }
            });
            mValueAnim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 动画执行中移除了View则停止动画
        if (mValueAnim != null && mValueAnim.isRunning())
            mValueAnim.cancel();
    }
}
