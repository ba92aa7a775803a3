package com.welronia.klf.modle.home;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.entry.RobbedBean;

import java.util.List;

/**
 * Rows of RobbedHouseFragment and RobbedGuestFragment (the demo RobbedActivity). RobbedBean has no
 * fields, so a row shows only its layout.
 */
public class RobbedAdapter extends BaseQuickAdapter<RobbedBean, BaseViewHolder> {

    public RobbedAdapter(int layoutResId, @Nullable List<RobbedBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RobbedBean item) {
    }
}
