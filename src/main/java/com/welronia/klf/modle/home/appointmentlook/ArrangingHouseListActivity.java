/*
 * Shows a paged list of houses arranged for one customer. The customer's id, name and phone arrive
 * as intent extras, and the same three values go to the adapter and to the house-picker screen
 * opened from the right-hand icon. Each page is fetched from getArrangingHouse by customer id and
 * page number. Page 1 replaces the list, later pages are appended, and a failed later page moves
 * currentPage back.
 */
package com.welronia.klf.modle.home.appointmentlook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.klf.R;
import com.welronia.klf.adapter.ArrangingHouseAdapter;
import com.welronia.klf.entry.ArrangingHouseBean;
import com.welronia.klf.entry.ArrangingHouseItem;
import com.welronia.klf.modle.customer.ChooseSecondHouseActivity;

import java.util.ArrayList;
import java.util.List;

public class ArrangingHouseListActivity extends BaseTitleBarActivity {


    @BindView(R.id.arranging_house_recycler)
    RecyclerView recycler;

    private List<ArrangingHouseItem> houseBeans = new ArrayList<>();
    private ArrangingHouseAdapter houseAdapter;
    /**
     * Customer id from the "CUSTOMER_ID" extra; it is 0 if the extra is missing.
     */
    private int id;
    private int currentPage = 1;
    private String name;
    private String mobile;


    /**
     * Opens the house picker with jumpLookSchedule set to true, plus the customer extras under the
     * same keys this screen reads.
     */
    @OnClick(R.id.iv_arranging_house_list_right)
    void onClick() {
        Intent intent = new Intent(this, ChooseSecondHouseActivity.class);
        intent.putExtra("jumpLookSchedule", true);
        intent.putExtra("CUSTOMER_ID", id);
        intent.putExtra("CUSTOMER_NAME", name);
        intent.putExtra("CUSTOMER_PHONE",mobile);
        startActivity(intent);
    }

    /**
     * The keys written here must match those read in initComponent.
     */
    public static void startActivity(Activity activity, int customerId, String customerName, String mobile) {
        Intent intent = new Intent(activity, ArrangingHouseListActivity.class);
        intent.putExtra("CUSTOMER_ID", customerId);
        intent.putExtra("CUSTOMER_NAME", customerName);
        intent.putExtra("CUSTOMER_PHONE", mobile);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arranging_house_list;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The progress indicator stays up until the first reply, and both callbacks dismiss it.
        showProgress();
        id = getIntent().getIntExtra("CUSTOMER_ID", 0);
        name = getIntent().getStringExtra("CUSTOMER_NAME");
        mobile = getIntent().getStringExtra("CUSTOMER_PHONE");
        // The title bar shows the customer's name.
        setTitleBar("", name, "", getResources().getDrawable(R.drawable.icon_back), null);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        houseAdapter = new ArrangingHouseAdapter(R.layout.item_arranging_house, houseBeans, id, name,mobile);
        houseAdapter.bindToRecyclerView(recycler);
        houseAdapter.setEmptyView(R.layout.item_house_source_empty);
        houseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; onError moves it back if the load
                // fails.
                currentPage++;
                requestList(id);
            }
        }, recycler);
        // First load, with currentPage still 1.
        requestList(id);
    }


    /**
     * The parameter has the same name as the field, and every call passes the field's value.
     */
    private void requestList(int id) {
        ApiEngine.instance().getArrangingHouse(id, currentPage).subscribe(new CallBackSubscriber<ArrangingHouseBean>() {
            @Override
            public void onSuccess(ArrangingHouseBean value) {
                dismissProgress();
                // Whether to replace or append is decided from currentPage when the reply arrives,
                // not when the request was sent.
                if (currentPage == 1) {
                    if (value.val != null && value.val.size() > 0) {
                        houseBeans = value.val;
                        houseAdapter.setNewData(houseBeans);
                    } else {
                        houseBeans = null;
                        houseAdapter.setNewData(null);
                    }
                } else {
                    if (value.val != null && value.val.size() > 0) {
                        // Appends to the list the adapter holds, then tells it to redraw; an empty
                        // page ends load-more.
                        houseBeans.addAll(value.val);
                        houseAdapter.notifyDataSetChanged();
                        houseAdapter.loadMoreComplete();
                    } else {
                        houseAdapter.loadMoreEnd();
                    }
                }
                houseAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                // A failed later page steps back, for example from 3 to 2, so the next scroll asks
                // for page 3 again.
                if (currentPage > 1) {
                    currentPage--;
                    houseAdapter.loadMoreFail();
                }
            }
        });
    }

}
