/*
 * Adapts HouseFocusBean items to rows of the given layout. convert looks up the row's image, name,
 * attention, three room-type, price, record and sale-point views but sets none of them, so each
 * row shows the layout as inflated whatever the item holds.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.R;
import com.welronia.klf.entry.HouseFocusBean;
import com.welronia.klf.widget.CustomTextView;

import java.util.List;

public class HouseFocusAdapter extends BaseQuickAdapter<HouseFocusBean, BaseViewHolder> {


    public HouseFocusAdapter(int layoutResId, @Nullable List<HouseFocusBean> data) {
        super(layoutResId, data);
    }

    public HouseFocusAdapter(@Nullable List<HouseFocusBean> data) {
        super(data);
    }

    public HouseFocusAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseFocusBean item) {
        ImageView imageView = helper.getView(R.id.new_rl_img);
        TextView houseNameTv = helper.getView(R.id.new_rl_house_name);
        TextView attentionTv = helper.getView(R.id.rec_rl_attention);
        // The generic getView result is assigned to CustomTextView, so the layout must declare
        // these three ids with that view class or the cast fails when the row is bound.
        CustomTextView roomType1Tv = helper.getView(R.id.new_rl_room_type1);
        CustomTextView roomType2Tv = helper.getView(R.id.new_rl_room_type2);
        CustomTextView roomType3Tv = helper.getView(R.id.new_rl_room_type3);
        TextView priceTv = helper.getView(R.id.new_rl_room_price1);
        TextView recordTv = helper.getView(R.id.text_record);
        TextView salePointTv = helper.getView(R.id.text_sale_point);
    }

}
