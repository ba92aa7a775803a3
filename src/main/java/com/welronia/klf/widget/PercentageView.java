/*
 * Draws a percentage as a ring gauge. It draws a full background ring, then a foreground arc that
 * sweeps counter-clockwise from the top by percent of 360 degrees, with round dots at both ends of
 * the arc. The formatted value is centred in the ring, with a title line below it. Colours come
 * from XML attributes read once in init, and the title can be changed later with setTitleText.
 * onMeasure makes the view a square, at least 100 dp, plus 30 dp for the title. start animates
 * percent from 0 up to a target through the getPercent/setPercent pair, and each step redraws the
 * view.
 */
package com.welronia.klf.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;

import java.text.DecimalFormat;

public class PercentageView extends View {

    /**
     * Value in percent units, where 100 fills the whole ring.
     */
    private float percent = 0f;

    private Paint textPaint1;

    private Paint textPaint2;

    private Paint titleTextPaint;

    private String text;

    private String titleText;

    private Paint arcPaint1;

    private Paint arcPaint2;

    private Paint circlePaint;

    private Context mContext;

    /**
     * Formats with at most one decimal and drops a trailing zero; for example, 42.0 shows as "42"
     * and 42.5 as "42.5".
     */
    private DecimalFormat df = new DecimalFormat("#.#");

    public PercentageView(Context context) {
        this(context, null);
    }

    public PercentageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentageView(Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs){
        // Attributes are read by position, so the numeric indexes 0 to 5 must match the positions
        // of the entries in R.styleable.PercentageView; each missing colour falls back to a
        // resource colour.
        TypedArray ta = mContext.obtainStyledAttributes(attrs,R.styleable.PercentageView);
        int normalColor = ta.getColor(1, ContextCompat.getColor(mContext, R.color.color_f2f6fc));
        int percentColor = ta.getColor(2, ContextCompat.getColor(mContext, R.color.color_base));
        int textColor = ta.getColor(0, ContextCompat.getColor(mContext, R.color.color_b6b6b6));
        int percentTextColor = ta.getColor(3, ContextCompat.getColor(mContext, R.color.color_273447));
        text = ta.getString(4);
        titleText = ta.getString(5);
        // The TypedArray is recycled once all reads are done and must not be read after this.
        ta.recycle();
        if(text == null){
            text = "转化率";
        }
        // A missing title becomes an empty string, so getTextBounds and drawText in onDraw get a
        // non-null value on the first draw.
        if(titleText == null){
            titleText = "";
        }

        textPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint1.setTextSize(DisplayUtils.sp2px(mContext, 20));
        textPaint1.setColor(percentTextColor);
        textPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint2.setTextSize(DisplayUtils.sp2px(mContext, 10));
        textPaint2.setColor(textColor);

        arcPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint1.setStyle(Paint.Style.STROKE);
        // Both arc paints use a 10 dp stroke. The ring is inset 5 dp, half the stroke, so the
        // outer edge of the stroke touches the edge of the square.
        arcPaint1.setStrokeWidth(DisplayUtils.dp2px(mContext, 10));
        arcPaint1.setColor(percentColor);
        arcPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint2.setStyle(Paint.Style.STROKE);
        arcPaint2.setStrokeWidth(DisplayUtils.dp2px(mContext, 10));
        arcPaint2.setColor(normalColor);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(percentColor);
        //title text 画笔
        titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setTextSize(DisplayUtils.sp2px(mContext, 12));
        titleTextPaint.setColor(ContextCompat.getColor(mContext, R.color.color_4c4c4c));
    }

    public float getPercent() {
        return percent;
    }

    /**
     * ObjectAnimator in start calls this setter through the property name "percent", so renaming
     * it would stop the animation; invalidate makes each frame redraw.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setTitleText(String text){
        titleText = text;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The height is taken from the width, so the ring stays a circle in the top square area;
        // the extra 30 dp below holds the title.
        int height = getWidth();
        int width = getWidth();
        //圆环距边缘的偏移量，也是圆点的半径
        int offset = DisplayUtils.dp2px(mContext, 5);
        //绘制text
        String percentStr = df.format(percent) + "%";
        Rect rect = new Rect();
        textPaint1.getTextBounds(percentStr, 0, percentStr.length(), rect);
        // The text is centred horizontally from its bounds' width, and its baseline sits at the
        // ring's middle plus half the text height.
        canvas.drawText(percentStr, (width - (rect.right - rect.left)) / 2, width * 0.5f  + (rect.bottom - rect.top) / 2, textPaint1);
        //绘制弧形
        RectF rectF = new RectF(offset, offset, width - offset, height - offset);
        // The full background ring is drawn first, so the coloured arc drawn afterwards covers it.
        canvas.drawArc(rectF, 0, 360, false, arcPaint2);
        //头部的圆点
        canvas.drawCircle(width/2, offset, offset, circlePaint);
        //弧形
        canvas.drawArc(rectF, 270, -360 * percent/100,false,arcPaint1);

        //末端的圆点
        int r = width/2 - offset;
        // The end dot sits at angle 3.6 × percent degrees from the top, measured counter-clockwise
        // to match the negative sweep; for example, 25 gives 90°, so x = centre - r and y =
        // centre, the left side of the ring.
        float x = (float) (width / 2 - r * Math.sin(360f * percent / 100 * Math.PI / 180));
        float y = (float) (width / 2 - r * Math.cos(360f * percent / 100 * Math.PI / 180));
        canvas.drawCircle(x, y, offset, circlePaint);

        //绘制底部title
        titleTextPaint.getTextBounds(titleText, 0, titleText.length(), rect);
        // The title baseline sits 4 dp above the bottom of the view, inside the extra 30 dp strip.
        canvas.drawText(titleText, (width - (rect.right - rect.left)) / 2 , getHeight() - DisplayUtils.dp2px(mContext, 4), titleTextPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The square side is the smaller of the two measured sizes but never below 100 dp; for
        // example, EXACTLY 300 by 200 px gives a 200 px square plus 30 dp, as long as 100 dp is
        // under 200 px.
        int height = getSize(DisplayUtils.dp2px(mContext, 100), heightMeasureSpec);
        int width = getSize(DisplayUtils.dp2px(mContext, 100), widthMeasureSpec);
        int size = Math.min(width, height);
        if(size < DisplayUtils.dp2px(mContext, 100)){
            size = DisplayUtils.dp2px(mContext, 100);
        }
        setMeasuredDimension(size, size + DisplayUtils.dp2px(mContext, 30));
    }

    /**
     * Only an EXACTLY spec uses the given size; AT_MOST (wrap_content) and UNSPECIFIED both return
     * the default, whatever room the parent offers.
     */
    private int getSize(int defaultSize,int measureSpec){
        int mySize = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode){
            case MeasureSpec.AT_MOST:
                mySize = defaultSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                mySize = defaultSize;
                break;
            case MeasureSpec.EXACTLY:
                mySize = size;
                break;
        }
        return mySize;
    }

    /**
     * Each call restarts from 0 over 1500 ms, whatever the current value is.
     */
    public void start(float percent){
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "percent",0f, percent);
        animator.setDuration(1500);
        animator.start();
    }
}
