/*
 * Renders calendar entries as rows with a reminder line naming the customer, a coloured type tag,
 * a house summary and a record date, plus icons to call or text the entry's mobile number. Each
 * bind reads one ValBean. The phone and message handlers pass the stored Activity and the item's
 * mobile to ContactInfoUtils. Only the (layoutResId, Activity) constructor sets mActivity; the
 * other two constructors leave it null.
 */
package com.welronia.klf.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.HomeCalenderBean;

import java.util.List;

public class HomeCalenderAdapter extends BaseQuickAdapter<HomeCalenderBean.ValBean, BaseViewHolder> {
    private Activity mActivity;

    public HomeCalenderAdapter(int layoutResId, @Nullable List<HomeCalenderBean.ValBean> data) {
        super(layoutResId, data);
    }

    public HomeCalenderAdapter(@Nullable List<HomeCalenderBean.ValBean> data) {
        super(data);
    }

    public HomeCalenderAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCalenderBean.ValBean item) {
        TextView dateTv = helper.getView(R.id.text_date);
        TextView clientTv = helper.getView(R.id.text_top_client);
        TextView tagTv = helper.getView(R.id.text_top_tag);
        TextView otherTv = helper.getView(R.id.text_other);
        ImageView phoneIv = helper.getView(R.id.image_phone);
        ImageView messageIv = helper.getView(R.id.image_message);
        TextView recordDateTv = helper.getView(R.id.text_record_date);
        // Concatenates dayTag and timeTag directly with nothing between them, then a fixed
        // customer label and the customer name.
        clientTv.setText(item.dayTag + item.timeTag + "，客户" + item.customer);
        tagTv.setText(item.typeDesc);
        // If bedroom, hall and toilet are all zero, the room segment is left out, giving building
        // name, a bar and the area from flota2Int with the square-metre sign. Otherwise each count
        // goes through StringUtils.checkNull with its unit label, placed between two bars.
        // Example: counts 0, 0 and 0 take the first branch, while counts 3, 0 and 0 take the
        // second.
        if (item.bedroom == 0 && item.hall == 0 && item.toilet == 0) {
            otherTv.setText(item.buildingName + " | " + StringUtils.flota2Int(item.houseArea) + "㎡");
        } else
            otherTv.setText(item.buildingName + " | " + StringUtils.checkNull(item.bedroom, "室") + StringUtils.checkNull(item.hall, "厅") + StringUtils.checkNull(item.toilet, "卫") + " | " + StringUtils.flota2Int(item.houseArea) + "㎡");
        recordDateTv.setText(item.createTimeDesc);
        // Only types 1 to 4 restyle the tag. They map in order to green, orange, yellow and blue
        // text, each with a matching hollow round background. Any other type sets no colour or
        // background here.
        switch (item.type) {
            case 1:
                tagTv.setTextColor(Color.parseColor("#2dcab7"));
                tagTv.setBackgroundResource(R.drawable.selector_round_green_hollow_bg);
                break;
            case 2:
                tagTv.setTextColor(Color.parseColor("#fc644f"));
                tagTv.setBackgroundResource(R.drawable.selector_round_orange_hollow_bg);
                break;
            case 3:
                tagTv.setTextColor(Color.parseColor("#ffae44"));
                tagTv.setBackgroundResource(R.drawable.selector_round_yellow_hollow_bg);
                break;
            case 4:
                tagTv.setTextColor(Color.parseColor("#4a98ed"));
                tagTv.setBackgroundResource(R.drawable.selector_round_blue_hollow_bg);
                break;
        }
        // Both handlers read mActivity when tapped, not when bound.
        phoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoUtils.showDial(mActivity, item.mobile);
            }
        });
        messageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoUtils.showSms(mActivity, item.mobile, "");
            }
        });
    }
}
