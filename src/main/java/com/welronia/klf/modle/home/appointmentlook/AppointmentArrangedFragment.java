/*
 * Lists appointments that are arranged but not yet shown, 15 per page, with popups to filter by
 * schedule status and change the sort order. Every request parameter lives in fieldMap.
 * initComponent seeds it, and each refresh, resume, load-more and filter choice edits it before
 * calling requestList. requestList replaces the list on page 1, appends on later pages, and rolls
 * the page back when a later page fails. The recycler and refresh listener are set up once,
 * guarded by flag, while onResume reloads page 1 every time.
 */
package com.welronia.klf.modle.home.appointmentlook;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welronia.base.BaseFragment;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalVarManager;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.LogUtil;
import com.welronia.base.utils.PopupWindowUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.AppointmentArrangedAdapter;
import com.welronia.klf.entry.ArrangedListBean;
import com.welronia.klf.entry.FilterBean;
import com.welronia.klf.widget.RecycleViewDivider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentArrangedFragment extends BaseFragment {
    @BindView(R.id.arranged_recycler)
    RecyclerView arrangedRecyclerView;
    @BindView(com.welronia.ClientCube.R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.arrange_status_tv)
    TextView statusTv;
    @BindView(R.id.arrange_sort_tv)
    TextView sortTv;

    private AppointmentArrangedAdapter arrangedAdapter;//已安排未带看的列表adapter
    /**
     * Popup options as key/label pairs. The first entry of each list is the generic label shown
     * before any choice.
     */
    private List<FilterBean> statusList = new ArrayList<>();
    private List<FilterBean> sortList = new ArrayList<>();
    private boolean flag = true;

    private List<ArrangedListBean.ValBean> arrangedListData = new ArrayList<>();//已安排未带看数据集合
    /**
     * currentPage must match fieldMap's "currentPage" entry, because the request reads the map and
     * not this field. Every place that changes one also updates the other.
     */
    private int currentPage = 1;
    private int pageSize = 15;
    private Map<String, String> fieldMap = new HashMap<>();

    public static AppointmentArrangedFragment getInstance() {
        AppointmentArrangedFragment fragment = new AppointmentArrangedFragment();

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.appointment_fragment_arranged;
    }

    @Override
    protected void initComponent() {
        // The lists are cleared first so that running this again does not duplicate options.
        statusList.clear();
        sortList.clear();
        statusList.add(new FilterBean("0", "日程状态"));
        statusList.add(new FilterBean("1", "待客户确认"));
        statusList.add(new FilterBean("2", "客户已确认"));
        sortList.add(new FilterBean("1", "排序"));
        sortList.add(new FilterBean("1", "约带看时间由近及远"));
        sortList.add(new FilterBean("2", "约带看时间由远及近"));

        // Initial parameters are page 1, 15 rows, the logged-in user's id, order "1" and schedule
        // "0". These are the same keys the first entries of sortList and statusList carry.
        fieldMap.put("currentPage", currentPage + "");
        fieldMap.put("pageSize", pageSize + "");
        fieldMap.put("agentUserId", String.valueOf(GlobalVarManager.instance().mLoginResultBean.userId));
        fieldMap.put("order", "1");
        fieldMap.put("schedule", "0");
    }

    private void requestList() {
        ApiEngine.instance().getArrangedList(fieldMap).subscribe(new CallBackSubscriber<ArrangedListBean>() {
            @Override
            public void onSuccess(ArrangedListBean value) {
                dismissProgress();
                // refreshLayout is null-checked because the response can arrive after the views
                // are unbound.
                if (refreshLayout != null) refreshLayout.finishRefresh();
                // Page 1 replaces the data. A non-empty result becomes the list, and an empty or
                // null result hands the adapter null so that its empty view shows.
                if (currentPage == 1) {
                    if (value.val != null && value.val.size() > 0) {
                        arrangedListData = value.val;
                        arrangedAdapter.setNewData(arrangedListData);
                    } else {
                        arrangedListData = null;
                        arrangedAdapter.setNewData(arrangedListData);
                    }
                } else {
                    // A later page is appended and load-more is marked complete. An empty page
                    // calls loadMoreEnd, which stops further load-more requests.
                    if (value.val != null && value.val.size() > 0) {
                        arrangedListData.addAll(value.val);
                        arrangedAdapter.notifyDataSetChanged();
                        arrangedAdapter.loadMoreComplete();
                    } else {
                        arrangedAdapter.loadMoreEnd();
                    }
                }
                // Load-more is re-enabled after every successful response, whichever branch ran.
                arrangedAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                if (refreshLayout != null) refreshLayout.finishRefresh();
                // Only a failed later page is rolled back. If page 3 fails, currentPage and the
                // map go back to 2, so the next load-more asks for page 3 again. A failed page 1
                // leaves the shown data as it was.
                if (currentPage > 1) {
                    currentPage--;
                    fieldMap.put("currentPage", currentPage + "");
                    arrangedAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        // flag limits recycler setup and listener registration to the first initView call for this
        // instance. Repeated calls therefore add no second divider or adapter.
        if (flag) {
            flag = false;
            initRecycler();
            //刷新
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    currentPage = 1;
                    fieldMap.put("currentPage", currentPage + "");
                    requestList();
                }
            });
            // The refresh layout only handles pull-to-refresh; paging comes from the adapter's
            // load-more listener.
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume执行...");
        // Reloads on every resume from page 1, using whatever filters are currently held in fieldMap.
        currentPage = 1;
        fieldMap.put("currentPage", currentPage + "");
        requestList();
    }

    /**
     * 初始化日程列表
     */
    private void initRecycler() {
        //现实带看日程列表
        arrangedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is 10dp converted to pixels, drawn in color_eaeaea.
        arrangedRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, DisplayUtils.dp2px(mContext, 10), getResources().getColor(R.color.color_eaeaea)));
        arrangedAdapter = new AppointmentArrangedAdapter(getActivity(), R.layout.appointment_arranged_rl_item, arrangedListData);
        // The adapter is bound to the RecyclerView before setEmptyView(int), because that overload
        // inflates the layout into the bound view.
        arrangedAdapter.bindToRecyclerView(arrangedRecyclerView);
        arrangedAdapter.setEmptyView(R.layout.item_house_source_empty);
        arrangedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances to the next page and writes it to fieldMap before requesting. onError
                // undoes the step if that page fails.
                currentPage = currentPage + 1;
                fieldMap.put("currentPage", currentPage + "");
                requestList();
            }
        }, arrangedRecyclerView);
    }

    @OnClick({R.id.arrange_sort_tv, R.id.arrange_status_tv})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.arrange_status_tv://请求日历状态
                // Choosing a status stores its key under "schedule", shows its label, and restarts
                // from page 1 with a progress indicator. Picking the first entry sets schedule
                // back to "0".
                PopupWindowUtil.showPopupBelowBtn(getContext(), statusTv, statusList, new PopupWindowUtil.OnFilterSelectListener() {
                    @Override
                    public void onSelected(String key, String value) {
                        statusTv.setText(value);
                        fieldMap.put("schedule", key);
                        currentPage = 1;
                        fieldMap.put("currentPage", currentPage + "");
                        showProgress();
                        requestList();
                    }
                });
                break;
            case R.id.arrange_sort_tv://请求排序方式
                // Sorting works the same way through "order". The third entry sets order to "2",
                // and either of the first two sets "1".
                PopupWindowUtil.showPopupBelowBtn(getContext(), sortTv, sortList, new PopupWindowUtil.OnFilterSelectListener() {
                    @Override
                    public void onSelected(String key, String value) {
                        sortTv.setText(value);
                        fieldMap.put("order", key);
                        currentPage = 1;
                        fieldMap.put("currentPage", currentPage + "");
                        showProgress();
                        requestList();
                    }
                });
                break;
        }
    }
}
