/*
 * Shows available houses as checkbox rows. The checked state lives in each item's isChecked flag,
 * not in the view, so a recycled row redraws the right state on bind. Tapping either the row or
 * the checkbox flips that flag, reports the new value to the listener, and then syncs the checkbox
 * to it.
 */
package com.welronia.klf.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.R;
import com.welronia.klf.entry.AvaliableHouseBean;

import java.util.List;

public class HouseChooseAdapter extends BaseQuickAdapter<AvaliableHouseBean, BaseViewHolder> {
    /**
     * Set this through setListener before any row is tapped, because both click handlers call it
     * directly.
     */
    public onCusSelectedListener listener;

    public HouseChooseAdapter(int layoutResId, @Nullable List<AvaliableHouseBean> data) {
        super(layoutResId, data);
    }

    public HouseChooseAdapter(@Nullable List<AvaliableHouseBean> data) {
        super(data);
    }

    public HouseChooseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AvaliableHouseBean item) {
        CheckBox buildingCb = helper.getView(R.id.cb_building);
        RelativeLayout contentLayout = helper.getView(R.id.layout_content);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isChecked) item.isChecked = false;
                else item.isChecked = true;
                listener.onCheckChanged(item.isChecked);
                buildingCb.setChecked(item.isChecked);
            }
        });
        // A click on the CheckBox toggles the box itself before this runs. The handler then flips
        // isChecked and calls setChecked with it, so box and item agree. Example: an unchecked
        // item is clicked, the box becomes checked, isChecked becomes true, and setChecked(true)
        // leaves the box checked.
        buildingCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isChecked) item.isChecked = false;
                else item.isChecked = true;
                listener.onCheckChanged(item.isChecked);
                buildingCb.setChecked(item.isChecked);
            }
        });
        // Both text and state are set on every bind, so a reused row never keeps the previous
        // item's name or tick.
        buildingCb.setText(item.buildingName);
        buildingCb.setChecked(item.isChecked);
    }

    public void setListener(onCusSelectedListener listener) {
        this.listener = listener;
    }

    public interface onCusSelectedListener {
        void onCheckChanged(boolean isChecked);
    }
}
