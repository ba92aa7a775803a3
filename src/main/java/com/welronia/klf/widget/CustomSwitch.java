/*
 * Draws a two-state pill switch: a filled rounded rectangle, a knob with a centre dot, and one
 * label. Colours and sizes start from resource defaults in init(), and any attributes present in
 * XML then overwrite them. A tap flips switchState through changeStatus, which notifies the single
 * SwitchStateChanged listener and schedules a redraw. onDraw reads only the fields, so the chained
 * setters change the look at the next redraw. With switchState false the knob sits at the right
 * edge and textOn at the left; with true the knob is at the left and textOff at the right.
 */
package com.welronia.klf.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.welronia.klf.R;

/**
 * 自定义的switch开关组件
 */
public class CustomSwitch extends View {

    private Context context;

    /**
     * Default labels, kept unless XML attributes 9 and 8 or setTextOn and setTextOff replace them.
     */
    private String textOn = "私盘";
    private String textOff = "全部";
    //开关状态 -- false 打开  true 关闭
    private boolean switchState = true;

    /**
     * Fallback size in raw pixels, used by onMeasure only when the parent does not give an exact
     * size.
     */
    private static final int defaultWidth = 59;
    private static final int defaultHeight = 20;
    private int width = defaultWidth;
    private int height = defaultHeight;

    //开关按钮背景颜色
    private int switchOnColor;
    private int switchOffColor;
    //定义圆形颜色
    private int circleColor;
    //圆点颜色
    private int circlePointColor;
    //圆点半径
    private int circlePointRadius;
    //半径
    private int radius;

    //定义文字颜色
    private int textColor;
    /**
     * In pixels, set from 12sp in init() and handed to Paint.setTextSize in onDraw.
     */
    private int textSize;

    private Paint mPaint;
    private RectF mRect;

    public CustomSwitch(Context context) {
        this(context,null);
    }

    public CustomSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // init() runs before the attributes are read so that XML values overwrite its defaults; it
        // needs this.context, which the line above sets.
        init();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomSwitch);
        int len = typedArray.getIndexCount();
        for (int i = 0; i < len; i++) {
            // Only attributes present in XML are visited. So radius, circlePointRadius and
            // textSize keep the 10dp, 3dp and 12sp values set in init() unless given there.
            // Cases 0 to 10 follow the styleable's declaration order.
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0://圆颜色
                    circleColor =  typedArray.getColor(attr, Color.WHITE);
                    break;

                case 1://圆点颜色
                    circlePointColor = typedArray.getColor(attr,Color.BLACK);
                    break;

                case 2://圆点半径
                    circlePointRadius = typedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                                    getResources().getDisplayMetrics()));
                    break;

                case 3: //半径
                    radius = typedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                                    getResources().getDisplayMetrics()));
                    break;

                case 4://关闭背景颜色
                    switchOffColor = typedArray.getColor(attr,Color.GRAY);
                    break;

                case 5://打开背景颜色
                    switchOnColor = typedArray.getColor(attr,Color.GREEN);
                    break;

                case 6://开关状态
                    switchState = typedArray.getBoolean(attr,true);
                    break;

                case 7://文字颜色
                    textColor = typedArray.getColor(attr,Color.BLACK);
                    break;

                case 8://关-文字
                    textOff = typedArray.getString(attr);
                    break;

                case 9://开-文字
                    textOn = typedArray.getString(attr);
                    break;

                case 10://文字大小
                    textSize = typedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                                    getResources().getDisplayMetrics()));
                    break;
            }
        }

        typedArray.recycle();


        // Allocated once and reused by onDraw, which resets colour and text size on each pass.
        mPaint = new Paint();
        mRect = new RectF();

        //设置点击事件
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStatus();
            }
        });
    }

    private void init() {
        // Both background colours start from the same resource, so without XML or setters the two
        // states share a background and differ only in knob side and label.
        circleColor = context.getResources().getColor(R.color.color_green_press);
        switchOffColor = context.getResources().getColor(R.color.color_tag2);
        switchOnColor = context.getResources().getColor(R.color.color_tag2);
        textColor = context.getResources().getColor(R.color.color_tag4);

        circlePointColor = context.getResources().getColor(R.color.color_tag4);

        // applyDimension scales by screen density: at density 2.0 the 10dp radius becomes 20 px
        // and the 3dp dot 6 px, while textSize uses the SP scale.
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        circlePointRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;

        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // 宽度
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY, as produced by a fixed-size layout param such as the 59dp by 20dp one in
        // CustomFilterView, takes the parent's size. AT_MOST and UNSPECIFIED fall back to the
        // width field, 59 px by default.
        if (wSpecMode == MeasureSpec.EXACTLY) {
            w = wSpecSize;
        } else {
            w = width;
        }

        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (hSpecMode == MeasureSpec.EXACTLY) {
            h = hSpecSize;
        } else {
            h = height;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float hight = getHeight();
        mPaint.setAntiAlias(true);
        //开状态; 圆可以滑动
        if (!switchState) {
            mPaint.setColor(switchOnColor);
            mPaint.setStyle(Paint.Style.FILL);

            // The background covers the whole view with corner radius radius, so when the height
            // is 2 x radius its ends are semicircles.
            RectF rectA = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rectA, radius, radius, mPaint);

            //画圆
            mPaint.setColor(circleColor);
            // The knob is centred at y = radius rather than at half the height, so it is
            // vertically centred only when the height equals 2 x radius; x = width - radius puts
            // its right edge on the view's right edge.
            canvas.drawCircle(width-radius, radius, radius,mPaint);

            //绘制圆点
            mPaint.setColor(circlePointColor);
            canvas.drawCircle(width-radius,radius,circlePointRadius,mPaint);

            //画文字
            mPaint.setColor(textColor);
            mPaint.setTextSize(textSize);

            // 计算文字高度
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // bottom - top is the full line height of the current font.
            float fontHight = fontMetrics.bottom - fontMetrics.top;

            // 计算文字baseLine 在 Heigth 的y 坐标
            float textBaseY = (radius + fontHight / 2 - fontMetrics.bottom);
            // drawText takes the baseline as y. textBaseY = radius + (bottom - top) / 2 - bottom
            // equals radius - (top + bottom) / 2, which centres the line box on y = radius: top
            // -11 and bottom 3 put the baseline at radius + 4. textOn starts at x = radius, away
            // from the knob.
            canvas.drawText(textOn,(radius), textBaseY, mPaint);

        } else {
            mPaint.setColor(switchOffColor);
            mPaint.setStyle(Paint.Style.FILL);

            // 创建相应的矩形区域
            mRect.set(radius , 0, radius + width+50, hight);

            // 绘制圆角矩形
            RectF rectA = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rectA, radius, radius, mPaint);

            //画圆
            mPaint.setColor(circleColor);
            // In this state the knob is centred at (radius, radius), so its left edge meets the
            // view's left edge.
            canvas.drawCircle(radius, radius, radius,mPaint);


            //绘制圆点
            mPaint.setColor(circlePointColor);
            canvas.drawCircle(radius,radius,circlePointRadius,mPaint);
            //绘制文字

            mPaint.setColor(textColor);
            mPaint.setTextSize(textSize);
            // 计算文字高度和宽度
            float textHight = mPaint.measureText(textOff);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float fontHight = fontMetrics.bottom - fontMetrics.top;

            // 计算文字baseLine 在 Heigth 的y 坐标
            float textBaseY = (radius + fontHight / 2 - fontMetrics.bottom);
            canvas.drawText(textOff,(width-textHight-radius), textBaseY, mPaint);
        }
    }


    private void changeStatus() {
        // The flag flips first, so the listener receives the new value; postInvalidate may be
        // called from any thread and schedules onDraw.
        switchState = !switchState;
        if (listener != null) {
            listener.switchStateChanged(switchState);
        }
        postInvalidate();
    }

    /**
     * 获取开关状态
     */
    public boolean isSwitchOn() {
        // Returns the raw flag, the same value as getSwitchState; true is the state drawn with
        // textOff.
        return switchState;
    }


    public interface SwitchStateChanged {
        /**
         * 状态改变监听
         */
        void switchStateChanged(boolean switchState);
    }

    private SwitchStateChanged listener;

    public void setSwitchStateChangedListener(SwitchStateChanged listener) {
        this.listener = listener;
    }


    /**
     * 设置开关状态
     * @param switchState false 打开 true 关闭
     */
    public CustomSwitch setSwitchState(boolean switchState) {
        // Stores the inverse so changeStatus flips it back to the requested value. The call
        // therefore notifies the listener, if one is set, and redraws even when the state was
        // already the requested one.
        this.switchState = !switchState;
        changeStatus();
        return this;
    }


    /**
     * 获取开关状态
     * @return false 打开 true 关闭
     */
    public boolean getSwitchState( ) {
        return  switchState;
    }


    /**
     * 设置开启文字
     * @param textOn textOn
     */
    public CustomSwitch setTextOn(String textOn) {
        this.textOn = textOn;
        return this;
    }

    /**
     * 设置关闭文字
     * @param textOff textOff
     */
    public CustomSwitch setTextOff(String textOff) {
        this.textOff = textOff;
        return this;
    }

    /**
     * 设置文字颜色
     * @param textColor textColor
     */
    public CustomSwitch setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * 设置自身宽度
     * @param width width
     */
    public CustomSwitch setWidth(int width) {
        // Read only by onMeasure when the size is not exact, and no new layout is requested here,
        // so it applies at the next measure pass.
        this.width = width;
        return this;
    }

    /**
     * 设置自身高度
     * @param height height
     */
    public CustomSwitch setHeight(int height) {
        // Same rule as setWidth: read only in the non-exact measure branch.
        this.height = height;
        return this;
    }

    /**
     * 设置打开状态的背景色
     * @param onBgColor onBgColor
     */
    public CustomSwitch setOnBgColor(int onBgColor) {
        // Used by the switchState false branch of onDraw; nothing is invalidated here.
        this.switchOnColor = onBgColor;
        return this;
    }

    /**
     * 设置关闭状态的背景色
     * @param offBgColor offBgColor
     */
    public CustomSwitch setOffBgColor(int offBgColor) {
        this.switchOffColor = offBgColor;
        return this;
    }

    /**
     * 设置当前值时的背景色
     * @param circleColor circleColor
     */
    public CustomSwitch setSwitchCircleColor(int circleColor) {
        // Colours the knob in both states.
        this.circleColor = circleColor;
        return this;
    }
}
