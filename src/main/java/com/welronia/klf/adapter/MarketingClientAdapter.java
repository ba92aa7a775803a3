/*
 * Adapts MarketingClientBean items to rows of the given layout through BaseQuickAdapter. Its three
 * constructors mirror the base class, and convert binds no item fields.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.entry.MarketingClientBean;

import java.util.List;

public class MarketingClientAdapter extends BaseQuickAdapter<MarketingClientBean, BaseViewHolder> {


    public MarketingClientAdapter(int layoutResId, @Nullable List<MarketingClientBean> data) {
        super(layoutResId, data);
    }

    public MarketingClientAdapter(@Nullable List<MarketingClientBean> data) {
        super(data);
    }

    public MarketingClientAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketingClientBean item) {

    }
}
