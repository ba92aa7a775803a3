/*
 * Binds one statistic per row: a title chosen by the item's flag and count, plus a month-on-month
 * trend. A trend value starting with "-" shows a drop, with its own color and down arrow. Any
 * other value that is non-empty and does not start with "0" shows a rise with the up arrow. Empty
 * values, and values beginning with "0", show "--" in a neutral color with no arrow.
 */
package com.welronia.klf.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.R;
import com.welronia.klf.entry.DataStatisticsBean;

import java.util.List;

public class StatisticsAdapter extends BaseQuickAdapter<DataStatisticsBean, BaseViewHolder> {


    public StatisticsAdapter(int layoutResId, @Nullable List<DataStatisticsBean> data) {
        super(layoutResId, data);
    }

    public StatisticsAdapter(@Nullable List<DataStatisticsBean> data) {
        super(data);
    }

    public StatisticsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataStatisticsBean item) {
        TextView text_title = helper.getView(R.id.text_title);
        TextView text_chain_growth = helper.getView(R.id.text_chain_growth);
        TextView text_number = helper.getView(R.id.text_number);
        // A value such as "0" or "0.5" starts with "0" and so goes to the "--" branch, just like
        // an empty one.
        if (!TextUtils.isEmpty(item.trend_num) && !item.trend_num.startsWith("0")) {
            text_chain_growth.setText(item.trend_num.startsWith("-") ? "环比下降" : "环比增长");
            // Every minus sign is removed, so "-12%" is shown as "12%" and the drop is told by the
            // label, color and arrow instead.
            text_number.setText("" + item.trend_num.replace("-", ""));
            text_number.setTextColor(item.trend_num.startsWith("-") ? Color.parseColor("#2dcab7") : Color.parseColor("#ff3b80"));

            Drawable drawableUp = mContext.getResources().getDrawable(R.drawable.icon_price_up);
            // setCompoundDrawables draws with the drawable's own bounds, so each arrow is sized to
            // its minimum width and height before it is attached.
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            Drawable drawableDown = mContext.getResources().getDrawable(R.drawable.icon_price_low);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            text_number.setCompoundDrawables(null, null, item.trend_num.startsWith("-") ? drawableDown : drawableUp, null);
        } else {
            text_chain_growth.setText("环比增长");
            text_number.setText("--");
            text_number.setTextColor(Color.parseColor("#273447"));

            Drawable drawableUp = mContext.getResources().getDrawable(R.drawable.icon_price_up);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            Drawable drawableDown = mContext.getResources().getDrawable(R.drawable.icon_price_low);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            // All compound drawables are cleared so a recycled row does not keep an arrow from a
            // row that had a trend.
            text_number.setCompoundDrawables(null, null, null, null);
        }
        // Flags 1, 2 and 3 give deals, visits and reports; any other flag value shows the count as
        // new customers.
        switch (item.flag) {
            case 1:
                text_title.setText("成交" + item.num + "套");
                break;
            case 2:
                text_title.setText("到访" + item.num + "人");
                break;
            case 3:
                text_title.setText("报备" + item.num + "人");
                break;
            default:
                text_title.setText("新增客户" + item.num + "人");
                break;
        }
    }
}
