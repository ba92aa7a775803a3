/*
 * List adapter for statistics rows: each TotalNum item becomes one row showing its name and its
 * count, with row backgrounds alternating by adapter position.
 */
package com.welronia.klf.modle.account.statistics;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.R;

import java.util.List;

public class DataAdapter extends BaseQuickAdapter<DataDetailsFragment.TotalNum,BaseViewHolder> {



    public DataAdapter(int layoutResId, @Nullable List<DataDetailsFragment.TotalNum> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataDetailsFragment.TotalNum item) {

        // Even adapter positions (0, 2, 4...) get color_f7f8f9 and odd positions white, which
        // gives a striped list.
        helper.setBackgroundColor(R.id.item_rl,helper.getAdapterPosition() % 2 == 0  ? ContextCompat.getColor(mContext, R.color.color_f7f8f9) :  ContextCompat.getColor(mContext, R.color.color_white));
        helper.setText(R.id.user_name_tv,item.name);
        helper.setText(R.id.num_tv,String.valueOf(item.num));
    }

}
