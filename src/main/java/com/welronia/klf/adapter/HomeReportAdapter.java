/*
 * Adapts HomeReportBean items to rows of the given layout; convert binds nothing. A private helper
 * maps business type codes to display labels.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.entry.HomeReportBean;

import java.util.List;

public class HomeReportAdapter extends BaseQuickAdapter<HomeReportBean, BaseViewHolder> {
    public HomeReportAdapter(int layoutResId, @Nullable List<HomeReportBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeReportBean item) {
    }

    /**
     * Maps NEW_HOUSE, SECOND_HOUSE and RENTAL_HOUSE to their labels. A null or empty code, or any
     * other code, returns the empty string; for example "OFFICE" gives "".
     */
    private String type2String(String type) {
        String s = "";
        if (TextUtils.isEmpty(type)) s = "";
        else
            switch (type) {
                case "NEW_HOUSE":
                    s = "新房业务";
                    break;
                case "SECOND_HOUSE":
                    s = "二手房业务";
                    break;
                case "RENTAL_HOUSE":
                    s = "出租房业务";
                    break;
            }
        return s;
    }
}
