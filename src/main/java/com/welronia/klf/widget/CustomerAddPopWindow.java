/*
 * A fixed-size dropdown menu for adding a customer, inflated from customer_popup_window. Two of
 * its items close the menu and open CommonWebViewActivity at a customer-adding route that differs
 * only in its DELEGATE or POTENTIAL segment; the third item only closes it. showPopupWindow
 * toggles the window below an anchor view.
 */
package com.welronia.klf.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;
import com.welronia.klf.modle.common.CommonWebViewActivity;

/**
 * 描述：添加客户的弹出菜单
 */

public class CustomerAddPopWindow extends PopupWindow {
    private View conentView;

    public CustomerAddPopWindow(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.customer_popup_window, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(DisplayUtils.dp2px(context, 110));
        // 设置弹出窗体的高
        this.setHeight(DisplayUtils.dp2px(context, 94));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with setFocusable(true), this lets a tap outside the window dismiss it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        conentView.findViewById(R.id.text_add_customer1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is dismissed before the activity starts, so it is not left open behind
                // it.
                dismiss();
                CommonWebViewActivity.startActivity(context, "customers/addCustomers/add/DELEGATE/null");
            }
        });
        conentView.findViewById(R.id.text_add_customer2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                CommonWebViewActivity.startActivity(context, "customers/addCustomers/add/POTENTIAL/null");
            }
        });
        conentView.findViewById(R.id.text_add_customer3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The offsets are in pixels: 100 to the right of and 5 below the anchor's bottom-left
            // corner. A call while the window is showing closes it instead.
            this.showAsDropDown(parent, 100, 5);
        } else {
            this.dismiss();
        }
    }

}
