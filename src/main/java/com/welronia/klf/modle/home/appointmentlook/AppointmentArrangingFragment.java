/*
 * Lists appointments that are still being arranged, paged by currentPage, which is passed straight
 * to getArrangingList. The first load runs in initView together with one-time setup. After that,
 * the list reloads only on pull-to-refresh or load-more. requestList replaces the list on page 1,
 * appends on later pages, and steps the page back when a later page fails.
 */
package com.welronia.klf.modle.home.appointmentlook;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welronia.base.BaseFragment;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.AppointmentArrangingAdapter;
import com.welronia.klf.entry.AppointmentArrangingBean;
import com.welronia.klf.widget.RecycleViewDivider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *   正在安排约带看列表
 */
public class AppointmentArrangingFragment extends BaseFragment {
    @BindView(R.id.arranging_recycler)
    RecyclerView arrangingRecyclerView;
    @BindView(com.welronia.ClientCube.R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private AppointmentArrangingAdapter arrangingAdapter;//正在安排约带看列表adapter
    private int pageSize;


    /**
     * The rows shown. Page 1 replaces this reference, and later pages append to it.
     */
    private List<AppointmentArrangingBean.DataListBean> mData = new ArrayList<>();
    private int currentPage = 1;
    private boolean flag = true;

    /**
     * @return A new instance of fragment AppointmentArrangingFragment.
     */
    public static AppointmentArrangingFragment getInstance() {
        AppointmentArrangingFragment fragment = new AppointmentArrangingFragment();

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.appointment_fragment_arranging;
    }

    @Override
    protected void initComponent() {


    }

    @Override
    protected void initView(View rootView) {
        // flag limits setup and the first request to one run per instance. The progress indicator
        // shown here is dismissed by requestList's success or error callback.
        if (flag) {
            showProgress();
            flag = false;
            initRecycler();
            //刷新
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pull-to-refresh restarts at page 1. Load-more on the refresh layout is off
                    // because the adapter handles paging.
                    currentPage = 1;
                    requestList();
                }
            });
            refreshLayout.setEnableLoadMore(false);
            requestList();
        }
    }

    private void requestList() {
        ApiEngine.instance().getArrangingList(currentPage).subscribe(new CallBackSubscriber<AppointmentArrangingBean>() {
            @Override
            public void onSuccess(AppointmentArrangingBean value) {
                dismissProgress();
                // refreshLayout is null-checked since the response can arrive after the views are
                // unbound.
                if (refreshLayout != null) refreshLayout.finishRefresh();
                // On page 1, a non-empty result becomes mData, while an empty or null result hands
                // the adapter null so its empty view shows. On later pages, rows are appended, or
                // loadMoreEnd is called when none come back.
                if (currentPage == 1) {
                    if (value.dataList != null && value.dataList.size() > 0) {
                        mData = value.dataList;
                        arrangingAdapter.setNewData(mData);
                    } else {
                        mData = null;
                        arrangingAdapter.setNewData(null);
                    }
                } else {
                    if (value.dataList != null && value.dataList.size() > 0) {
                        mData.addAll(value.dataList);
                        arrangingAdapter.notifyDataSetChanged();
                        arrangingAdapter.loadMoreComplete();
                    } else {
                        arrangingAdapter.loadMoreEnd();
                    }
                }
                // Re-enabled after each success so that load-more keeps working after a refresh.
                arrangingAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                if (refreshLayout != null) refreshLayout.finishRefresh();
                // Only a later page is rolled back. If page 2 fails, currentPage returns to 1 and
                // the next load-more asks for page 2 again. A failed first page keeps whatever was
                // shown.
                if (currentPage > 1) {
                    currentPage--;
                    arrangingAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 初始化日程列表
     */
    private void initRecycler() {
        //现实带看日程列表
        arrangingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is 10dp converted to pixels, in color_eaeaea. The adapter is bound before
        // setEmptyView(int), which inflates into the bound RecyclerView.
        arrangingRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, DisplayUtils.dp2px(mContext, 10), getResources().getColor(R.color.color_eaeaea)));
        arrangingAdapter = new AppointmentArrangingAdapter(getActivity(), R.layout.appointment_arranging_rl_item, mData);
        arrangingAdapter.bindToRecyclerView(arrangingRecyclerView);
        arrangingAdapter.setEmptyView(R.layout.item_house_source_empty);
        arrangingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is increased before the request; onError undoes the increase if the
                // request fails.
                currentPage++;
                requestList();
            }
        }, arrangingRecyclerView);
    }
}
