/*
 * Builds a horizontal filter bar: an optional left CustomSwitch, one cell per title string, and an
 * optional divider plus a "更多筛选" button on the right. The XML flags and builder-style setters only
 * store options. Nothing is added until build() runs, which clears the old children and reads
 * those options, so the setters must be called before build() to take effect. Every clickable
 * child, and each switch toggle, goes through mOnClickListener to one external listener. That
 * listener can tell them apart by view type or by the tag holding the item title. The
 * change*NavImg and configSwitch* methods adjust children after build().
 */
package com.welronia.klf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;

/**
 * 筛选布局
 */

public class CustomFilterView extends LinearLayout {

    private int defaultHeight = 50;
    private Context context;
    private boolean isOpenLeftSwitch = false;
    private boolean isPrivate= true;
    private boolean isOpenRightMoreFilter = false;
    private View.OnClickListener listener;

    private TextView rightFilterTv;
    private CustomSwitch customSwitch;

    public CustomFilterView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray barTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomFilterView);
        // Indices 1 and 0 follow the declaration order in R.styleable.CustomFilterView. Both
        // default to false, so a bar created from code alone shows only the filter items until the
        // flags are set.
        isOpenLeftSwitch = barTypedArray.getBoolean(1, false);
        isOpenRightMoreFilter = barTypedArray.getBoolean(0, false);
        barTypedArray.recycle();
    }

    public CustomFilterView(Context context) {
        this(context, null);
    }

    public CustomFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置左侧开关按钮是否显示
     * @param isOpenLeftSwitch true 显示
     *                         false 不显示
     */
    public CustomFilterView isOpenLeftSwitch(boolean isOpenLeftSwitch) {
        // Only stored here; it takes effect at the next build() call, and the method returns this
        // so calls can be chained.
        this.isOpenLeftSwitch = isOpenLeftSwitch;
        return this;
    }

    /**
     * 设置左侧开关按钮初始类型
     * @param isPrivate ture  私盘
     *                  false 全部
     */
    public CustomFilterView setSwitchButtonType(boolean isPrivate) {
        // Handed to the switch inside build(); after build() has run, setLeftSwitchState changes
        // the live switch instead.
        this.isPrivate = isPrivate;
        return this;
    }

    /**
     * 设置右侧筛选按钮
     * @param isOpenRightMoreFilter true 显示
     *                              false 不显示
     */
    public CustomFilterView isOpenRightMoreFilter(boolean isOpenRightMoreFilter) {
        this.isOpenRightMoreFilter = isOpenRightMoreFilter;
        return this;
    }

    /**
     * 设置点击事件
     */
    public CustomFilterView setFilterChildViewClickListener(OnClickListener listener) {
        // Read at click time inside mOnClickListener, so it may be set before or after build();
        // until it is set, clicks are dropped.
        this.listener = listener;
        return this;
    }

    /**
     * 创建布局
     */
    public void build(final String[] filterItemTitle) {

        // Clears the children of an earlier build, so calling build() again replaces the bar
        // instead of appending to it.
        this.removeAllViewsInLayout();
        //设置左侧开关
        if (isOpenLeftSwitch) {
            // Inflated without a parent, so the layout's own root params are dropped and the fixed
            // 59dp by 20dp params below apply; the cast requires the layout root to be a
            // CustomSwitch.
            customSwitch = (CustomSwitch) LayoutInflater.from(context).inflate(R.layout.common_switch, null, false);
            LinearLayout.LayoutParams switchParames = new LinearLayout.LayoutParams((int)DisplayUtils.dp2px(context,59),(int)DisplayUtils.dp2px(context, 20));
            switchParames.rightMargin = (int)DisplayUtils.dp2px(context, 30);
            addView(customSwitch, switchParames);
            //开关监听
            customSwitch.setSwitchState(isPrivate);
            customSwitch.setSwitchStateChangedListener(new CustomSwitch.SwitchStateChanged() {
                @Override
                public void switchStateChanged(boolean switchState) {
                    // Forwards every later toggle as a click on the switch view, so the external
                    // listener receives it like the other children.
                    mOnClickListener.onClick(customSwitch);
                }
            });
        }

        //设置筛选项
        for (int i = 0; filterItemTitle != null && i < filterItemTitle.length; i++) {

            // A null or empty array skips this loop and leaves only the switch and more-filter
            // parts. Each title becomes a single-line cell with a trailing fold arrow and end
            // ellipsis, inside a RelativeLayout that fills the bar's height.
            String textWidth = filterItemTitle[i];

            //设置筛选内容
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.nav_fold), null);
            textView.setCompoundDrawablePadding((int)DisplayUtils.dp2px(context, 5));
            textView.setText(textWidth);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // The title is stored as the tag so the click listener can tell which item was tapped.
            textView.setTag(filterItemTitle[i]);
            textView.setPadding(0,0,(int)DisplayUtils.dp2px(context, 8),0);
            RelativeLayout layout = new RelativeLayout(context);
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addView(textView,ll);
            textView.setOnClickListener(mOnClickListener);
            LinearLayout.LayoutParams params = null;

            // All items but the last get width 0 and weight 1, so they split the free space
            // equally, while the last gets a fixed width of its measured text plus 20dp. With
            // three titles, the first two share what remains after the switch, the last item and
            // the more-filter part. A single title is itself the last item and gets the fixed
            // width.
            if (i == filterItemTitle.length - 1) {
                // getTextWidth measures at size 13 in raw pixel units and sp2px converts the
                // result; only the sp2px value is cast to int before the 20dp is added.
                params = new LinearLayout.LayoutParams((int) DisplayUtils.sp2px(context, getTextWidth(textWidth, 13)) + DisplayUtils.dp2px(context, 20),
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1);
            }

            addView(layout,params);
        }

        //设置更多筛选
        if (isOpenRightMoreFilter) {

            // A 1dp vertical divider, inset 8dp at top and bottom, separates the items from the
            // more-filter button.
            View view = new View(context);
            LinearLayout.LayoutParams viewParames = new LinearLayout.LayoutParams((int)DisplayUtils.dp2px(context, 1), ViewGroup.LayoutParams.MATCH_PARENT);
            viewParames.rightMargin = (int)DisplayUtils.dp2px(context, 16);
            viewParames.leftMargin = (int)DisplayUtils.dp2px(context, 18);
            viewParames.topMargin = (int)DisplayUtils.dp2px(context, 8);
            viewParames.bottomMargin = (int)DisplayUtils.dp2px(context, 8);
            view.setBackgroundColor(getResources().getColor(R.color.color_division_bottom));
            addView(view, viewParames);


            // Kept in a field; its drawable can be swapped later with changeMoreTitleNavImg.
            rightFilterTv = new TextView(context);
            rightFilterTv.setText("更多筛选");
            rightFilterTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)DisplayUtils.dp2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
            rightFilterTv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.nav_more_filter_fold), null);
            rightFilterTv.setCompoundDrawablePadding((int)DisplayUtils.dp2px(context, 7));
            addView(rightFilterTv,params);

            rightFilterTv.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Shared by every child. It reads the listener field on each click instead of capturing it, so
     * a listener set after build() still receives events.
     */
    private OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(view);
            }
        }
    };

    /**
     * 获取文字宽度
     * @param textString  字符串
     * @param textSize  字符大小
     */
    public float getTextWidth(String textString, float textSize) {
        // A new TextPaint with only the size set measures with the default typeface, and the size
        // is taken as pixels without density scaling.
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(textSize);
        return mTextPaint.measureText(textString);
    }

    public void changeTitleNavImg(View view, boolean isFold) {
        // Only TextViews change, so passing the switch from a toggle callback does nothing; isFold
        // true shows nav_fold and false shows nav_unfold.
        if (view instanceof TextView) {
            if (isFold) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null
                        , context.getResources().getDrawable(R.mipmap.nav_fold), null);
            }else {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null
                        , context.getResources().getDrawable(R.mipmap.nav_unfold), null);
            }
        }
    }

    public void changeMoreTitleNavImg(View view, boolean isFold) {
        // Same rule as changeTitleNavImg, using the more-filter fold and unfold drawables.
        if (view instanceof TextView) {
            if (isFold) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null
                        , context.getResources().getDrawable(R.mipmap.nav_more_filter_fold), null);
            }else {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null
                        , context.getResources().getDrawable(R.mipmap.nav_more_filter_unfold), null);
            }
        }
    }


    /**
     * 设置切换按钮文字样式
     * @param textOn 打开时文字
     * @param textOff 关闭时文字
     * @param textColor 文字颜色
     */
    public CustomFilterView configSwitchTextStyle(String textOn, String textOff, int textColor) {
        // Requires an earlier build() with the left switch enabled, because customSwitch is null
        // until then. The switch setters do not invalidate, so the new text appears at the
        // switch's next redraw.
        customSwitch.setTextOn(textOn);
        customSwitch.setTextOff(textOff);
        customSwitch.setTextColor(textColor);
        return this;
    }

    /**
     * 设置切换按钮背景样式
     * @param onBgColor 打开时的背景颜色
     * @param offBgColor 关闭时的背景颜色
     * @param circleBg 当前值背景颜色
     */
    public CustomFilterView configSwitchBgStyle(int onBgColor, int offBgColor, int circleBg) {
        // Same precondition as configSwitchTextStyle; the new colours also appear only at the next
        // draw.
        customSwitch.setOnBgColor(onBgColor);
        customSwitch.setOffBgColor(offBgColor);
        customSwitch.setSwitchCircleColor(circleBg);
        return this;
    }

    public CustomFilterView setLeftSwitchState(boolean state) {
        // Unlike the setter used before build(), this runs after the switch listener is attached,
        // so changeStatus also fires the external click listener with the switch view and redraws.
        customSwitch.setSwitchState(state);
        return this;
    }
}
