/*
 * Renders customers still waiting for a viewing arrangement. Each row shows the name and seven
 * intent lines: price range, area range, purpose, room type, payment, usage and target areas. Each
 * line goes through setText, which colours the value or puts "--" in place of a missing one. The
 * target areas are first joined with slashes. Child clicks use the customer's id, name and mobile
 * to open ArrangingHouseListActivity, the dialer or SMS.
 */
package com.welronia.klf.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.AppointmentArrangingBean;
import com.welronia.klf.modle.home.appointmentlook.ArrangingHouseListActivity;

import java.util.List;

public class AppointmentArrangingAdapter extends BaseQuickAdapter<AppointmentArrangingBean.DataListBean, BaseViewHolder> {

    private Activity activity;
    public AppointmentArrangingAdapter(Activity context, int layoutResId, @Nullable List<AppointmentArrangingBean.DataListBean> data) {
        super(layoutResId, data);
        this.activity = context;
        setOnItemChildClickListener(listener);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentArrangingBean.DataListBean item) {

        helper.addOnClickListener(R.id.arranging_btn);
        helper.addOnClickListener(R.id.arranging_phone_img);
        helper.addOnClickListener(R.id.arranging_msg_img);

        // A missing name shows as blank rather than "--", unlike the intent lines below.
        helper.setText(R.id.arranging_name_tv, check(item.name));

        TextView priceTv = helper.getView(R.id.arranging_will_price_tv);
        setText(priceTv, R.string.string_will_price, item.intentPriceMin, item.intentPriceMax);

        TextView areaTv = helper.getView(R.id.arranging_area_tv);
        setText(areaTv, R.string.string_base_area, item.intentAreaMin, item.intentAreaMax);

        TextView purposeTv = helper.getView(R.id.arranging_purpose_tv);
        setText(purposeTv, R.string.string_demand_purpose, item.intentPurchasePurpose);

        TextView roomTv = helper.getView(R.id.arranging_room_tv);
        setText(roomTv, R.string.string_base_room, item.intentHouseType);

        TextView paymentTv = helper.getView(R.id.arranging_payment_tv);
        setText(paymentTv, R.string.string_payment, item.intentPayWay);

        TextView useTv = helper.getView(R.id.arranging_use_tv);
        setText(useTv, R.string.string_demand_use, item.intentUsage);
        String cantonStr = "";
        // Example: ["东区", "西区"] is built as "东区/西区/", and deleteCharAt removes the trailing slash
        // to give "东区/西区". The non-empty guard keeps deleteCharAt from running on an empty
        // builder. A null or empty list leaves "", which setText shows as "--".
        if (item.cantonBusinessCircles != null && item.cantonBusinessCircles.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < item.cantonBusinessCircles.size(); i++) {
                sb.append(item.cantonBusinessCircles.get(i)).append("/");
            }
            sb.deleteCharAt(sb.length() - 1);
            cantonStr = sb.toString();
        }
        TextView cantonTv = helper.getView(R.id.arranging_will_place_tv);
        setText(cantonTv, R.string.string_will_place, cantonStr);
    }

    /**
     * Callers pass one value or a two-value range. With zero values the else branch would read
     * fmt[0] and throw. A range is coloured only when both ends are present and not "null", and
     * the span starts at the first value.
     */
    private void setText(TextView tv, int stringId, String... fmt) {
        if (fmt.length == 1) {
            if (TextUtils.isEmpty(fmt[0]) || "null".equalsIgnoreCase(fmt[0])) {
                // A missing single value is replaced by "--" and shown uncoloured.
                tv.setText(mContext.getString(stringId, "--"));
            } else {
                tv.setText(getSpan(mContext.getString(stringId, fmt[0]), fmt[0]));
            }
        } else {
            if (!TextUtils.isEmpty(fmt[0]) && !"null".equalsIgnoreCase(fmt[0])
                    && !TextUtils.isEmpty(fmt[1]) && !"null".equalsIgnoreCase(fmt[1])) {
                tv.setText(getSpan(mContext.getString(stringId, fmt[0], fmt[1]), fmt[0]));
            } else {
                // Keep only the text before the "*" marker so the range shows as "--"
                String temp = mContext.getString(stringId, "--*", "");
                temp = temp.substring(0, temp.indexOf("*"));
                tv.setText(temp);
            }
        }

    }

    /**
     * Null, empty and any-case "null" become ""; everything else is returned unchanged.
     */
    private String check(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str) ? "" : str;
    }

    private SpannableStringBuilder getSpan(String text, String indexStr) {
        // indexOf finds the first occurrence of the value. If the label text also contains the
        // value, the colour starts earlier than the value itself.
        int index = text.indexOf(indexStr);
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // The colour runs from the value to the end of the text, so a range's second value and any
        // trailing unit share it. SPAN_EXCLUSIVE_INCLUSIVE also extends the colour to text later
        // inserted at the end.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#273447")), index, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    BaseQuickAdapter.OnItemChildClickListener listener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            AppointmentArrangingBean.DataListBean item = (AppointmentArrangingBean.DataListBean) getData().get(position);
            // Ids not listed here are ignored; only the three registered in convert can arrive.
            switch (view.getId()) {
                case R.id.arranging_btn:
                    ArrangingHouseListActivity.startActivity(activity, item.id, item.name, item.mobile);
                    break;
                case R.id.arranging_phone_img:
                    ContactInfoUtils.showDial(activity, item.mobile);
                    break;
                case R.id.arranging_msg_img:
                    ContactInfoUtils.showSms(activity, item.mobile, "");
                    break;
            }
        }
    };
}
