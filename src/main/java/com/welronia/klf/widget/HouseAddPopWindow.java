/*
 * Builds a small vertical menu popup from an array of string resource ids, with one tappable text
 * row per id and a thin divider between rows. The constructor runs init before buildView, so the
 * padding and divider sizes are ready when the rows are laid out. Each row is tagged with its
 * resource id and sends its clicks to one shared internal listener. That listener closes the popup
 * and then passes the tapped view to whatever listener was set with setItemClick. showPopupWindow
 * toggles the popup: it shows it under the anchor when hidden and dismisses it when shown.
 */
package com.welronia.klf.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;

/**
 * 房源添加弹出菜单
 */
public class HouseAddPopWindow extends PopupWindow {

    /**
     * Pixel sizes converted once in init from 12, 45, 1 and 110 dp: sp12 pads each row, sp1 is the
     * divider height and sp110 is the popup width.
     */
    private int                      sp12;
    private int                      sp45;
    private int                      sp1;
    private int                      sp110;
    /**
     * Caller's item listener; while it is null a tap only dismisses the popup.
     */
    private View.OnClickListener     clickListener;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HouseAddPopWindow(Activity context, int[] ids) {
        super();
        init(context);
        View contentView = buildView(context, ids);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0x0);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview);
    }


    /**
     * Must run before buildView, which reads sp12 and sp1 when laying out the rows.
     */
    private void init(Activity context) {
        sp12 = DisplayUtils.dp2px(context, 12);
        sp45 = DisplayUtils.dp2px(context, 45);
        sp1 = DisplayUtils.dp2px(context, 1);

        sp110 = DisplayUtils.dp2px(context, 110);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private View buildView(Activity context, int[] ids) {
        LinearLayout root = new LinearLayout(context);
        root.setBackground(context.getResources().getDrawable(R.drawable.round_rect));
        root.setOrientation(LinearLayout.VERTICAL);
        // index counts the rows added so far, and the loop breaks before adding a divider once it
        // equals ids.length, so n ids give n rows and n-1 dividers; for example, three ids give
        // row, line, row, line, row. An empty array gives an empty root.
        int index = 0;
        for(int id : ids) {
            index++;
            TextView tv = new TextView(context);
            tv.setPadding(sp12, sp12, sp12, sp12);
            tv.setText(context.getResources().getString(id));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(context.getResources().getColor(R.color.color_white));
            // The tag holds the string resource id, so the click handler can tell which item was
            // tapped by reading v.getTag().
            tv.setTag(id);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(mOnClickListener);
            root.addView(tv);
            if(index == ids.length) {
                break;
            }
            View division = new View(context);
            LinearLayout.LayoutParams lpDivision = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sp1);
            division.setBackgroundResource(R.color.color_btn_press);
            root.addView(division, lpDivision);
        }
        return root;
    }

    /**
     * Shared by every row: it dismisses the popup first and then forwards the same row view, whose
     * tag is that row's string resource id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if(clickListener != null) {
                clickListener.onClick(v);
            }
        }
    };

    /**
     * Returns this so the call can be chained with showPopupWindow.
     */
    public HouseAddPopWindow setItemClick(View.OnClickListener v) {
        clickListener = v;
        return this;
    }


    // 显示PopupWindow
    public HouseAddPopWindow showPopupWindow(View parent) {
        // Calling this while the popup is showing closes it, so one anchor button can both open
        // and close the menu.
        if(!isShowing()) {
            // The width is fixed at 110 dp and the height wraps the rows; showAsDropDown then
            // places the popup 100 px right of and 5 px below the anchor's bottom-left corner.
            setWidth(sp110);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new BitmapDrawable());
            // 将popupWindow显示在参照控件的右下位置
            // 设置偏移
            showAsDropDown(parent, 100, 5);
        }else{
            dismiss();
        }
        return this;
    }
}
