/*
 * Adapts batch-response DataListBean items to rows. Each row shows the customer name, building
 * name and reason in three text fields, set through the holder's setText.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.R;
import com.welronia.klf.entry.SingleCustomerBatchResponse;

import java.util.List;

public class InvalidGuestHintAdapter extends BaseQuickAdapter<SingleCustomerBatchResponse.DataListBean, BaseViewHolder> {
    public InvalidGuestHintAdapter(int layoutResId, @Nullable List<SingleCustomerBatchResponse.DataListBean> data) {
        super(layoutResId, data);
    }

    /**
     * All three fields are rewritten on every bind, so a recycled row keeps no text from an
     * earlier item.
     */
    @Override
    protected void convert(BaseViewHolder helper, SingleCustomerBatchResponse.DataListBean item) {
        helper.setText(R.id.item_invalid_hint_msg1, item.getCustomerName());
        helper.setText(R.id.item_invalid_hint_msg2, item.getBuildingName());
        helper.setText(R.id.item_invalid_hint_msg3, item.getReason());
    }
}
