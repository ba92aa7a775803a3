/*
 * Shows the logged-in agent's completed appointments as a paged list, with pull-to-refresh, search
 * and scroll-to-load-more. Every request sends the shared fieldMap, which holds the page, page
 * size, agent id and search term, so initComponent must fill it before onResume sends the first
 * request. Refresh, search and onResume reset to page 1 and replace the list. The adapter's
 * load-more listener moves to the next page and appends. Each response is checked against the page
 * it asked for, so replies that are out of date are dropped.
 */
package com.welronia.klf.modle.home.appointmentlook;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.welronia.base.BaseFragment;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalVarManager;
import com.welronia.klf.R;
import com.welronia.klf.adapter.AppointCompletedAdapter;
import com.welronia.klf.entry.ArrangedListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppointmentCompleteFragment extends BaseFragment {


    @BindView(R.id.appoint_complete_recycler)
    RecyclerView completeRecyclerView;
    //已完成列表信息
    private List<ArrangedListBean.ValBean> completedData = new ArrayList<>();
    private AppointCompletedAdapter completedAdapter;

    /**
     * Query parameters sent with every request. Its "currentPage" entry must be updated along with
     * the currentPage field, because requestList reads the map, not the field.
     */
    private Map<String, String> fieldMap = new HashMap<>();
    /**
     * Pages are 1-based; a load-more moves 1 to 2, and a failed load-more moves it back.
     */
    private int currentPage = 1;
    private int pageSize = 15;
    /**
     * Set to false on the first initView call and never set back, so the listeners are attached
     * once per fragment instance.
     */
    private boolean flag = true;

    @BindView(R.id.complete_search_et)
    EditText searchEt;
    @BindView(com.welronia.ClientCube.R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Returns a new fragment with no arguments; its state is built in initComponent.
     */
    public static AppointmentCompleteFragment getInstance() {
        AppointmentCompleteFragment fragment = new AppointmentCompleteFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.appointment_fragment_completed;
    }

    @Override
    protected void initComponent() {
        fieldMap.put("currentPage", currentPage + "");
        fieldMap.put("pageSize", pageSize + "");
        // Reads the stored login result directly, so the user must already be logged in when the
        // fragment is created.
        fieldMap.put("agentUserId", String.valueOf(GlobalVarManager.instance().mLoginResultBean.userId));
    }

    @Override
    protected void initView(View rootView) {
        // set up listeners only on the first call
        if (flag) {
            flag = false;
            initRecyclerView();
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Refresh goes back to page 1 but keeps any search term already in fieldMap.
                    currentPage = 1;
                    fieldMap.put("currentPage", "" + currentPage);
                    requestList();
                }
            });
            // The refresh layout's own load-more is switched off; paging comes from the adapter's
            // listener set in initRecyclerView.
            refreshLayout.setEnableLoadMore(false);
            // Debounce fires only after the text has been still for one second, and it emits off
            // the main thread, hence observeOn. skip(1) drops the text emitted on subscribe before
            // debounce, so opening the screen does not search on top of onResume's request.
            RxTextView.textChanges(searchEt)
                    .skip(1)
                    .debounce(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CharSequence>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            // The term stays in fieldMap, so later pages, refreshes and onResume
                            // reloads are all filtered by it.
                            fieldMap.put("search", charSequence.toString());
                            currentPage = 1;
                            fieldMap.put("currentPage", "" + currentPage);
                            requestList();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


    }


    private void initRecyclerView() {
        completeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        completedAdapter = new AppointCompletedAdapter(getActivity(), R.layout.appointment_complete_rl_item, completedData);
        completedAdapter.bindToRecyclerView(completeRecyclerView);
        completedAdapter.setEmptyView(R.layout.item_house_source_empty);
        // The page is advanced before the request; requestList's error handler steps it back if
        // this load fails.
        completedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                fieldMap.put("currentPage", currentPage + "");
                requestList();
            }
        }, completeRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 with the current search term.
        currentPage = 1;
        fieldMap.put("currentPage", "" + currentPage);
        requestList();
    }


    private void requestList() {
        // Holds the page this request was sent for. For example, if a page 3 load is in flight and
        // the user refreshes, currentPage becomes 1 and the late page 3 reply is ignored.
        final int requestPage = currentPage;
        ApiEngine.instance().getFinishedList(fieldMap).subscribe(new CallBackSubscriber<ArrangedListBean>() {
            @Override
            public void onSuccess(ArrangedListBean value) {
                dismissProgress();
                // The refresh spinner is stopped even for a reply that is then dropped as out of
                // date.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                // A response for a page other than the current one is out of date.
                if (requestPage != currentPage) {
                    return;
                }
                // Page 1 replaces the whole list; an empty or missing result clears the adapter so
                // its empty view is shown.
                if (requestPage == 1) {
                    if (value.val != null && value.val.size() > 0) {
                        completedData = value.val;
                        completedAdapter.setNewData(completedData);
                    } else {
                        completedData = null;
                        completedAdapter.setNewData(completedData);
                    }
                } else {
                    if (value.val != null && value.val.size() > 0) {
                        // Appends to the same list object the adapter was given in setNewData, so
                        // notifyDataSetChanged is enough to show the new rows; an empty page ends
                        // load-more instead.
                        completedData.addAll(value.val);
                        completedAdapter.notifyDataSetChanged();
                        completedAdapter.loadMoreComplete();
                    } else {
                        completedAdapter.loadMoreEnd();
                    }
                }
                // Load-more is switched back on after every accepted reply.
                completedAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                // Only a failed load-more that is still current rolls back. For example, if page 2
                // fails, currentPage returns to 1 and the next scroll asks for page 2 again. A
                // failed page 1 load changes nothing.
                if (requestPage > 1 && requestPage == currentPage) {
                    currentPage--;
                    fieldMap.put("currentPage", currentPage + "");
                    completedAdapter.loadMoreFail();
                }
            }
        });
    }


}
