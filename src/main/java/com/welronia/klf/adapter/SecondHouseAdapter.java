/*
 * Binds one second-hand house customer per row: the name, the intended price and area ranges,
 * purchase purpose, payment way, usage, house type, and the desired districts joined with "/". Any
 * missing value shows "暂无". The message and phone icons pass the customer's mobile number to
 * ContactInfoUtils together with the stored Activity.
 */
package com.welronia.klf.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.SecondHouseBean;

import java.util.List;

/**
 * 描    述：二手房客源列表
 * ================================================
 */
public class SecondHouseAdapter extends BaseQuickAdapter<SecondHouseBean.DataListBean, BaseViewHolder> {
    /**
     * Set only by the constructor that takes an Activity; the two list constructors leave it null
     * for the SMS and dial calls.
     */
    private Activity mActvity;

    public SecondHouseAdapter(int layoutResId, @Nullable List<SecondHouseBean.DataListBean> data) {
        super(layoutResId, data);
    }

    public SecondHouseAdapter(@Nullable List<SecondHouseBean.DataListBean> data) {
        super(data);
    }

    public SecondHouseAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        mActvity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SecondHouseBean.DataListBean item) {
        TextView nameTv = helper.getView(R.id.text_customer_name);
        ImageView mesageIv = helper.getView(R.id.image_message);
        ImageView phoneIv = helper.getView(R.id.image_phone);
        TextView priceTv = helper.getView(R.id.text_price);
        TextView acreageTv = helper.getView(R.id.text_acreage);
        TextView purposeTv = helper.getView(R.id.text_purpose);
        TextView roomTv = helper.getView(R.id.text_room);
        TextView payWayTv = helper.getView(R.id.text_pay_way);
        TextView useTv = helper.getView(R.id.text_use);
        TextView positionTv=helper.getView(R.id.text_position);
        nameTv.setText(item.name);
        // "暂无" appears only when both bounds are empty. If just one is present, the other is
        // joined as empty text, so an empty or missing minimum with a maximum of 200 gives "-200万".
        if (TextUtils.isEmpty(item.intentPriceMin) && TextUtils.isEmpty(item.intentPriceMax)) {
            priceTv.setText("暂无");
        } else {
            priceTv.setText((item.intentPriceMin == null ? "" : item.intentPriceMin) + "-"
                    + (item.intentPriceMax == null ? "" : item.intentPriceMax) + "万");
        }
        // Area follows the same rule as price: "暂无" only when both bounds are empty, otherwise min
        // and max joined by "-" and ending in "㎡", with a null bound becoming empty text.
        if (TextUtils.isEmpty(item.intentAreaMin) && TextUtils.isEmpty(item.intentAreaMax)) {
            acreageTv.setText("暂无");
        } else {
            acreageTv.setText((item.intentAreaMin == null ? "" : item.intentAreaMin) + "-"
                    + (item.intentAreaMax == null ? "" : item.intentAreaMax) + "㎡");
        }
        // The four single-value fields each fall back to "暂无" when null or empty, so a recycled
        // row never keeps an earlier customer's text.
        purposeTv.setText(TextUtils.isEmpty(item.intentPurchasePurpose)?"暂无":item.intentPurchasePurpose);
        payWayTv.setText(TextUtils.isEmpty(item.intentPayWay)?"暂无":item.intentPayWay);
        useTv.setText(TextUtils.isEmpty(item.intentUsage)?"暂无":item.intentUsage);
        roomTv.setText(TextUtils.isEmpty(item.intentHouseType)?"暂无":item.intentHouseType);
        // Districts are joined with "/", so ["A", "B", "C"] gives "A/B/C"; an empty first entry
        // makes the next one start the string again.
        if (item.cantonBusinessCircles != null && item.cantonBusinessCircles.size() != 0) {
            String positionStrng="";
            for (int i = 0; i < item.cantonBusinessCircles.size(); i++) {
                if (TextUtils.isEmpty(positionStrng)) {
                    positionStrng = item.cantonBusinessCircles.get(i);
                } else {
                    positionStrng = positionStrng+ "/" +item.cantonBusinessCircles.get(i);
                }
            }
            positionTv.setText(positionStrng);
        } else {
            positionTv.setText("暂无");
        }
        // Listeners are set on each bind, so the number used is always the one of the item the row
        // currently shows.
        mesageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoUtils.showSms(mActvity, item.mobile, "");
            }
        });

        phoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoUtils.showDial(mActvity, item.mobile);
            }
        });
    }
}
