/*
 * Shows the signed-in agent's profile screen: name, organization and a list of service buildings,
 * all filled from one getMyinfo request. That request is sent from initComponent, from every
 * onResume, from onActivityResult when HouseAddActivity returns RESULT_OK for request code 1001,
 * and from ADD_BUILDINGS events on the shared event bus. Because of this, one successful add can
 * start several reloads. The bus registration made in initComponent is undone in onDestroy, and
 * the add-building button hands off to HouseAddActivity with startActivityForResult.
 */
package com.welronia.klf.modle.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

public class CertificationActivity extends BaseTitleBarActivity {

    @BindView(R.id.house_recycer)
    RecyclerView houseRecyclerView;
    @BindView(R.id.text_name)
    TextView nameTv;
    @BindView(R.id.text_id_card)
    TextView cardTv;
    @BindView(R.id.text_company)
    TextView companyTv;

    /**
     * Request code passed to HouseAddActivity; onActivityResult compares it so results for other
     * requests do not trigger a reload.
     */
    private final int ADD_SERVICE_BUILDING = 1001;
    /**
     * Created in initRecyclerView; getAuthInfo's callback writes into it, so it must exist before
     * any profile response arrives.
     */
    private CertificationHouseAdapter certificationHouseAdapter;
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Registers before any ADD_BUILDINGS event can be posted; without it onBuildingChanged is
        // never reached.
        EventBusFactory.getBus().register(this);
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.account_my_info));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        // Must run before getAuthInfo, because the response handler calls setNewData on the
        // adapter this creates.
        initRecyclerView();
        getAuthInfo();
    }

    /**
     * Loads the profile and fills the views. A null response leaves the views as they are. A null
     * building list does not replace the adapter's current data; an empty one does.
     */
    private void getAuthInfo() {
        ApiEngine.instance().getMyinfo().subscribe(new CallBackSubscriber<MyInfoBean>() {
            @Override
            public void onSuccess(MyInfoBean value) {
                if (value != null) {
                    nameTv.setText(value.agentName);
                    // A null or empty organization shows as a blank label, while agentName is set
                    // as given.
                    companyTv.setText(TextUtils.isEmpty(value.orgName) ? "" : value.orgName);
                    if (value.buildNameAndTag != null) {
                        certificationHouseAdapter.setNewData(value.buildNameAndTag);
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        houseRecyclerView.setLayoutManager(layoutManager);
        houseRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not take part in nested-scroll dispatch with an
        // enclosing scrolling parent.
        houseRecyclerView.setNestedScrollingEnabled(false);
        certificationHouseAdapter = new CertificationHouseAdapter(R.layout.certification_rl_item);
        // Attaches the adapter to houseRecyclerView and lets the adapter keep a reference to that
        // view.
        certificationHouseAdapter.bindToRecyclerView(houseRecyclerView);
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,CertificationActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }


    @OnClick({R.id.text_add_service_house})
    public void actionClick(View view){
        switch (view.getId()){
            case R.id.text_add_service_house:
                if (certificationHouseAdapter.getData().size() < 10000){
                    HouseAddActivity.startActivity(context,ADD_SERVICE_BUILDING);
                }  else {
                    ToastUtil.showInfo(context,"只能添加10个服务楼盘");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: a cancelled add, or a result for any other request, leaves the
        // list as it is.
        if (resultCode == RESULT_OK && requestCode == ADD_SERVICE_BUILDING){
            getAuthInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A building deleted from the list (CertificationHouseAdapter posts ADD_BUILDINGS) reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildingChanged(AppEvent event) {
        if (event.type == AppEvent.Type.ADD_BUILDINGS) {
            getAuthInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes away, so the bus drops its reference and stops
        // delivering events to a destroyed screen.
        EventBusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reloads the profile each time the screen comes back to the foreground, in addition to
        // the load started in initComponent.
        getAuthInfo();
        super.onResume();
    }
}
