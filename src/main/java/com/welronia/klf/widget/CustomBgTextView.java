package com.welronia.klf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;

/**
 * 一个角标的textView
 */
public class CustomBgTextView extends AppCompatTextView {

    private boolean flag = true;

    /**
     * One fill paint is shared by every draw. Its color starts as color_ec6911 and changes only
     * through setBgColor.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomBgTextView(Context context) {
        this(context,null);
    }

    public CustomBgTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ContextCompat.getColor(context,R.color.color_ec6911));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置背景颜色
     * @param bgColor 背景颜色
     */
    public void setBgColor(@ColorInt int bgColor){
        paint.setColor(bgColor);
        this.invalidate();
    }

    /**
     * 获取背景颜色; with setBgColor it makes the Kotlin property bgColor.
     */
    @ColorInt
    public int getBgColor() {
        return paint.getColor();
    }

    /**
     * 设置是否绘制圆形背景
     * @param flag true : 绘制
     *             false : 不绘制
     */
    public void setBgColorFlag(boolean flag){
        // This does not invalidate, so the change shows only on the next redraw. setBgColor does
        // redraw at once.
        this.flag = flag;
    }

    /**
     * 是否绘制圆形背景; named get, not is, so Kotlin sees it with setBgColorFlag as the property
     * bgColorFlag.
     */
    public boolean getBgColorFlag() {
        return flag;
    }
    @Override
    protected void onDraw(Canvas canvas) {

        if(flag){
            // The circle is drawn before super.onDraw so the text paints over it. It is always
            // centered, with a fixed 10dp radius whatever the view size.
            canvas.drawCircle(getWidth()/2, getHeight()/2, DisplayUtils.dp2px(getContext(), 10), paint);
        }
        super.onDraw(canvas);
    }
}
