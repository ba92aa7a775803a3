/*
 * Binds one entrusted new-house customer record per list row: the name, an intent summary built
 * from house type, area and price ranges, the entrust date, the desired districts, the time since
 * the record was last maintained, and the progress status. Fallback texts stand in for a missing
 * intent, district list or status. The phone and message icons hand the record's mobile number to
 * ContactInfoUtils for dialing or texting through the stored Activity. The action button opens
 * HouseNewActivity with the customer's name and mobile.
 */
package com.welronia.klf.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.base.utils.StringUtils;
import com.welronia.base.utils.TimeUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.NewHouseItem;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class NewHouseAdapter extends BaseQuickAdapter<NewHouseItem, BaseViewHolder> {
    /**
     * Activity given to the dial and SMS helpers; the only constructor sets it.
     */
    private Activity mActivity;

    public NewHouseAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        mActivity = activity;

    }

    @AfterPermissionGranted(1001)
    @Override
    protected void convert(BaseViewHolder helper, final NewHouseItem item) {
        TextView nameTv = helper.getView(R.id.text_customer_name);
        ImageView mesageIv = helper.getView(R.id.image_message);
        ImageView phoneIv = helper.getView(R.id.image_phone);
        TextView matchCountTv = helper.getView(R.id.text_match_count);
        Button actionBtn = helper.getView(R.id.button_action);
        TextView dateTv = helper.getView(R.id.text_date);
        TextView positionTv = helper.getView(R.id.text_position);
        TextView maintainTv = helper.getView(R.id.text_maintain);
        TextView tvStatus = helper.getView(R.id.tv_status);
        nameTv.setText(item.name);
        // The unknown-intent text is used only when all five intent fields are empty; a single
        // filled field is enough to build the summary instead.
        if (StringUtils.isEmpty(item.intentAreaMin) && StringUtils.isEmpty(item.intentAreaMax)
                && TextUtils.isEmpty(item.intentHouseType)
                && StringUtils.isEmpty(item.intentPriceMin) && StringUtils.isEmpty(item.intentPriceMax)) {
            matchCountTv.setText("意向：未知");
        } else {
            String str = StringUtils.checkNull(item.intentHouseType, "")
                    + StringUtils.checkNull(" | ", item.intentAreaMin, "-")
                    + StringUtils.checkNull(item.intentAreaMax, "㎡")
                    + StringUtils.checkNull(" | ", item.intentPriceMin, "-")
                    + StringUtils.checkNull(item.intentPriceMax, "万");
            // When the house-type part adds nothing, the joined text opens with the area or price
            // separator; removing the first three characters drops that leading " | ".
            if (str.startsWith(" | ")) {
                str = str.substring(3);
            }
            matchCountTv.setText(str);
        }
        dateTv.setText("委托时间：" + TimeUtils.getTime(item.createDate, TimeUtils.DATE_FORMAT_DATE2));

        if (item.cantonBusinessCircles != null && item.cantonBusinessCircles.size() != 0) {
            // The view is cleared first because a recycled row may still hold an earlier item's
            // text, and the loop below tests the view itself to decide between setting and
            // appending.
            positionTv.setText("");
            // Entries are joined with "、", so ["A", "B", "C"] shows "A、B、C"; an empty first entry
            // leaves the view empty, so the next entry is set rather than appended.
            for (int i = 0; i < item.cantonBusinessCircles.size(); i++) {
                if (TextUtils.isEmpty(positionTv.getText())) {
                    positionTv.setText(item.cantonBusinessCircles.get(i));
                } else {
                    positionTv.append("、" + item.cantonBusinessCircles.get(i));
                }
            }
        } else {
            positionTv.setText("意向地区：未知");
        }
        // A modifyDate of 0 hides the maintenance line; any other value is shown relative to the
        // current time.
        if (TextUtils.isEmpty(item.modifyDate + "") || item.modifyDate == 0L) {
            maintainTv.setVisibility(View.GONE);
        } else {
            maintainTv.setVisibility(View.VISIBLE);
            String string = TimeUtils.MillesToDayBefore(TimeUtils.getCurrentTimeInLong(), item.modifyDate);
            maintainTv.setText(string);
        }

        if (TextUtils.isEmpty(item.status)) {
            tvStatus.setText("进度：未知");
        } else {
            tvStatus.setText("进度：" + item.status);
        }

        // Listeners are attached again on every bind so that a recycled row acts on the item it
        // now shows, not on an earlier one.
        phoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoUtils.showDial(mActivity, item.mobile);
            }
        });
        mesageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoUtils.showSms(mActivity, item.mobile, "");
            }
        });
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity with the base adapter's context rather than the stored
                // Activity.
                HouseNewActivity.startActivity(mContext, item.name, item.mobile);
            }
        });
    }

}
