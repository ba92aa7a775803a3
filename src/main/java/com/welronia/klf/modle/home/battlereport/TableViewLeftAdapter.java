package com.welronia.klf.modle.home.battlereport;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.BattleReportCount;

import java.util.List;

/**
 * The fixed left column of the battle report table: the agent of each row. It shares the data
 * list and the header row with TableViewAdapter, so rows pair up by position, and it uses the same
 * row shading and highlight.
 */
public class TableViewLeftAdapter extends BaseQuickAdapter<BattleReportCount, BaseViewHolder> {

    public TableViewLeftAdapter(int layoutResId, @Nullable List<BattleReportCount> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BattleReportCount item) {
        int position = helper.getAdapterPosition();
        helper.setBackgroundColor(R.id.column1_tv, ContextCompat.getColor(mContext,
                position % 2 == 0 ? R.color.color_f7f8f9 : R.color.color_white))
                .setTextColor(R.id.column1_tv, ContextCompat.getColor(mContext,
                        position == 1 ? R.color.color_base : R.color.color_273447))
                .setText(R.id.column1_tv, StringUtils.checkNull(item.agentAlias));
    }
}
