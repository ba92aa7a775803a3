/*
 * Lists certified buildings as swipeable rows, each showing a building name and its business
 * circle, and lets the user remove one. Tapping either delete control in a row opens a confirm
 * dialog. Confirming closes that row's swipe menu and asks the server to delete the building by
 * its id. On success the adapter posts an ADD_BUILDINGS event on the shared event bus instead of
 * changing its own data, so the listeners of that event decide how the list updates.
 */
package com.welronia.klf.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.klf.R;
import com.welronia.klf.entry.MyInfoBean;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.widget.SwipeMenuLayout;

import java.util.List;

public class CertificationHouseAdapter extends BaseQuickAdapter<MyInfoBean.BuildNameAndTagBean,BaseViewHolder> {

    public CertificationHouseAdapter(int layoutResId, @Nullable List<MyInfoBean.BuildNameAndTagBean> data) {
        super(layoutResId, data);
    }

    public CertificationHouseAdapter( @Nullable List<MyInfoBean.BuildNameAndTagBean> data) {
        super(data);
    }

    public CertificationHouseAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The text and image delete controls both open the same dialog with this row's item and swipe
     * layout, so either one targets the same building.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyInfoBean.BuildNameAndTagBean item) {
        TextView buildingNameTv = helper.getView(R.id.text_building_name);
        TextView buildingAreaTv = helper.getView(R.id.text_building_area);
        TextView deleteTv = helper.getView(R.id.text_delete);
        ImageView deleteIv = helper.getView(R.id.image_delete);
        buildingNameTv.setText(item.buildingName);
        buildingAreaTv.setText(item.business_circle);
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeLayout);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDia(item,swipeMenuLayout);
            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDia(item,swipeMenuLayout);
            }
        });
    }

    /**
     * The dialog is dismissed and the swipe menu closed before the request starts, so the row
     * returns to its closed state whether the delete later succeeds or fails; a failure only shows
     * a short toast, and the adapter's list is not touched.
     */
    private void showDia(MyInfoBean.BuildNameAndTagBean item, SwipeMenuLayout swipeMenuLayout) {
        final AlertDialog ad = new AlertDialog.Builder(mContext).create();
        ad.setTitle("确定删除？");
        ad.setMessage("确定是否要移除这个服务楼盘");
        ad.setButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                ad.dismiss();
                swipeMenuLayout.quickClose();
                ApiEngine.instance().deleteAuthBuilding(item.id).subscribe(new CallBackSubscriber<NullEntity>() {
                    @Override
                    public void onSuccess(NullEntity value) {
                        EventBusFactory.getBus().post(new AppEvent<>(AppEvent.Type.ADD_BUILDINGS,true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        // The cancel button only dismisses the dialog; it sends no request and leaves the swipe
        // menu as it is.
        ad.setButton2("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ad.dismiss();
            }
        });
        ad.show();
    }
}
