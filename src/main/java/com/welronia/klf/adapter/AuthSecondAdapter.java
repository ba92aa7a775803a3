/*
 * Renders one card per second-hand house authorisation entry. A card shows a checkbox, a cover
 * image loaded with Glide, a title, and a detail line with orientation, area and floor. It also
 * shows the number of agents selling, up to three feature tags, a price with a trend icon, recent
 * visit figures, the applicant and listing time, and an optional core selling point. Every
 * visibility and drawable that depends on the data is set on each bind. The three constructors
 * only pass their arguments to BaseQuickAdapter.
 */
package com.welronia.klf.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.config.GlideApp;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.SecondHouseAuthBean;
import com.welronia.klf.widget.CustomTextView;

import java.util.List;

public class AuthSecondAdapter extends BaseQuickAdapter<SecondHouseAuthBean.ValBean, BaseViewHolder> {
    public AuthSecondAdapter(int layoutResId, @Nullable List<SecondHouseAuthBean.ValBean> data) {
        super(layoutResId, data);
    }

    public AuthSecondAdapter(@Nullable List<SecondHouseAuthBean.ValBean> data) {
        super(data);
    }

    public AuthSecondAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondHouseAuthBean.ValBean item) {
        CheckBox cb_house = helper.getView(R.id.select_house_radio_btn);

        ImageView imageView = helper.getView(R.id.new_rl_img);
        TextView newRlHouseName = helper.getView(R.id.new_rl_house_name);
        TextView newRlApplicantName = helper.getView(R.id.rec_rl_attention);
        CustomTextView newRlRoomType1 = helper.getView(R.id.new_rl_room_type1);
        CustomTextView newRlRoomType2 = helper.getView(R.id.new_rl_room_type2);
        CustomTextView newRlRoomType3 = helper.getView(R.id.new_rl_room_type3);
        TextView newRlRoomPrice1 = helper.getView(R.id.new_rl_room_price1);
        TextView visited_time_count = helper.getView(R.id.text_visited);
        TextView applicant_name = helper.getView(R.id.text_applicant);
        TextView core_text_white = helper.getView(R.id.text_recommend);
        TextView recommend_title = helper.getView(R.id.text_recommend_title);
        TextView text_sale_count = helper.getView(R.id.text_sale_count);
        // The check state is set on every bind so a recycled row does not keep the previous
        // entry's tick.
        cb_house.setChecked(item.isChecked);
        // The placeholder shows while the cover loads, and it stays in the ImageView if the load
        // does not complete.
        GlideApp.with(mContext).asBitmap()
                .placeholder(R.drawable.house_default_pic)
                .load(item.coverImage).into(imageView);
        newRlHouseName.setText(item.estateName + "  " + StringUtils
                .checkNull(item.bedroom, "室") + StringUtils.checkNull(item.hall, "厅") + StringUtils
                .checkNull(item.toilet, "卫"));
        newRlApplicantName.setText(
                StringUtils.checkNull(item.orientationName, " · ") + StringUtils
                        .checkNull(item.houseArea, "㎡ · ") + item.currentFloor + "/" + item.totalFloor);

        text_sale_count.setText(item.countSelledNum + "位经纪人在售");

        // All three tags are made visible first, and the switch then hides the unused ones. For
        // example, two features show tags 1 and 2 and hide tag 3, while five features show only
        // the first three.
        if (item.featureList != null && item.featureList.size() != 0) {
            newRlRoomType1.setVisibility(View.VISIBLE);
            newRlRoomType2.setVisibility(View.VISIBLE);
            newRlRoomType3.setVisibility(View.VISIBLE);

            switch (item.featureList.size()) {
                case 1:
                    newRlRoomType1.setText(item.featureList.get(0));
                    newRlRoomType2.setVisibility(View.GONE);
                    newRlRoomType3.setVisibility(View.GONE);
                    break;
                case 2:
                    newRlRoomType1.setText(item.featureList.get(0));
                    newRlRoomType2.setText(item.featureList.get(1));
                    newRlRoomType3.setVisibility(View.GONE);
                    break;
                default:
                    newRlRoomType1.setText(item.featureList.get(0));
                    newRlRoomType2.setText(item.featureList.get(1));
                    newRlRoomType3.setText(item.featureList.get(2));
                    break;
            }

        } else {
            newRlRoomType1.setVisibility(View.GONE);
            newRlRoomType2.setVisibility(View.GONE);
            newRlRoomType3.setVisibility(View.GONE);
        }
        newRlRoomPrice1.setText(item.salePrice + "万");
        Drawable drawable;
        // String.valueOf lets the switch compare the value as text. A value of 1 adds an up arrow
        // after the price, -1 adds a down arrow, and 0 clears any icon.
        switch (String.valueOf(item.differPriceRecord)) {
            case "0":
                newRlRoomPrice1.setCompoundDrawables(null, null, null, null);
                break;
            case "1":
                drawable = mContext.getResources().getDrawable(R.drawable.icon_price_up);
                // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set
                // to the intrinsic minimum size before the drawable is attached.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                newRlRoomPrice1.setCompoundDrawables(null, null, drawable, null);
                break;
            case "-1":
                drawable = mContext.getResources().getDrawable(R.drawable.icon_price_low);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                newRlRoomPrice1.setCompoundDrawables(null, null, drawable, null);
                break;
        }

        // The count is always shown; the most recent visit time is added through
        // StringUtils.checkNull.
        visited_time_count.setText("近7日带看次数" + item.visitedSevenDayCount + "次" +
                StringUtils.checkNull("，最近一次带看", item.visitedNewTime, ""));
        applicant_name.setText("申请人：" + item.applicationUserName + " "
                + item.publishTime + "挂牌");

        // The title and the text are hidden or shown together, so the "recommend" heading never
        // appears without a selling point.
        if (StringUtils.isEmpty(item.coreSellingPoint)) {
            core_text_white.setVisibility(View.GONE);
            recommend_title.setVisibility(View.GONE);
        } else {
            core_text_white.setVisibility(View.VISIBLE);
            recommend_title.setVisibility(View.VISIBLE);
            core_text_white.setText(item.coreSellingPoint);
        }

    }
}
