/*
 * Shows a paged, pull-to-refresh list of new housing projects loaded through ApiEngine and
 * narrowed by values from a FilterPresenter. Filter changes, swipe refresh and load-more each set
 * currentPage and call fetchNewHouseList, which sends the filter values and paging keys held in
 * the shared requestData map. Page 1 replaces beanList and later pages append to it. The adapter
 * renders rows from beanList, and its click handlers read beanList by position, so beanList must
 * stay the same list the adapter holds. initView relies on the adapter built in initComponent.
 */
package com.welronia.klf.modle.house;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welronia.base.BaseFragment;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.NewHouseListEntry;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.FilterPresenter;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;
import com.welronia.klf.modle.home.residence.ResidenceReleaseActivity;
import com.welronia.klf.widget.CustomFilterView;
import com.welronia.klf.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseFragment extends BaseFragment {


    @BindView(R.id.house_filter)
    CustomFilterView mHouseFilter;
    @BindView(R.id.rl_house_list)
    RecyclerView mRlHouseList;
    @BindView(R.id.srl_house)
    SwipeRefreshLayout mSRLHouse;

    private FilterPresenter filterPresenter;
    private CommonBaseQuickAdapter<NewHouseListEntry.ValBean, BaseViewHolder> mAdapter;
    /**
     * Backing list shared with mAdapter: a page-1 response replaces it with the response list, and
     * later pages append to it in place.
     */
    private List<NewHouseListEntry.ValBean> beanList = new ArrayList<>();
    /**
     * Query parameters for the list request: the current filter values plus currentPage and
     * pageSize, which are rewritten before every fetch.
     */
    private Map<String, String> requestData;
    /**
     * Page number to request, starting at 1. A filter change or swipe refresh resets it to 1, and
     * load-more increments it.
     */
    private int currentPage = 1;
    private static final int pageSize = 10;

    /**
     * Building names and IDs of the loaded rows, rebuilt on each report click and passed as Intent
     * extras.
     */
    private ArrayList<String> releaseListName;
    private ArrayList<String> releaseListId;


    @Override
    public int getLayoutId() {
        return R.layout.house_fragment_new;
    }

    @Override
    protected void initComponent() {
        this.requestData = new HashMap<>();
        // The adapter is created over the current beanList instance, so in-place appends to
        // beanList are seen by the adapter.
        this.mAdapter = createRlAdapter(R.layout.house_new_rl_item,beanList);
    }

    /**
     * 根据条件刷新数据
     */
    private void refreshData() {
        fetchNewHouseList();
    }

    /**
     * 筛选点击回调
     */
    private void updateFilterData(Map<String, String> value) {
        if (this.requestData == null) {
            this.requestData = new HashMap<>();
        }
        // Clearing first drops keys from the previous filter that the new selection leaves out.
        // The paging keys removed here are put back by fetchNewHouseList.
        this.requestData.clear();
        if (value != null && value.size() > 0) {
            this.requestData.putAll(value);
        }
    }

    @Override
    protected void initView(View rootView) {

        this.filterPresenter = new FilterPresenter(mContext, mHouseFilter)
                .setMode(2).isOpenSwitchBtn(false)
                .filterValueCall(new FilterPresenter.FilterValueCall() {
                    @Override
                    public void filterValue(Map<String, String> value) {
                        // A new filter starts again from page 1, so its response replaces the list
                        // instead of appending.
                        currentPage = 1;
                        updateFilterData(value);
                        refreshData();
                    }
                }).build();
        this.mRlHouseList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is bound to the RecyclerView before setEmptyView, so the empty layout has a
        // parent to inflate into.
        this.mAdapter.bindToRecyclerView(mRlHouseList);
        this.mAdapter.setEmptyView(R.layout.item_house_source_empty);
        this.mRlHouseList.setAdapter(mAdapter);
        this.mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        this.mRlHouseList.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, DisplayUtils.dp2px(mContext, 11.0f),
                getResources().getColor(R.color.color_division_bottom)));
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes beanList directly, which lines up with the adapter rows
                // because both use the same list.
                NewHouseListEntry.ValBean bean = beanList.get(position);
                CommonWebViewActivity.startActivity(mContext, "newHouseDetail" + "/" + bean.buildingId);
            }
        });
        // Fires for child views registered with addOnClickListener in convert, here
        // R.id.report_guest. hmfBuildingId must parse as an int, or parseInt throws
        // NumberFormatException.
        this.mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String buildingName = beanList.get(position).buildingName;
                int id = Integer.parseInt(beanList.get(position).getHmfBuildingId());
                HouseNewActivity.startActivity(getContext(),buildingName,id);
            }
        });
        this.mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page; a non-empty response is appended to beanList.
                currentPage += 1;
                refreshData();
            }
        }, this.mRlHouseList);
        this.mSRLHouse.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays disabled while page 1 reloads, so a scroll cannot request the
                // next page of the old list. The success callback turns it back on.
                mAdapter.setEnableLoadMore(false);
                currentPage = 1;
                refreshData();
                // The refresh spinner is hidden as soon as the request starts, not when the
                // response arrives.
                mSRLHouse.setRefreshing(false);
            }
        });
        // Initial load of page 1, using whatever filter values requestData holds at this point.
        fetchNewHouseList();
    }

    /**
     * 新房列表接口
     */
    private void fetchNewHouseList() {
        // Paging values are sent as strings. For example, page 2 sends currentPage "2" and
        // pageSize "10".
        this.requestData.put("currentPage", "" + this.currentPage);
        this.requestData.put("pageSize", "" + pageSize);
        // Records which page this request asked for, so the callback can tell whether paging has
        // moved on since.
        final int requestPage = this.currentPage;
        ApiEngine.instance().fetchNewHouseList(requestData)
                .subscribe(new CallBackSubscriber<NewHouseListEntry>() {
                    @Override
                    public void onSuccess(NewHouseListEntry value) {
                        L.d("---","---aaadasd--"+new Gson().toJson(value));
                        // Drops stale responses. If a load-more for page 3 is in flight and the
                        // user swipe-refreshes, currentPage becomes 1, so the page-3 result is
                        // discarded.
                        if (requestPage != currentPage) {
                            return;
                        }

                        if (currentPage == 1) {
                            if (value.val != null && value.val.size() > 0) {
                                // beanList is reassigned to the response list so that the click
                                // handlers and later appends work on the adapter's new data.
                                beanList = value.val;
                                mAdapter.setNewData(beanList);

                            } else {
                                beanList = value.val;
                                mAdapter.setNewData(beanList);
                            }
                        } else {
                            // Later pages append in place. An empty or null page calls
                            // loadMoreEnd, which tells the adapter there is no more data.
                            if (value.val != null && value.val.size() > 0) {
                                beanList.addAll(value.val);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                        mAdapter.setEnableLoadMore(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                        // On failure, load-more is ended for the current list.
                        mAdapter.loadMoreEnd();
                    }
                });
    }

    private CommonBaseQuickAdapter<NewHouseListEntry.ValBean, BaseViewHolder> createRlAdapter(int layoutId,
                                                                                              List<NewHouseListEntry.ValBean> data) {
        return new CommonBaseQuickAdapter<NewHouseListEntry.ValBean, BaseViewHolder>(layoutId, data) {

            @Override
            protected void convert(BaseViewHolder helper, NewHouseListEntry.ValBean item) {
                GlideApp.with(mContext)
                        .asBitmap()
                        .placeholder(R.drawable.house_default_pic)
                        .load(item.cover)
                        .into((ImageView) helper.getView(R.id.new_rl_img));

                helper.setText(R.id.new_rl_house_name, item.getBuildingName());


                // The new_rl_ruzhu marker is shown only when the stored user_citycode is "0431"
                // and the item's type is "0"; otherwise it is removed from layout.
                if (GlobalSPUtils.getString("user_citycode").equals("0431") && item.type.equals("0")){
                    helper.getView(R.id.new_rl_ruzhu).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.new_rl_ruzhu).setVisibility(View.GONE);
                }

                // The address line is the canton followed by the address, each passed through
                // StringUtils.checkNull.
                String address = StringUtils.checkNull(item.canton, "-") + StringUtils.checkNull(item.address);
                helper.setText(R.id.rec_rl_attention, address);

                String attention = StringUtils.checkNull(item.houseTypes);
                helper.setText(R.id.house_des, attention);

                String price;
                // Empty prices, or prices starting with "0" such as "0" or "0.00", show 待定. A
                // price like "12000" produces text that begins "均价 12000".
                if (!StringUtils.isEmpty(item.price) && !item.price.startsWith("0")) {
                    price = StringUtils.checkNull("均价 " + item.price, " 元/㎡");
                } else {
                    price = "待定";
                }
                helper.setText(R.id.unit_price, price);

                String content;
                // A percentage commission wins over a fixed amount. For example, agentPercentage
                // "1.5" renders 按成交总价的 1.5% 提成, with the figure wrapped in a font colour tag.
                if (!StringUtils.isEmpty(item.agentPercentage)) {
                    content = "按成交总价的 <font color=#d43a75>" + item.agentPercentage + "% </font>提成";
                } else if (!StringUtils.isEmpty(item.agentFixedAmount)) {
                    content = "按 <font color=#d43a75>" + item.agentFixedAmount + " 元/套</font> 提成";
                } else {
                    content = "佣金待定";
                }

                // Html.fromHtml turns the font tag into a coloured span in the TextView.
                helper.setText(R.id.price_tv, Html.fromHtml(content));

//                佣金点击
                helper.addOnClickListener(R.id.report_guest);
//                报备点击
                helper.setOnClickListener(R.id.report_commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When user_citycode is not "0431", the report button does nothing.
                        if (GlobalSPUtils.getString("user_citycode").equals("0431")) {
                            //跳转报备

                            releaseListName = new ArrayList<>();
                            releaseListId = new ArrayList<>();
                            // Passes the name and ID of every loaded row, along with the tapped
                            // row's own name and ID.
                            for (int i = 0; i < beanList.size(); i++) {
                                releaseListName.add(beanList.get(i).buildingName);
                                releaseListId.add(beanList.get(i).hmfBuildingId);
                            }
                            Intent i = new Intent(mContext, ResidenceReleaseActivity.class);
                            i.putStringArrayListExtra("releaseListName", releaseListName);
                            i.putStringArrayListExtra("releaseListId", releaseListId);
                            i.putExtra("name",item.getBuildingName());
                            i.putExtra("id",item.getHmfBuildingId());
                            startActivity(i);

                        }
                    }
                });
            }
        };
    }
}
