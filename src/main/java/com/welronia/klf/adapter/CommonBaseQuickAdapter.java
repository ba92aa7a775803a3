/*
 * Generic BaseQuickAdapter for any item and holder type whose convert binds nothing, so rows show
 * the inflated layout unless a subclass overrides convert. updateData replaces the whole list
 * through setNewData.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {


    public CommonBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommonBaseQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public CommonBaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * Hands the list to setNewData, so the adapter shows exactly this list from now on rather than
     * appending to the old one.
     */
    public void updateData(List<T> data) {
        setNewData(data);
    }

    @Override
    protected void convert(K helper, T item) {

    }
}
