/*
 * Lists the user's buildings so one can be withdrawn from. initComponent builds the adapter and
 * requests the residence list, then replaces the static list with a fresh copy when a response
 * arrives. Each row hides its release button and shows a delete button that opens a confirm
 * dialog. Confirming calls the delete endpoint, and on success the matching row is removed. Once
 * no rows remain, or the back arrow is pressed, the screen finishes with RESULT_CANCELED, and
 * ResidenceActivity reloads on any result.
 */
package com.welronia.klf.modle.home.residence;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.CommomDialog;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.L;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.ResidenceListBean;

import java.util.ArrayList;
import java.util.List;

public class ResidenceDelActivity extends BaseTitleBarActivity {
    /**
     * Static, so every instance of this screen shares it; each successful load points it at a new
     * list, which the adapter then displays.
     */
    private static List<ResidenceListBean> arrayList;
    private ResidenceAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_residence_del;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.home_icon_ruzhulupandel));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        setTvLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reloads for any result code, so RESULT_CANCELED here still refreshes
                // the list behind this screen.
                Intent intent = new Intent(context, ResidenceActivity.class);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        // The adapter is created before the request so the RecyclerView has one at once; the rows
        // arrive later through setNewData.
        adapter = new ResidenceAdapter(R.layout.activity_residence_item, arrayList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ApiEngine.instance().getResidenceList().subscribe(new CallBackSubscriber<List<ResidenceListBean>>() {
            @Override
            public void onSuccess(List<ResidenceListBean> value) {
                if (value != null) {
                    // A new list is given to the adapter, so removals in Del() change the very
                    // list the adapter shows.
                    arrayList = new ArrayList<>();
                    arrayList.addAll(value);
                    adapter.setNewData(arrayList);
                }
            }

            @Override
            public void onError(Throwable e) {
                L.d("---", "v-rr-" + e);
                super.onError(e);
            }
        });

        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    class ResidenceAdapter extends BaseQuickAdapter<ResidenceListBean, BaseViewHolder> {
        public ResidenceAdapter(int layoutResId, @Nullable List<ResidenceListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResidenceListBean item) {
            GlideApp.with(mContext).asBitmap().placeholder(R.drawable.house_default_pic).load(item.getCover())
                    .into((ImageView) helper.getView(R.id.item_residence_cover));
            /*楼盘名*/
            helper.setText(R.id.item_residence_buildingName, item.getBuildingName());
            /*地址*/
            helper.setText(R.id.item_residence_address, item.getCanton() + item.getAddress());
            /*楼盘户型*/
            helper.setText(R.id.item_residence_houseTypes, item.getHouseTypes());
            /*价格*/
            helper.setText(R.id.item_residence_price, item.getPrice());
            // The row layout is shared with ResidenceActivity; here the release button is hidden
            // and the delete button shown.
            helper.setVisible(R.id.item_residence_commit, false);
            helper.setVisible(R.id.item_residence_del, true);
            helper.setOnClickListener(R.id.item_residence_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Del(item.getId());

                }
            });
        }
    }

    /**
     * 撤离
     */
    private void Del(String id) {
        // The delete request is sent only when flag is true; either way the dialog is dismissed
        // afterwards.
        CommomDialog commomDialog = new CommomDialog(context, R.style.dialog, "撤离楼盘后将无法发布楼盘动态，若要发布相关动态，请重新入驻该楼盘。确定撤离？", "再等等", "确定", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean flag) {
                if (flag) {
                    ApiEngine.instance().getResidenceDel(id).subscribe(new CallBackSubscriber<NullEntity>() {
                        @Override
                        public void onSuccess(NullEntity value) {
                            // Rows are removed only when the server code is "1", matching ids by
                            // string equality; notifyDataSetChanged then redraws every row, and
                            // the server's info text is shown whatever the code.
                            if (value.code.equals("1")) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (arrayList.get(i).getId().equals(id)) {
                                        arrayList.remove(i);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            ToastUtil.showInfo(context, value.info);
                            // Runs after every response: once the last row is gone, for example
                            // after removing the only building, the screen finishes and the caller
                            // reloads.
                            if (arrayList.size() == 0) {
                                Intent intent = new Intent(context, ResidenceActivity.class);
                                setResult(RESULT_CANCELED, intent);
                                finish();
                            }
                        }
                    });
                }
                dialog.dismiss();
            }
        });
        commomDialog.show();
    }
}
