/*
 * Renders arranged appointments whose controls change with the invitation status. convert first
 * puts the status icon, the take-look button and the action label back to defaults, then adjusts
 * them by inviteStatus, and then builds the house, time and place lines. The child-click listener
 * dials or texts the customer, or opens LookAndRecordActivity with the row's ids as strings. It
 * can also open ArrangeScheduleActivity: as an edit carrying the current time, place, coordinates
 * and record id, or, for a refused invitation, as a fresh booking.
 */
package com.welronia.klf.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.base.utils.TimeUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.ArrangedListBean;
import com.welronia.klf.modle.customer.LookAndRecordActivity;
import com.welronia.klf.modle.home.appointmentlook.ArrangeScheduleActivity;

import java.util.List;

public class AppointmentArrangedAdapter extends BaseQuickAdapter<ArrangedListBean.ValBean, BaseViewHolder> {

    private Activity activity;

    public AppointmentArrangedAdapter(Activity context, int layoutResId, @Nullable List<ArrangedListBean.ValBean> data) {
        super(layoutResId, data);
        this.activity = context;
        setOnItemChildClickListener(listener);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrangedListBean.ValBean item) {
        // These resets must come before the status switch because view holders are reused. Without
        // them, a row last bound to a REFUSE item would keep "再约" and its icon when it shows a
        // DRAFT item.
        helper.setVisible(R.id.arranged_status_img, false);
        helper.setVisible(R.id.arranged_take_look_tv, false);
        helper.setText(R.id.arranged_again_tv, "修改");

        String cur = "";
        // A Java string switch needs inviteStatus to be non-null. Any status not listed keeps the
        // reset state, and the empty cur suffix.
        switch (item.inviteStatus) {
            case "DRAFT":
                // cur is the second format argument of the house title, so only drafts get a
                // suffix after the house summary.
                cur = "(草稿)";
                break;
            case "REFUSE":
                helper.setText(R.id.arranged_again_tv, "再约");
                helper.setVisible(R.id.arranged_status_img, true);
                break;
            case "CONFIRM":
                break;
            case "ARRANGED":
                helper.setVisible(R.id.arranged_take_look_tv, true);
                break;
        }

        helper.addOnClickListener(R.id.arranged_phone_img);
        helper.addOnClickListener(R.id.arranged_msg_img);
        helper.addOnClickListener(R.id.arranged_again_tv);
        helper.addOnClickListener(R.id.arranged_take_look_tv);

        helper.setText(R.id.arranging_name_tv, item.customerName);

        // Example: buildingName "B", bedroom 2, hall 1, toilet 0, houseArea "60", salePrice ""
        // gives "B 2室1厅60㎡ "; the zero toilet count and the empty price add nothing.
        String str = item.buildingName + " "
                + check(item.bedroom, "室") + check(item.hall, "厅") + check(item.toilet, "卫 ")
                + check(item.houseArea, "㎡ ") + check(item.salePrice, "万元");
        helper.setText(R.id.arranged_house_tv, mContext.getString(R.string.string_house_title, str, cur));

        helper.setText(R.id.arranged_date_tv, mContext.getString(R.string.string_look_house_time, TimeUtils.getTime(item.inviteStartTime)));
        helper.setText(R.id.arranged_place_tv, mContext.getString(R.string.string_look_house_place, item.meetPlaceDes));


    }

    /**
     * Positive counts get their suffix; zero or negative counts yield "".
     */
    private String check(int num, String ext) {
        return num > 0 ? num + ext : "";
    }

    /**
     * Null, empty and any-case "null" become ""; other strings pass through.
     */
    private String check(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str) ? "" : str;
    }

    /**
     * The suffix is added only to text that is present and not the literal "null".
     */
    private String check(String str, String ext) {
        return !TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str) ? str + ext : "";
    }

    private OnItemChildClickListener listener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            ArrangedListBean.ValBean item = (ArrangedListBean.ValBean) getData().get(position);
            switch (view.getId()) {
                case R.id.arranged_phone_img:
                    ContactInfoUtils.showDial(activity, item.customerMobile);
                    break;
                case R.id.arranged_msg_img:
                    ContactInfoUtils.showSms(activity, item.customerMobile, "");
                    break;
                case R.id.arranged_again_tv:
                    Bundle bundle = new Bundle();
                    bundle.putInt(ArrangeScheduleActivity.Factory.getBUILDING_ID(), item.buildingId);
                    bundle.putInt(ArrangeScheduleActivity.Factory.getHOUSE_ID(), item.houseId);
                    bundle.putInt(ArrangeScheduleActivity.Factory.getCUSTOMER_BASE_ID(), item.customerBaseId);
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_NAME(), item.customerName);
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_PHONE(), item.customerMobile);
                    // A refused invitation is re-booked from scratch, so only the shared identity
                    // fields are sent. Every other status opens the schedule in edit mode with the
                    // existing time, place and record id.
                    if (!"REFUSE".equals(item.inviteStatus)) {
                        bundle.putBoolean(ArrangeScheduleActivity.Factory.getEDIT_FLAG(), true);
                        bundle.putString(ArrangeScheduleActivity.Factory.getINVITE_START_TIME(), TimeUtils.getTime(item.inviteStartTime));
                        bundle.putString(ArrangeScheduleActivity.Factory.getINVITE_END_TIME(), TimeUtils.getTime(item.inviteEndTime));
                        bundle.putString(ArrangeScheduleActivity.Factory.getMEET_PLACE_DES(), item.meetPlaceDes);
                        // meetPlaceLat and meetPlaceLng must parse as numbers: Double.parseDouble
                        // throws NumberFormatException on other text and NullPointerException on
                        // null, and either would end this tap handler.
                        bundle.putDouble(ArrangeScheduleActivity.Factory.getMEET_PLACE_LAT(), Double.parseDouble(item.meetPlaceLat));
                        bundle.putDouble(ArrangeScheduleActivity.Factory.getMEET_PLACE_LNG(), Double.parseDouble(item.meetPlaceLng));
                        bundle.putInt(ArrangeScheduleActivity.Factory.getRECORD_ID(), item.id);
                    }
                    ArrangeScheduleActivity.Factory.startActivity(mContext, bundle);
                    break;
                case R.id.arranged_take_look_tv:
                    // The four ids are turned into strings in the order building, customer, house,
                    // record; this order must match the parameter order of startActivity.
                    LookAndRecordActivity.startActivity(activity,
                            String.valueOf(item.buildingId),
                            String.valueOf(item.customerBaseId),
                            String.valueOf(item.houseId),
                            String.valueOf(item.id));
                    break;
            }
        }
    };
}
