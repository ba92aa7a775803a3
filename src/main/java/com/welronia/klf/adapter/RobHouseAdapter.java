/*
 * Binds one grabbable second-hand listing per row. Each row shows a time, a new-listing marker, a
 * cover image loaded with Glide, the name, a floor/orientation/area/district line, the first
 * construct type, total and unit prices, up to three feature tags and the grab count. Tapping the
 * enabled submit area posts a grab request through ApiEngine. Either reply shows a toast on the
 * Activity set by setmActivity, writes isGrab on the item and rebinds the whole list, which greys
 * out and disables the button once the item is grabbed.
 */
package com.welronia.klf.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.RobHouseBean;

import java.util.List;

public class RobHouseAdapter extends BaseQuickAdapter<RobHouseBean.ValBean, BaseViewHolder> {
    /**
     * Used only for the grab-result toasts; no constructor sets it, so setmActivity has to be
     * called before a grab can be tapped.
     */
    private Activity mActivity;

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public RobHouseAdapter(int layoutResId, @Nullable List<RobHouseBean.ValBean> data) {
        super(layoutResId, data);
    }

    public RobHouseAdapter(@Nullable List<RobHouseBean.ValBean> data) {
        super(data);
    }

    public RobHouseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RobHouseBean.ValBean item) {
        TextView timeTv = helper.getView(R.id.item_rob_guest_time);//时间
        ImageView newIcon = helper.getView(R.id.item_rob_new_guest_icon);//最新客源标志
        ImageView img= helper.getView(R.id.used_rl_img);//房间图片
        TextView houseName= helper.getView(R.id.used_rl_house_name);//房间名称
        TextView attention= helper.getView(R.id.used_rl_attention);//关注
        TextView attention2= helper.getView(R.id.used_rl_attention2);//关注2
        TextView price= helper.getView(R.id.used_rl_room_price1);//总价
        TextView unitPrice= helper.getView(R.id.used_rl_room_unit_price);//单价
        TextView tag1= helper.getView(R.id.text_top_tag1);//标志1
        TextView tag2= helper.getView(R.id.text_top_tag2);//标志2
        TextView tag3= helper.getView(R.id.text_top_tag3);//标志3
        RelativeLayout submit= helper.getView(R.id.item_rob_guest_submit_rl);
        TextView num= helper.getView(R.id.item_rob_guest_num);
        timeTv.setText(item.createTime);
        // Only the row at layout position 0 gets the new-listing marker, and every other row hides
        // it, so a recycled row cannot keep a stale marker.
        newIcon.setVisibility(helper.getLayoutPosition()==0?View.VISIBLE:View.GONE);
        GlideApp.with(mContext).asBitmap()
                .placeholder(R.drawable.house_default_pic)
                .load(item.imageUrl) .into(img);
        houseName.setText(item.houseName);
        String attentionStr=StringUtils.checkNull("共",item.totalFloor,"层")
                +StringUtils.checkNull(" / ",item.orientationName)+
                StringUtils.checkNull(" / ",flota2Int(item.houseArea)+"㎡")+
                    StringUtils.checkNull(" / ",item.canton);
        // Strips any " / null" text left in the joined line, so a segment that rendered as null
        // disappears instead of showing the word.
        attentionStr=attentionStr.replace(" / null","");
        attention.setText(attentionStr);
        if (item.constructTypes!=null && item.constructTypes.size()!=0){
            attention2.setVisibility(View.VISIBLE);
            attention2.setText(item.constructTypes.get(0));
        }else {
            attention2.setVisibility(View.GONE);
        }
        price.setText(flota2Int(item.salePrice)+"万");
        unitPrice.setText(flota2Int(item.houseUnitPrice)+"元/㎡");

        if (item.featureList!=null && item.featureList.size()!=0){
            // recycled views may have had tags hidden by an earlier item
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.VISIBLE);
            // Lists of three or more tags all show only the first three entries; sizes 1 and 2
            // hide the unused views after they were all made visible above.
            switch (item.featureList.size()){
                case 1:
                    tag1.setText(item.featureList.get(0));
                    tag2.setVisibility(View.GONE);
                    tag3.setVisibility(View.GONE);
                    break;
                case 2:
                    tag1.setText(item.featureList.get(0));
                    tag2.setText(item.featureList.get(1));
                    tag3.setVisibility(View.GONE);
                    break;
                    default:
                        tag1.setText(item.featureList.get(0));
                        tag2.setText(item.featureList.get(1));
                        tag3.setText(item.featureList.get(2));
                        break;
            }
        }else {
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
        }
        // A grabbed item keeps its old click listener, but the disabled view does not deliver
        // clicks, so no second request is sent.
        if (item.isGrab){
            submit.setEnabled(false);
            submit.setBackgroundResource(R.drawable.shape_item_rob_guest_grey);
        }else {
            submit.setEnabled(true);
            submit.setBackgroundResource(R.drawable.shape_item_rob_guest);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both ids are turned into strings by concatenation before they are passed to
                    // the request.
                    ApiEngine.instance().saveGrabHouse(""+item.id,""+item.secondHandHouseId)
                            .subscribe(new CallBackSubscriber<NullEntity>() {
                                @Override
                                public void onSuccess(NullEntity value) {
                                    ToastUtil.showInfo(mActivity,"恭喜你，已抢到该房源");
                                    // The flag is written on the list item itself, and
                                    // notifyDataSetChanged rebinds every row, so this row is
                                    // redrawn through the isGrab branch with the grey background.
                                    item.isGrab=true;
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showInfo(mActivity,e.getMessage());
                                    // A failed grab leaves the item grabbable, so the button stays
                                    // enabled for another try.
                                    item.isGrab=false;
                                    notifyDataSetChanged();
                                }
                            });
                }
            });
        }
        // The row's format string receives the grab count as a string argument.
        num.setText(String.format(mContext.getResources().getString(R.string.string_item_rob_house_num),""+item.grabCount));
    }

    /**
     * Shows a float without a trailing ".0": 120.0f becomes "120", while 120.5f stays "120.5".
     * Float.toString uses exponent form from 10^7 up, and a value like 1.0E7 does not end in ".0",
     * so it keeps that form.
     */
    private String flota2Int(float date) {
        String returnString = date + "";
        if (returnString.endsWith(".0")) {
            returnString = ((int) (date)) + "";
        }
        return returnString;
    }
}
