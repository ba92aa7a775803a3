package com.welronia.klf.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;

/**
 * 筛选条件标题
 * A filter header with an arrow on its right: normal shows its own text color and a down arrow;
 * selected, while its drop-down list is open, shows color_base and an up arrow.
 */
public class FilterTextView extends AppCompatTextView {

    private int mNormalColor;
    private int mSelectedColor;

    public FilterTextView(Context context) {
        this(context, null);
    }

    public FilterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FilterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The color from XML (or the theme) is the normal one.
        mNormalColor = getCurrentTextColor();
        mSelectedColor = ContextCompat.getColor(context, R.color.color_base);
        setCompoundDrawablePadding(DisplayUtils.dp2px(context, 4));
        setNormal();
    }

    /**
     * 选中状态: the drop-down is open.
     */
    public void setSelected() {
        setTextColor(mSelectedColor);
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.arrow_up), null);
    }

    /**
     * 普通状态: the drop-down is closed.
     */
    public void setNormal() {
        setTextColor(mNormalColor);
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.arrow_down), null);
    }
}
