package com.welronia.klf.modle.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welronia.base.BaseFragment;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.RobHouseAdapter;
import com.welronia.klf.entry.RobHouseBean;

import java.util.ArrayList;

/**
 * 抢房源: the first tab of BusinessHomeActivity. Lists the listings that can be grabbed, 10 per
 * page; RobHouseAdapter sends the grab and greys the row it grabbed.
 */
public class RobHouseFragment extends BaseFragment {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RobHouseAdapter houseAdapter;

    /**
     * 1-based page index. A pull-to-refresh resets it to 1 and only load-more increases it.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        // Same list layout as the house and guest message screens.
        return R.layout.activity_rob_guest;
    }

    @Override
    protected void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.rob_guest_refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.rob_guest_recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        houseAdapter = new RobHouseAdapter(R.layout.item_rob_house, new ArrayList<RobHouseBean.ValBean>());
        // The adapter toasts the grab result through this activity.
        houseAdapter.setmActivity(mContext);
        houseAdapter.bindToRecyclerView(mRecyclerView);
        houseAdapter.setEmptyView(R.layout.item_house_source_empty);
        houseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                getRobHouseList();
            }
        }, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getRobHouseList();
            }
        });
        getRobHouseList();
    }

    private void getRobHouseList() {
        ApiEngine.instance().robHouseList(currentPage, pageSize).subscribe(new CallBackSubscriber<RobHouseBean>() {
            @Override
            public void onSuccess(RobHouseBean value) {
                mRefreshLayout.setRefreshing(false);
                if (value == null || value.val == null || value.val.size() == 0) {
                    // Page 1 with nothing clears the rows, so the empty view shows.
                    if (currentPage == 1) {
                        houseAdapter.setNewData(new ArrayList<RobHouseBean.ValBean>());
                    }
                    houseAdapter.loadMoreEnd();
                } else {
                    if (currentPage == 1) {
                        houseAdapter.setNewData(value.val);
                    } else {
                        houseAdapter.addData(value.val);
                    }
                    houseAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshLayout.setRefreshing(false);
                // The failed page is asked for again on the next load-more.
                if (currentPage > 1) {
                    currentPage--;
                }
                houseAdapter.loadMoreComplete();
                ToastUtil.showInfo(mContext, e.getMessage());
            }
        });
    }
}
