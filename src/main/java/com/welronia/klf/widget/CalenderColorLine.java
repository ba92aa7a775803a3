/*
 * Lays out a line and two circle images from a layout resource and recolours all three together.
 * Every constructor calls init, which inflates the layout into this view and then binds the
 * fields, so setColor works on any instance once it is built.
 */
package com.welronia.klf.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welronia.klf.R;

/**
 * 日历时间标记线
 */
public class CalenderColorLine extends LinearLayout {
    private View rootView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.circle1)
    CustomCircleImageView imageView1;
    @BindView(R.id.circle2)
    CustomCircleImageView imageView2;


    public CalenderColorLine(Context context) {
        super(context);
        init();
    }

    public CalenderColorLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalenderColorLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CalenderColorLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        rootView = View.inflate(getContext(), R.layout.module_calender_line_layout, this);
        // Binding must run after the inflate, because the bound views exist only once the layout
        // is attached.
        ButterKnife.bind(this);

    }

    /**
     * Applies one colour to the line background and, as a solid drawable, to both circles.
     */
    public void setColor(int color) {
        line.setBackgroundColor(color);
        imageView1.setImageDrawable(new ColorDrawable(color));
        imageView2.setImageDrawable(new ColorDrawable(color));
    }

}
