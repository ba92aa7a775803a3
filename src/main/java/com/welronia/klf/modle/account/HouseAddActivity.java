/*
 * Lets the agent tick available buildings and submit them as new service buildings. initComponent
 * starts two independent requests. One counts the buildings already added and sets maxChooseCount
 * to the slots left out of 10; the other fills the list, which the search action reloads by name.
 * A listener on the adapter keeps checkedNuM in step with the ticks, and each reload resets it to
 * 0. The submit button, throttled to one tap per 500 ms, checks the count and sends the ticked ids
 * joined by commas; on success it returns RESULT_OK, posts ADD_BUILDINGS and closes.
 */
package com.welronia.klf.modle.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.HouseChooseAdapter;
import com.welronia.klf.entry.AddedServiceBulidingsBean;
import com.welronia.klf.entry.AvaliableHouseBean;
import com.welronia.klf.entry.NullEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HouseAddActivity extends BaseTitleBarActivity {

    @BindView(R.id.text_choose_count)
    TextView chooseCountTv;

    @BindView(R.id.house_choose_recycler)
    RecyclerView chooseRecyclerView;

    @BindView(R.id.text_choose_notice)
    TextView noticeTv;

    @BindView(R.id.home_search)
    EditText searchEt;

    @BindView(R.id.button_add_building)
    Button submitBtn;

    private HouseChooseAdapter chooseAdapter;

    /**
     * Number of ticked rows. Only the adapter listener changes it, apart from the reset to 0 when
     * a new list arrives.
     */
    private int checkedNuM = 0;
    /**
     * Lowered to the slots left once getAddedBulidings answers. Until then, or if that request
     * fails, 10 applies.
     */
    private int maxChooseCount = 10; //最多只能选十个楼盘

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.account_add_house));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        initRecyclerView();
        getAddedBulidings();
        getAvailableHouse("");
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false for
                // other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String name = searchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(name)){
                        //当前为空 默认搜索全部
                        getAvailableHouse("");
                    } else {
                        getAvailableHouse(name);
                    }
                    return true;
                }
                return false;
            }
        });
        // throttleFirst passes the first tap and drops any others in the next 500 ms. The button
        // is also disabled while the request runs.
        RxView.clicks(submitBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        addServiceBuilding();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getAddedBulidings() {
        ApiEngine.instance().getAddedBuildings().subscribe(new CallBackSubscriber<AddedServiceBulidingsBean>() {
            @Override
            public void onSuccess(AddedServiceBulidingsBean value) {
                // Example: 3 buildings already added gives the notice （最多7个） and a limit of 7. Ten
                // or more gives 0, so addServiceBuilding refuses any submission. A null or empty
                // list gives 10.
                if (value != null && value.buildingList != null && value.buildingList.size() != 0) {
                    if (value.buildingList.size() >= 10) {
                        noticeTv.setText("（无法继续添加）");
                        maxChooseCount = 0;
                    } else {
                        noticeTv.setText("（最多" + (10 - value.buildingList.size()) + "个）");
                        maxChooseCount = 10 - value.buildingList.size();
                    }

                } else {
                    noticeTv.setText("（最多10个）");
                    maxChooseCount = 10;
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the limit stays at its current value, and the notice keeps its layout
                // text.
                super.onError(e);

            }
        });
    }

    /**
     * An empty name asks for every available building. An empty or null result clears the list and
     * shows the empty view. The new rows come unticked, so the ticked count starts again at 0.
     */
    private void getAvailableHouse(String projectName) {
        ApiEngine.instance().getAvaliableHouse(projectName).subscribe(new CallBackSubscriber<List<AvaliableHouseBean>>() {
            @Override
            public void onSuccess(List<AvaliableHouseBean> value) {
                checkedNuM = 0;
                chooseCountTv.setText("已选" + checkedNuM + "个小区");
                if (value == null || value.size() == 0) {
                    chooseAdapter.setNewData(new ArrayList<>());
                    chooseAdapter.setEmptyView(R.layout.item_house_source_empty);
                } else {
                    chooseAdapter.setNewData(value);
                }
            }

        });
    }


    private void initRecyclerView() {
        chooseRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        chooseAdapter = new HouseChooseAdapter(R.layout.house_choose_rl_item);
        chooseAdapter.bindToRecyclerView(chooseRecyclerView);
        // Each tick adds one and each untick subtracts one. The count is not bounded here, so the
        // limits are enforced only at submit.
        chooseAdapter.setListener(new HouseChooseAdapter.onCusSelectedListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                if (isChecked) {
                    checkedNuM++;
                } else {
                    checkedNuM--;
                }
                chooseCountTv.setText("已选"+checkedNuM+"个小区");
            }
        });
    }

    /**
     * Takes an Activity because the result comes back through startActivityForResult; the caller's
     * onActivityResult receives requestCode.
     */
    public static void startActivity(Activity context,int requestCode){
        Intent intent = new Intent(context,HouseAddActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_add;
    }


    private void addServiceBuilding() {
        if (checkedNuM <= 0) {
            ToastUtil.showInfo(this,"请先选择需要服务的楼盘！");
            return;
        }
        // Example: with 4 buildings already added the limit is 6, so 7 ticked rows are refused
        // with a toast naming 6.
        if (checkedNuM > maxChooseCount) {
            ToastUtil.showInfo(this,"最多只能选择" + maxChooseCount + "个楼盘！");
            return;
        }
        showProgress();
        // Stays disabled until one of the callbacks re-enables it, so a second submit cannot start
        // while this one runs.
        submitBtn.setEnabled(false);
        // Each ticked row adds a comma and its id, so ids 12 and 15 give ,12,15. substring(1) then
        // drops the leading comma to leave 12,15.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < chooseAdapter.getData().size(); i++) {
            if (chooseAdapter.getData().get(i).isChecked) {
                stringBuffer.append("," + chooseAdapter.getData().get(i).buildingId);
            }
        }
        String buildingIds = stringBuffer.substring(1);
        ApiEngine.instance().addServiceBuilding(buildingIds).subscribe(new CallBackSubscriber<NullEntity>() {
            @Override
            public void onSuccess(NullEntity value) {
                submitBtn.setEnabled(true);
                dismissProgress();
                // Only code 1 counts as success. Any other code hides the progress and re-enables
                // the button, but keeps the screen open with no message.
                if ("1".equals(value.code)) {
                    ToastUtil.showInfo(context,"添加成功");
                    Intent intent = new Intent();
                    // The result is set before finish, so the caller's onActivityResult sees
                    // RESULT_OK and reloads.
                    HouseAddActivity.this.setResult(Activity.RESULT_OK, intent);
                    EventBusFactory.getBus().post(new AppEvent<Boolean>(AppEvent.Type.ADD_BUILDINGS, true));
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                // The error's message is shown as is, and the screen stays open for another try.
                ToastUtil.showInfo(context,e.getMessage());
                submitBtn.setEnabled(true);
            }
        });

    }

}
