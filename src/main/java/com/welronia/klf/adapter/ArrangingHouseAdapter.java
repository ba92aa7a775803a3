/*
 * Lists candidate houses for one customer and lets the user book a viewing of a house. The
 * customer id, name and mobile are fixed at construction. When a house's button is tapped, they go
 * with that house's building and house id to ArrangeScheduleActivity. Houses whose visitedCountSql
 * is "0" get the button's original text, background and a click handler; any other house gets a
 * grey "已带看" button with the handler removed.
 */
package com.welronia.klf.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.R;
import com.welronia.klf.entry.ArrangingHouseItem;
import com.welronia.klf.modle.home.appointmentlook.ArrangeScheduleActivity;

import java.util.List;

public class ArrangingHouseAdapter extends BaseQuickAdapter<ArrangingHouseItem, BaseViewHolder> {

    private int id;
    private String name;
    private String mobile;

    public ArrangingHouseAdapter(int layoutResId, @Nullable List<ArrangingHouseItem> data, int id, String name, String mobile) {
        super(layoutResId, data);
        this.id = id;
        this.name = name;
        this.mobile = mobile;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrangingHouseItem item) {

        // Example: estateName "C", bedroom 3, hall 2, toilet 2 gives "C 3室2厅2卫 " followed by the
        // area and price parts that are present.
        helper.setText(R.id.arranging_house_name,check(item.estateName) +" "+ check(item.bedroom, "室") + check(item.hall, "厅") + check(item.toilet, "卫 ")
                + check(item.houseArea, "㎡ ") + check(item.salePrice, "万元"));

        TextView btn = (TextView) helper.getView(R.id.arranging_take_look_tv);
        // The first bind of each button stores the layout's original text and background in a tag.
        // A recycled button that was greyed out for a visited house can then be restored later.
        if (btn.getTag(R.id.arranging_take_look_tv) == null) {
            btn.setTag(R.id.arranging_take_look_tv, new Object[]{btn.getText(), btn.getBackground()});
        }
        // visitedCountSql must be non-null, since equals is called on it. Only the exact text "0"
        // counts as not yet viewed.
        if (item.visitedCountSql.equals("0")) {
            Object[] defaults = (Object[]) btn.getTag(R.id.arranging_take_look_tv);
            btn.setText((CharSequence) defaults[0]);
            btn.setBackgroundDrawable((Drawable) defaults[1]);
            // The anonymous listener captures this bind's item, and each bind installs a new
            // listener. A recycled button therefore always books the house it currently shows.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(ArrangeScheduleActivity.Factory.getBUILDING_ID(), item.buildingId);
                    bundle.putInt(ArrangeScheduleActivity.Factory.getHOUSE_ID(), item.id);
                    bundle.putInt(ArrangeScheduleActivity.Factory.getCUSTOMER_BASE_ID(), id);
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_NAME(), name);
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_PHONE(), mobile);
                    ArrangeScheduleActivity.Factory.startActivity(mContext, bundle);
                }
            });
        } else {
            helper.setBackgroundColor(R.id.arranging_take_look_tv, mContext.getResources().getColor(R.color.color_101010));
            helper.setBackgroundRes(R.id.arranging_take_look_tv, R.drawable.shape_gray_bg);
            helper.setText(R.id.arranging_take_look_tv, "已带看");
            // The listener is removed because a recycled button may still carry the handler from
            // an earlier unvisited house.
            btn.setOnClickListener(null);
        }
    }

    /**
     * The suffix is appended only to text that is present and not the literal "null".
     */
    private String check(String str, String ext) {
        return !TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str) ? str + ext : "";
    }

    /**
     * Only positive counts are shown, with their suffix.
     */
    private String check(int num, String ext) {
        return num > 0 ? num + ext : "";
    }

    private String check(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str) ? "" : str;
    }
}
