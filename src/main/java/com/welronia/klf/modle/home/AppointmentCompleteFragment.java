/*
 * Shows a paged, searchable list of finished appointments for the logged-in agent, fetched with
 * getFinishedList. Every request sends the shared fieldMap. initComponent fills the paging and
 * agent fields first, and each trigger (resume, a search edit after a pause, or a scroll to the
 * end) sets currentPage in the map before calling requestList. Page 1 replaces the list, later
 * pages append, and a failed later page rolls the number back.
 */
package com.welronia.klf.modle.home;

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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 已办完
 */
public class AppointmentCompleteFragment extends BaseFragment {

    @BindView(R.id.appoint_complete_recycler)
    RecyclerView completeRecyclerView;
    @BindView(R.id.complete_search_et)
    EditText searchEt;

    /**
     * Backing list handed to the adapter; requestList reassigns it on page 1 and appends to it on
     * later pages.
     */
    private List<ArrangedListBean.ValBean> completedData = new ArrayList<>();
    private AppointCompletedAdapter completedAdapter;
    /**
     * Parameters for every request; once a search sets the search key, it stays for later paging
     * and resume reloads.
     */
    private Map<String, String> fieldMap = new HashMap<>();
    private int currentPage = 1;
    private int pageSize = 15;
    /**
     * Lets the recycler setup and the search subscription run only on the first initView call of
     * this instance.
     */
    private boolean flag = true;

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
        // Reads userId from the global login result, so a login must exist before this fragment
        // initializes.
        fieldMap.put("agentUserId", String.valueOf(GlobalVarManager.instance().mLoginResultBean.userId));
    }

    @Override
    protected void initView(View view) {
        if (flag) {
            flag = false;
            initRecyclerView();
            // skip(1) drops the value textChanges emits on subscribe, and the one-second debounce
            // keeps only the text left after a pause; quickly typing "ab" sends one request with
            // search "ab".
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
                            fieldMap.put("search", charSequence.toString());
                            // A new search restarts at page 1 so its results replace the old
                            // query's pages.
                            currentPage = 1;
                            fieldMap.put("currentPage", currentPage + "");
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
        completedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before requesting so the call asks for the next page.
                currentPage++;
                fieldMap.put("currentPage", currentPage + "");
                requestList();
            }
        }, completeRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, so the results replace the list instead of being
        // appended.
        currentPage = 1;
        fieldMap.put("currentPage", currentPage + "");
        requestList();
    }

    private void requestList() {
        ApiEngine.instance().getFinishedList(fieldMap).subscribe(new CallBackSubscriber<ArrangedListBean>() {
            @Override
            public void onSuccess(ArrangedListBean value) {
                dismissProgress();
                if (currentPage == 1) {
                    if (value.val != null && value.val.size() > 0) {
                        completedData = value.val;
                        completedAdapter.setNewData(completedData);
                    } else {
                        // An empty or missing first page clears the adapter, which then shows the
                        // empty view.
                        completedData = null;
                        completedAdapter.setNewData(completedData);
                    }
                } else {
                    if (value.val != null && value.val.size() > 0) {
                        completedData.addAll(value.val);
                        completedAdapter.notifyDataSetChanged();
                        // loadMoreComplete lets the adapter ask for another page; loadMoreEnd
                        // below marks that none follow.
                        completedAdapter.loadMoreComplete();
                    } else {
                        completedAdapter.loadMoreEnd();
                    }
                }
                completedAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                // Only load-more failures roll back: a failed page 3 returns currentPage to 2 in
                // the field and the map, so the next scroll asks for page 3 again.
                if (currentPage > 1) {
                    currentPage--;
                    fieldMap.put("currentPage", currentPage + "");
                    completedAdapter.loadMoreFail();
                }
            }
        });
    }
}
