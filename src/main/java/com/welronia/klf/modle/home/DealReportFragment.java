/*
 * initView sets up a plain list with a load-more footer and asks for page 1. Each load-more raises
 * pageNo by one and getDealList fetches that page and appends it, while a failure lowers pageNo
 * again. Nothing here sets pageNo back to 1, so page 1 is only ever the starting value.
 */
package com.welronia.klf.modle.home;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseFragment;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.base.utils.TimeUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.AgentBussinessBean;
import com.welronia.klf.entry.HomeReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赢单报表 tab of WinReportActivity: the agents' deals (getAgentBussiness), 10 per page with
 * load-more. getInstance takes no level, so the request sends no orgLevel and all three tabs show
 * the same list.
 */
public class DealReportFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private DealReportAdapter dealAdapter;

    /**
     * 1-based page index. Only load-more raises it, and only a failed load lowers it.
     */
    private int pageNo = 1;
    /**
     * Sent with each request as the page size and never changed.
     */
    private int pageSize = 10;

    /**
     * Takes no arguments, so every instance asks for the same data.
     */
    public static Fragment getInstance() {
        return new DealReportFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deal_report;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.deal_report_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty, so the empty view shows if page 1 brings no deals.
        dealAdapter = new DealReportAdapter(R.layout.item_business_report, new ArrayList<HomeReportBean>());
        dealAdapter.bindToRecyclerView(mRecyclerView);
        dealAdapter.setEmptyView(R.layout.item_house_source_empty);
        dealAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so after pages 1 and 2 the request asks for page 3.
                pageNo++;
                getDealList();
            }
        }, mRecyclerView);
        getDealList();
    }

    private void getDealList() {
        // The null first argument is the missing level. Only pageNo and pageSize vary between
        // requests.
        ApiEngine.instance().getAgentBussiness(null, pageNo, pageSize).subscribe(new CallBackSubscriber<AgentBussinessBean>() {
            @Override
            public void onSuccess(AgentBussinessBean value) {
                // An empty page stops any further load-more. On page 1 the rows stay empty, so the
                // empty view remains.
                if (value == null || value.dataList == null || value.dataList.size() == 0) {
                    dealAdapter.loadMoreEnd();
                } else {
                    // Page 1 replaces the rows, and later pages are appended after them.
                    if (pageNo == 1) {
                        dealAdapter.setNewData(value.dataList);
                    } else {
                        dealAdapter.addData(value.dataList);
                    }
                    dealAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolls back the page that failed, for example 3 back to 2, so the next load-more
                // asks for 3 again. Page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                // Clears the footer's loading state even on failure, so load-more can fire again.
                dealAdapter.loadMoreComplete();
                ToastUtil.showInfo(mContext, e.getMessage());
            }
        });
    }

    class DealReportAdapter extends BaseQuickAdapter<HomeReportBean, BaseViewHolder> {

        public DealReportAdapter(int layoutResId, @Nullable List<HomeReportBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeReportBean item) {
            // A dealDate of 0 or less leaves the date blank. The source reads 来自 plus the region,
            // then ·shop when a shop name is present.
            helper.setText(R.id.business_report_title_tv, StringUtils.checkNull(item.agentName))
                    .setText(R.id.business_report_tag_tv, type2String(item.businessType))
                    .setText(R.id.business_report_time_tv, item.dealDate > 0
                            ? TimeUtils.getTime(item.dealDate, TimeUtils.DATE_FORMAT_DATE) : "")
                    .setText(R.id.business_report_source_tv, "来自" + StringUtils.checkNull(item.regionName)
                            + StringUtils.checkNull("·", item.shopName, ""));
        }

        /**
         * The business type codes as HomeReportAdapter names them; any other text is shown as is.
         */
        private String type2String(String type) {
            if ("NEW_HOUSE".equals(type)) {
                return "新房业务";
            } else if ("SECOND_HOUSE".equals(type)) {
                return "二手房业务";
            } else if ("RENTAL_HOUSE".equals(type)) {
                return "出租房业务";
            }
            return StringUtils.checkNull(type);
        }
    }
}
