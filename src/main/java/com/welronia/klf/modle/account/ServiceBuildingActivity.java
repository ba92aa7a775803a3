/*
 * Lists the agent's service buildings and lets the user add more. initComponent registers with the
 * event bus, sets up the title bar and the RecyclerView with its adapter, then loads the list
 * through getMyinfo. Each ADD_BUILDINGS event reloads the list, and the bus registration is
 * released in onDestroy.
 */
package com.welronia.klf.modle.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CertificationHouseAdapter;
import com.welronia.klf.entry.MyInfoBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceBuildingActivity extends BaseTitleBarActivity {


    @BindView(R.id.house_recycer)
    RecyclerView houseRecyclerView;

    /**
     * Holds the buildings shown; its data size also enforces the add limit.
     */
    private CertificationHouseAdapter certificationHouseAdapter;

    /**
     * Passed to HouseAddActivity.startActivity; this class has no onActivityResult, so the list
     * refreshes through the ADD_BUILDINGS event instead.
     */
    private final int ADD_SERVICE_BUILDING=1001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_building;
    }


    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Registered before the first load so that an event posted while this screen is open
        // triggers a reload; the matching unregister is in onDestroy.
        EventBusFactory.getBus().register(this);
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.account_service_house));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        initRecyclerView();
        getAuthInfo();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        houseRecyclerView.setLayoutManager(layoutManager);
        houseRecyclerView.setHasFixedSize(true);
        houseRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is given the row layout and attached to the RecyclerView; getAuthInfo later
        // replaces its data.
        certificationHouseAdapter = new CertificationHouseAdapter(R.layout.certification_rl_item);
        certificationHouseAdapter.bindToRecyclerView(houseRecyclerView);
    }


    private void getAuthInfo() {
        // Only a successful response touches the list; a null body or null buildNameAndTag leaves
        // the current rows in place.
        ApiEngine.instance().getMyinfo().subscribe(new CallBackSubscriber<MyInfoBean>() {
            @Override
            public void onSuccess(MyInfoBean value) {
                // An empty list is set too, so the last building deleted leaves the list.
                if(value != null && value.buildNameAndTag != null) {
                    certificationHouseAdapter.setNewData(value.buildNameAndTag);

                }
            }
        });
    }

    @OnClick(R.id.text_add_service_house)
    public void actionClick(View view){
        switch (view.getId()){
            //添加服务楼盘
            case R.id.text_add_service_house:
                // The limit is checked against the current row count: with 9,999 rows the add
                // screen opens, and at 10,000 a toast is shown instead.
                if (certificationHouseAdapter.getData().size() < 10000) {
                    HouseAddActivity.startActivity(context, ADD_SERVICE_BUILDING);
                }else {
                    ToastUtil.showInfo(context, "只能添加10000个服务楼盘");
                }
                break;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ServiceBuildingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildingChanged(AppEvent event){
        // Other event types are ignored; a reload fetches the full list again rather than
        // appending one row.
        if (event.type == AppEvent.Type.ADD_BUILDINGS){
            getAuthInfo();
        }
    }



    @Override
    protected void onDestroy() {
        // Unregistered before super so no further event reaches this screen as it is destroyed.
        EventBusFactory.getBus().unregister(this);
        super.onDestroy();
    }

}
