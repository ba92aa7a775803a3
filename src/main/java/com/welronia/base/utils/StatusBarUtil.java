/*
 * Colors or clears the status bar of an activity's window and reads the status bar height; the
 * color methods do nothing below API 21. applyBaseColor only looks up the app's base color and
 * hands it to applyCustomColor.
 */
package com.welronia.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.welronia.klf.R;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 状态栏使用应用的主色
     */
    public static void applyBaseColor(Activity activity) {
        applyCustomColor(activity, ContextCompat.getColor(activity, R.color.color_base));
    }

    public static void applyCustomColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor only shows when the window draws the system bar backgrounds, so
            // this flag is added first.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 透明状态栏, 内容延伸到状态栏下
     */
    public static void tranlateStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            View decor = activity.getWindow().getDecorView();
            // The layout flags are ORed into the current visibility so flags already set on the
            // decor view stay; content now lies under the status bar.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimen is looked up by name; getIdentifier returns 0 when it is not found,
        // and then the height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
