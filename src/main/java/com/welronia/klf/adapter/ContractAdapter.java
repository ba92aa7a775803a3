/*
 * Adapts a list of ContractBean items to rows of the given layout through BaseQuickAdapter;
 * convert binds no item fields, so each row shows the layout as inflated.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.entry.ContractBean;

import java.util.List;

public class ContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {

    public ContractAdapter(int layoutResId, @Nullable List<ContractBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean item) {

    }
}
