/*
 * A TextView that paints its own rounded-rectangle background from XML attributes or setters, can
 * overlay a touch-driven ripple drawable, and can act as a countdown button. init reads the styled
 * attributes once, from the constructor. onDraw then paints the rounded background, the ripple
 * over it, and finally the text through super. The ripple receives every touch in onTouchEvent,
 * and its bounds follow the view size in onSizeChanged. timerStart disables the view and starts a
 * countdown whose ticks rewrite the text; onFinish or timerCancel enables it again.
 */
package com.welronia.klf.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welronia.base.utils.L;
import com.welronia.klf.R;

/**
 * 描述：
 * 添加水波纹圆形背景套餐
 * 支持以下属性：
 * 背景色      cus_textview_bgColor
 * 背景半径    cus_textview_bgRadius
 * 描边宽度    cus_textview_bgStrokeWidth
 * 画笔样式    cus_textview_bgPaintStyle  (stroke fill fillAndstroke)
 * 是否开启水波纹 cus_textview_bgOpenRipple
 * 变更字体颜色    cus_textview_changeTextColor
 * 普通字体颜色    cus_textview_normalTextColor
 * 计时总时间      cus_textview_countDownTime
 * 计时间隔      cus_textview_countDownInterval
 */
public class CustomTextView extends AppCompatTextView {
    private static final String TAG = "CustomTextView";

    private int bgColor;                //背景色
    private int bgRadius;               //背景半径
    private Paint.Style paintStyle = Paint.Style.FILL;  //画笔样式
    private int strokeWidth;           //描边宽度
    private int changeFontColor;
    private int normalFontColor;
    private Paint bgPaint = new Paint();   //画笔
    private Context context;

    /**
     * True when the view already has a background after the superclass constructor, for instance
     * from android:background; in that case drawCustomBg paints nothing.
     */
    private boolean hasSetBgAttr = false;

    private boolean hasSetText = false;

    //波纹
    private RippleDrawable mRippleDrawable;
    private boolean isOpenRipple = false;

    /**
     * Stays null unless cus_textview_countDownTime is greater than zero; while it is null,
     * timerStart and timerCancel only log and return.
     */
    private CustomCountDownTimer timer;


    public CustomTextView(Context context) {
        this(context, null);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        if (!isOpenRipple) {
            super.verifyDrawable(who);
        }
        // Returning true for the ripple lets the invalidation requests it sends through the
        // callback set in initRippleDrawable redraw this view.
        return who == mRippleDrawable || super.verifyDrawable(who);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        bgColor = typedArray.getColor(R.styleable.CustomTextView_cus_textview_bgColor, Color.TRANSPARENT);
        // Falls back to the app's color_base resource when the attribute is absent.
        changeFontColor = typedArray.getColor(R.styleable.CustomTextView_cus_textview_changeTextColor, getResources().getColor(R.color.color_base));
        // Read after super has applied android:textColor, so the default is the color the view
        // already shows; onFinish restores this color.
        normalFontColor = typedArray.getColor(R.styleable.CustomTextView_cus_textview_normalTextColor, getCurrentTextColor());

        bgRadius = typedArray.getDimensionPixelSize(R.styleable.CustomTextView_cus_textview_bgRadius, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CustomTextView_cus_textview_bgStrokeWidth, 0);
        isOpenRipple = typedArray.getBoolean(R.styleable.CustomTextView_cus_textview_bgOpenRipple, false);

        //画笔样式fill 填充  stroke 描边 fillAndstroke 填充且描边
        final int Paint_Style_StrokeValue = 1;
        final int Paint_Style_FillAndStrokeValue = 2;
        // The attribute value maps 1 to STROKE and 2 to FILL_AND_STROKE; anything else, including
        // the default 0, gives FILL.
        int paintStyleKey = typedArray.getInt(R.styleable.CustomTextView_cus_textview_bgPaintStyle, 0);
        paintStyle = (Paint_Style_StrokeValue == paintStyleKey ? Paint.Style.STROKE : Paint_Style_FillAndStrokeValue == paintStyleKey ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);

        //设置成抗锯齿，可以使图形的边缘平滑
        bgPaint.setAntiAlias(true);

        // Runs after super(...) has applied the XML attributes, so it reflects a background given
        // in the layout.
        hasSetBgAttr = getBackground() != null;

        int countDownTime = typedArray.getInt(R.styleable.CustomTextView_cus_textview_countDownTime, 0);
        int countDownInterval = typedArray.getInt(R.styleable.CustomTextView_cus_textview_countDownInterval, 1000);

        // Depends on isOpenRipple, which is read above.
        initRippleDrawable();

        typedArray.recycle();

        // The total is given in seconds and the interval in milliseconds, so countDownTime 60 with
        // the default interval gives a 60000 ms timer ticking every 1000 ms.
        if (countDownTime > 0) {
            timer = new CustomCountDownTimer(countDownTime * 1000, countDownInterval);
        }
    }

    /**
     * 初始化RippleDrawable
     */
    private void initRippleDrawable() {
        if (isOpenRipple) {
            mRippleDrawable = new RippleDrawable();
            mRippleDrawable.setCallback(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isOpenRipple) {
            // The drawable exists only when isOpenRipple is true. Its bounds cover the whole view,
            // so the ripple can spread across it.
            mRippleDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOpenRipple) {
            // The ripple sees each event first, and the return value still comes from the normal
            // click handling in super.
            mRippleDrawable.onTouch(event);
        }
        return super.onTouchEvent(event);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // This order sets the layers: the background at the bottom, the ripple over it, and the
        // text drawn last by super.
        drawCustomBg(canvas);//画圆角形背景
        // 绘制水波纹
        if (mRippleDrawable != null && isOpenRipple) {
            mRippleDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * 绘制背景
     *
     * @param canvas 画布
     */
    private void drawCustomBg(Canvas canvas) {
        if (!hasSetBgAttr) {

            // Clears any view background so that only the rounded rectangle drawn below shows.
            setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(null);
            }

            bgPaint.setColor(bgColor);
            //当paintStyle没有设置时默认 fill
            //画笔样式fill 填充  stroke 描边 fillAndstroke 填充且描边  默认 fill
            bgPaint.setStyle(paintStyle);
            bgPaint.setStrokeWidth(strokeWidth);

            // Inset by 2.5 px on each side, so a 100 x 40 view gets a rectangle from (2.5, 2.5) to
            // (97.5, 37.5). Half of a stroke lies outside the path, so a stroke up to 5 px wide
            // stays fully inside the view.
            RectF rectF = new RectF(2.5f, 2.5f, getMeasuredWidth() - 2.5f, getMeasuredHeight() - 2.5f);
            // Equal radii on both axes give circular corners; a radius of 0 gives square corners.
            int roundRadiusX = bgRadius; //ｘ轴方向圆角半径
            int roundRadiusY = bgRadius; //ｙ轴方向圆角半径

            canvas.drawRoundRect(rectF, roundRadiusX, roundRadiusY, bgPaint);
        }
    }

    /**
     * 设置背景色
     *
     * @param bgColor 背景色
     */
    public void setBgColor(int bgColor) {
        // Like the other single setters, this only stores the value. The change shows on the next
        // onDraw, so call invalidate if it must appear at once.
        this.bgColor = bgColor;
    }

    /**
     * 设置背景半径
     *
     * @param bgRadius 背景半径
     */
    public void setBgRadius(int bgRadius) {
        this.bgRadius = bgRadius;
    }


    /**
     * 设置背景画笔样式
     *
     * @param paintStyle 画笔样式
     */

    public void setPaintStyle(Paint.Style paintStyle) {
        this.paintStyle = paintStyle;
    }

    /**
     * 设置描边宽度 只有在画笔样式为描边或者填充且描边才生效
     *
     * @param stroke 描边宽度
     */
    public void setPaintStroke(int stroke) {
        this.strokeWidth = stroke;
    }


    /**
     * 修改属性 (一揽子属性同时修改)
     *
     * @param bgColor    背景色
     * @param paintStyle 画笔样式 fill 填充  stroke 描边 fillAndstroke 填充且描边
     * @param fontColor  字体颜色
     */
    public void updateTextStyle(@ColorInt int bgColor, Paint.Style paintStyle, @ColorInt int fontColor) {
        // Unlike the single setters, this invalidates by itself. While a countdown runs, onTick
        // and onFinish overwrite the text color set here.
        this.bgColor = bgColor;
        this.paintStyle = paintStyle;
        setTextColor(fontColor);
        invalidate();
    }


    /**
     * 倒计时结束时触发的回调，用于通知调用方倒计时结束了
     */
    private Runnable cuntDownTimeCallback;

    /**
     * The callback runs in onFinish before the text is reset; timerCancel does not run it.
     */
    public void setCountDownTimeCallBack(Runnable countDownTimeCallback) {
        cuntDownTimeCallback = countDownTimeCallback;
    }


    /**
     * countdowntimer
     */
    private class CustomCountDownTimer extends CountDownTimer {

        CustomCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //修改点击不可用的效果 字体颜色发生改变
            String txtStr = millisUntilFinished / 1000 + "秒后可重新获取";
            // Integer division truncates, so 42500 ms left shows 42. Each tick also switches the
            // text to changeFontColor.
            CustomTextView.this.setText(txtStr);
            CustomTextView.this.setTextColor(changeFontColor);
        }

        @Override
        public void onFinish() {
            CustomTextView.this.setEnabled(true);
            if (null != cuntDownTimeCallback) {
                cuntDownTimeCallback.run();
            }
            CustomTextView.this.setText("获取验证码");
            CustomTextView.this.setTextColor(normalFontColor);
        }
    }

    /**
     * Re-enables the view at once and stops further ticks without reaching onFinish. The callback
     * is skipped, and the last countdown text and color stay on screen.
     */
    public void timerCancel() {
        if (timer == null) {
            L.e(TAG, "fun:timerCancel:timer is null");
            return;
        }
        CustomTextView.this.setEnabled(true);
        timer.cancel();

    }

    public void timerStart() {
        if (timer == null) {
            L.e(TAG, "fun:timerCancel:timer is null");
            return;
        }
        // The view stays disabled during the countdown, so clicks do nothing until onFinish or
        // timerCancel enables it again.
        CustomTextView.this.setEnabled(false);
        timer.start();
    }


}
