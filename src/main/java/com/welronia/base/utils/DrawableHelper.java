package com.welronia.base.utils;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 代码生成背景
 */
public class DrawableHelper {

    /**
     * Gives the view a filled background of the color with rounded corners (radius in px).
     */
    public static void setCornerDarwable(View view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        ViewCompat.setBackground(view, drawable);
    }
}
