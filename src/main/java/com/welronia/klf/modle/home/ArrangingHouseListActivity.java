/*
 * Lists houses awaiting an arranged viewing for one customer, whose id, name and phone arrive as
 * extras set by startActivity. initComponent reads the extras, titles the bar with the name, gives
 * all three to the adapter and requests page 1. Each scroll to the end advances currentPage and
 * requests again with the same id. Page 1 replaces the list, later pages append, and a failed
 * later page rolls currentPage back.
 */
package com.welronia.klf.modle.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.klf.R;
import com.welronia.klf.adapter.ArrangingHouseAdapter;
import com.welronia.klf.entry.ArrangingHouseBean;
import com.welronia.klf.entry.ArrangingHouseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 待安排看房
 */

public class ArrangingHouseListActivity extends BaseTitleBarActivity {
    @BindView(R.id.arranging_house_recycler)
    RecyclerView recycler;

    private ArrangingHouseAdapter houseAdapter;
    private List<ArrangingHouseItem> houseBeans = new ArrayList<>();
    private int currentPage = 1;

    /**
     * 启动待安排看房列表页面
     * @param activity 当前界面
     * @param customerId 客户id
     * @param customerName 客户name
     * @param mobile  客户电话
     */
    public static void startActivity(Activity activity, int customerId, String customerName, String mobile) {
        // These extra keys must match the ones read in initComponent.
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
        // The progress stays on screen until the first response arrives, because
        // dismissProgress is called in onSuccess and onError.
        showProgress();
        // A missing id extra becomes 0 and is still sent to getArrangingHouse.
        final int id = getIntent().getIntExtra("CUSTOMER_ID", 0);
        final String name = getIntent().getStringExtra("CUSTOMER_NAME");
        final String mobile = getIntent().getStringExtra("CUSTOMER_PHONE");
        // The customer name becomes the bar's title, with the back icon on the left.
        setTitleBar("", name, "", this.getResources().getDrawable(R.drawable.icon_back), null);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        houseAdapter = new ArrangingHouseAdapter(R.layout.item_arranging_house, houseBeans, id, name, mobile);
        houseAdapter.bindToRecyclerView(recycler);
        houseAdapter.setEmptyView(R.layout.item_house_source_empty);
        houseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // getArrangingHouse reads currentPage directly, so it must be incremented before
                // the request.
                currentPage++;
                requestList(id);
            }
        }, recycler);
        requestList(id);
    }

    private void requestList(int id) {
        ApiEngine.instance().getArrangingHouse(id, currentPage)
                .subscribe(new CallBackSubscriber<ArrangingHouseBean>() {
                    @Override
                    public void onSuccess(ArrangingHouseBean value) {
                        dismissProgress();
                        if (currentPage == 1) {
                            if (value.val != null && value.val.size() > 0) {
                                houseBeans = value.val;
                                houseAdapter.setNewData(houseBeans);
                            } else {
                                // A null list makes the adapter show the empty view set above.
                                houseBeans = null;
                                houseAdapter.setNewData(null);
                            }
                        } else {
                            if (value.val != null && value.val.size() > 0) {
                                houseBeans.addAll(value.val);
                                houseAdapter.notifyDataSetChanged();
                                houseAdapter.loadMoreComplete();
                            } else {
                                houseAdapter.loadMoreEnd();
                            }
                        }
                        // Re-enabled after every successful response.
                        houseAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                        // Only load-more failures roll back: if page 2 fails, currentPage returns
                        // to 1, and the next scroll asks for page 2 again.
                        if (currentPage > 1) {
                            currentPage--;
                            houseAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
