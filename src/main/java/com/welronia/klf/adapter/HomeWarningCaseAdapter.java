/*
 * Adapts a list of HomeWarningCastBean items to rows of the given layout through BaseQuickAdapter;
 * convert binds no item fields, so each row shows the layout as inflated.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.entry.HomeWarningCastBean;

import java.util.List;

public class HomeWarningCaseAdapter extends BaseQuickAdapter<HomeWarningCastBean, BaseViewHolder> {


    public HomeWarningCaseAdapter(int layoutResId, @Nullable List<HomeWarningCastBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWarningCastBean item) {

    }
}
