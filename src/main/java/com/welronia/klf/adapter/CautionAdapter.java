/*
 * Adapts a list of CautionBean items to rows of the given layout through BaseQuickAdapter; convert
 * binds no item fields, so each row shows the layout as inflated.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.entry.CautionBean;

import java.util.List;

public class CautionAdapter extends BaseQuickAdapter<CautionBean,BaseViewHolder> {


    public CautionAdapter(int layoutResId, @Nullable List<CautionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CautionBean item) {

    }
}
