/*
 * Adapts MarkingHouseBean items to rows of the given layout through BaseQuickAdapter. Its three
 * constructors mirror the base class, and convert binds no item fields.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.entry.MarkingHouseBean;

import java.util.List;

public class MarkingHouseAdapter extends BaseQuickAdapter<MarkingHouseBean, BaseViewHolder> {

    public MarkingHouseAdapter(int layoutResId, @Nullable List<MarkingHouseBean> data) {
        super(layoutResId, data);
    }

    public MarkingHouseAdapter(@Nullable List<MarkingHouseBean> data) {
        super(data);
    }

    public MarkingHouseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarkingHouseBean item) {

    }
}
