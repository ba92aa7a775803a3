/*
 * Renders completed-appointment rows and routes taps on their contact and "again" controls.
 * convert fills the customer name, a house summary built from the check helpers, and a
 * purchase-intent line. It also registers three child views, and the library forwards taps on
 * those views to the listener set in the constructor. The listener finds the row by position in
 * getData(). It then dials or texts the customer through the Activity kept at construction, or
 * starts ArrangeScheduleActivity to book the same house again.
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
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.ArrangedListBean;
import com.welronia.klf.modle.home.appointmentlook.ArrangeScheduleActivity;

import java.util.List;

public class AppointCompletedAdapter extends BaseQuickAdapter<ArrangedListBean.ValBean, BaseViewHolder> {

    private Activity activity;

    public AppointCompletedAdapter(Activity context, int layoutResId, @Nullable List<ArrangedListBean.ValBean> data) {
        super(layoutResId, data);
        this.activity = context;
        // listener is a field initializer, and Java runs field initializers before the constructor
        // body, so it is already assigned when it is registered here.
        setOnItemChildClickListener(listener);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrangedListBean.ValBean item) {

        // Only child ids registered through addOnClickListener reach onItemChildClick, so a new
        // tappable view needs its own line here and a matching case in the listener.
        helper.addOnClickListener(R.id.complete_phone_img);
        helper.addOnClickListener(R.id.complete_msg_img);
        helper.addOnClickListener(R.id.complete_again_tv);

        helper.setText(R.id.complete_name_tv, item.customerName);

        // Example: buildingName "A", bedroom 3, hall 2, toilet 1, houseArea "89", salePrice "120"
        // gives "A 3室2厅1卫 89㎡ 120万元"; a zero count or empty text drops out together with its
        // suffix.
        helper.setText(R.id.complete_house_tv, item.buildingName + " "
                + check(item.bedroom, "室") + check(item.hall, "厅") + check(item.toilet, "卫 ")
                + check(item.houseArea, "㎡ ") + check(item.salePrice, "万元")
        );

        helper.setText(R.id.complete_intent_tv, mContext.getString(R.string.string_buy_intent
                , StringUtils.checkNull(item.visitIntent)));

    }

    /**
     * A count is shown with its suffix only when it is positive, so 0 or a negative value yields
     * "" rather than "0室".
     */
    private String check(int num, String ext) {
        return num > 0 ? num + ext : "";
    }

    /**
     * Maps null, the empty string, and any-case "null" to "" and returns every other string
     * unchanged.
     */
    private String check(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str) ? "" : str;
    }

    /**
     * The opposite test of the one-argument check: the suffix is appended only when the text is
     * present and not the literal "null".
     */
    private String check(String str, String ext) {
        return !TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str) ? str + ext : "";
    }

    private OnItemChildClickListener listener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's current data list, so the row is the one shown at tap
            // time.
            ArrangedListBean.ValBean item = (ArrangedListBean.ValBean) getData().get(position);
            switch (view.getId()) {
                case R.id.complete_phone_img:
                    ContactInfoUtils.showDial(activity, item.customerMobile);
                    break;
                case R.id.complete_msg_img:
                    ContactInfoUtils.showSms(activity, item.customerMobile, "");
                    break;
                case R.id.complete_again_tv:
                    // Only identity and contact fields go into the bundle, with no edit flag, time
                    // or place. The schedule therefore starts as a new invitation rather than an
                    // edit of this record.
                    Bundle bundle = new Bundle();
                    bundle.putInt(ArrangeScheduleActivity.Factory.getBUILDING_ID(), item.buildingId);
                    bundle.putInt(ArrangeScheduleActivity.Factory.getHOUSE_ID(), item.houseId);
                    bundle.putInt(ArrangeScheduleActivity.Factory.getCUSTOMER_BASE_ID(), item.customerBaseId);
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_NAME(), item.customerName);
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_PHONE(), item.customerMobile);
                    ArrangeScheduleActivity.Factory.startActivity(mContext, bundle);
                    break;
            }
        }
    };
}
