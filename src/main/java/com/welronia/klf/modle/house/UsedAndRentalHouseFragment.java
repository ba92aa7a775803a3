/*
 * Shows a paged, filterable list of second-hand and rental listings in a RecyclerView, fetching
 * each page through ApiEngine with one shared request map. Filter changes, pull-to-refresh and a
 * return to the fragment after a flagged action all reset currentPage to 1 and refetch, while
 * load-more increments it. fetchUsedHouseList stamps the page into requestData, and its callback
 * replaces the list for page 1 or appends to it for later pages. initView relies on initComponent
 * having already created requestData and set type, and createRlAdapter renders each row by mapping
 * server codes to labels and colored tags.
 */
package com.welronia.klf.modle.house;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseFragment;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.UsedHouseListEntry;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.FilterPresenter;
import com.welronia.klf.widget.CustomFilterView;
import com.welronia.klf.widget.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房 & 租房
 */
public class UsedAndRentalHouseFragment extends BaseFragment {
    private static final String TAG = "UsedAndRentalHouseFragment";

    @BindView(R.id.house_filter)
    CustomFilterView mHouseFilter;
    @BindView(R.id.rl_house_list)
    RecyclerView mRlHouseList;
    @BindView(R.id.srl_house_list)
    SwipeRefreshLayout mHouseSrl;
    private CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder> mAdapter;

    /**
     * Set when the user opens a detail page or an add_btn_click callback arrives; fragmentRefresh
     * consumes it to reload page 1 once.
     */
    private boolean isFreshListData = false;

    /**
     * Query parameters sent with every fetch; rebuilt by updateFilterData and given currentPage
     * just before each request.
     */
    private Map<String, String> requestData;
    private FilterPresenter filterPresenter;
    /**
     * Rows behind the adapter; the click handler reads listings from it by position, so it must
     * stay in step with what the adapter shows.
     */
    private List<UsedHouseListEntry.ValBean> data = new ArrayList<>();
    private String type;

    /**
     * ALL_BUILDING ("-1") is the isPrivate default sent when no filter overrides it, and also the
     * type fallback when the fragment has no arguments.
     */
    private final static String COMMON_BUILDING = "0";
    private final static String PRIVATE_BUILDING = "1";
    private static final String ALL_BUILDING = "-1";

    /**
     * One-based page number of the newest request; responses for any other page are discarded.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.house_fragment_used_rental;
    }

    @Override
    protected void initComponent() {
        requestData = new HashMap<>();
        requestData.put("pageSize", "20");
        updateFilterData(null);
        // Without arguments type becomes ALL_BUILDING, which matches none of the type checks in
        // initView, so there is no initial fetch and rows do not open detail pages.
        type = getArguments() == null ? ALL_BUILDING : getArguments().getString("house_type_key");
    }


    /**
     * 更新租房和二手房的筛选条件
     *
     * @param map 得到筛选的数据
     */
    private void updateFilterData(Map<String, String> map) {
        if (requestData == null)
            requestData = new HashMap<>();
        // Clearing first drops filter keys missing from the new map instead of keeping them from
        // the last filter; the defaults go in before putAll, so a map with isPrivate=1 replaces
        // the -1.
        requestData.clear();
        requestData.put("pageSize", "20");
        requestData.put("isPrivate", ALL_BUILDING);
        if (map != null && map.size() > 0)
            requestData.putAll(map);
    }

    @Override
    protected void initView(View view) {
        mAdapter = createRlAdapter(R.layout.house_used_rl_item, data);
        // The filter callback resets to page 1 before swapping the parameters, so the next
        // response replaces the list instead of appending to it.
        filterPresenter = new FilterPresenter(mContext, mHouseFilter)
                .setMode(1).setSwitchState(false)
                .isOpenSwitchBtn(false)
                .filterValueCall(new FilterPresenter.FilterValueCall() {
                    @Override
                    public void filterValue(Map<String, String> map) {
                        currentPage = 1;
                        updateFilterData(map);
                        refreshData();
                    }
                })
                .build();

        mRlHouseList.setAdapter(mAdapter);
        mRlHouseList.setLayoutManager(new LinearLayoutManager(mContext));
        if ("used_house".equals(type))
            fetchUsedHouseList();
        else if ("rental_house".equals(type))
            fetchUsedHouseList();
        else if ("rental_house".equals(type))
            fetchUsedHouseList();
        // Load-more is switched off during a pull refresh so a scroll cannot raise currentPage
        // before page 1 arrives; onSuccess switches it back on.
        mHouseSrl.setOnRefreshListener(() -> {
            mAdapter.setEnableLoadMore(false);
            currentPage = 1;
            refreshData();
            mHouseSrl.setRefreshing(false);
        });
        mAdapter.bindToRecyclerView(mRlHouseList);
        mAdapter.setEmptyView(R.layout.item_house_source_empty);
        // Only used-house rows open a detail page, keyed by houseId; setting the flag makes
        // fragmentRefresh reload page 1 when the user comes back.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if ("used_house".equals(type)) {
                isFreshListData = true;
                CommonWebViewActivity.startActivity(mContext, "houseResourceIndex/" + data.get(position).houseId);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raising the page before fetching means any earlier response still in flight
                // fails the page check in onSuccess and is dropped.
                currentPage++;
                refreshData();
            }
        }, mRlHouseList);
    }

    private void refreshData() {
        fetchUsedHouseList();
    }


    @Override
    protected void fragmentRefresh() {
        // The flag is cleared here, so each flagged event triggers one reload at most.
        if (isFreshListData) {
            currentPage = 1;
            isFreshListData = false;
            fetchUsedHouseList();
        }
    }

    @Override
    public String callBack(CallBackEntry entry) {
        if ("add_btn_click".equals(entry.action())) {
            isFreshListData = true;
        }
        return super.callBack(entry);
    }

    /**
     * 二手房列表
     */
    private void fetchUsedHouseList() {
        // The page is written into the shared map and captured in requestPage, so the callback
        // knows which page it answers even if currentPage changes meanwhile.
        requestData.put("currentPage", currentPage + "");
        final int requestPage = currentPage;
        ApiEngine.instance().fetchUsedHouseList(requestData).subscribe(new CallBackSubscriber<UsedHouseListEntry>() {
            @Override
            public void onSuccess(UsedHouseListEntry response) {
                // A response for a page that is no longer current is dropped.
                if (requestPage != currentPage)
                    return;
                // Page 1 replaces the list: on results data is pointed at the response list and
                // given to setNewData with a total-count toast; otherwise the cleared list is
                // passed and a no-match toast is shown.
                if (requestPage == 1) {
                    data.clear();
                    if (response.val != null && response.val.size() > 0) {
                        data = response.val;
                        mAdapter.setNewData(data);
                        ToastUtil.showInfo(mContext, "总共找到" + response.totalCount + "套房源");
                    } else {
                        mAdapter.setNewData(data);
                        ToastUtil.showInfo(mContext, "没有找到符合筛选条件的房源");
                    }
                } else {
                    // Later pages append; an empty page calls loadMoreEnd, which marks the end of
                    // results so no further load-more requests fire.
                    if (response.val != null && response.val.size() > 0) {
                        data.addAll(response.val);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
                // Restores load-more after a pull refresh; reached on every response that passes
                // the page check.
                mAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure ends load-more the same way an empty page does, and dismisses any
                // progress dialog.
                mAdapter.loadMoreEnd();
                dismissProgress();
            }
        });
    }

    /**
     * Builds the row adapter over the given list; convert fills one row per listing from its
     * ValBean fields.
     */
    private CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder> createRlAdapter(int layoutId, List<UsedHouseListEntry.ValBean> data) {
        return new CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder>(layoutId, data) {
            @Override
            protected void convert(BaseViewHolder helper, UsedHouseListEntry.ValBean item) {
                GlideApp.with(mContext)
                        .asBitmap()
                        .placeholder(R.drawable.house_default_pic)
                        .load(item.logo_pic)
                        .into((ImageView) helper.getView(R.id.used_rl_img));
                helper.setText(R.id.used_rl_house_name, item.houseTitle);
                // The layout line joins room counts, area, orientation and estate name, each
                // passed through StringUtils.checkNull with its unit text such as 室, 厅 or ㎡/.
                String attention = StringUtils.checkNull(item.bedroom, "室")
                        + StringUtils.checkNull(item.hall, "厅")
                        + StringUtils.checkNull(item.toilet, "卫");
                attention = StringUtils.checkNull(attention, "/")
                        + StringUtils.checkNull(item.houseArea, "㎡/")
                        + StringUtils.checkNull("朝", item.orientation, "/")
                        + StringUtils.checkNull(item.houseName);
                helper.setText(R.id.used_rl_attention, attention);
                // Status, manage type and isPrivate are passed through checkNull before the
                // emptiness tests below decide which tags show.
                String state = StringUtils.checkNull(item.houseStatus);
                String type = StringUtils.checkNull(item.manageType);
                String feature = StringUtils.checkNull(item.isPrivate);
                String stateName = "";
                // isOnline picks the status text here and its background color further down.
                if (item.isOnline) {
                    stateName = "已上线";
                } else {
                    stateName = "未上线";
                }
                if (!StringUtils.isEmpty(state)) {
                    CustomTextView view = helper.getView(R.id.used_rl_room_type1);
                    view.setVisibility(View.VISIBLE);
                    // A sold listing (已售) gets the pink and assistant-color scheme; any other
                    // non-empty status gets the base tag colors.
                    if ("已售".equals(state)) {
                        view.setBgColor(getResources().getColor(R.color.color_fff1f6));
                        view.setTextColor(getResources().getColor(R.color.colorAssistant1));
                    } else {
                        view.setBgColor(getResources().getColor(R.color.color_tag1_bg));
                        view.setTextColor(getResources().getColor(R.color.color_base));
                    }
                    view.setText(state);
                } else {
                    helper.setGone(R.id.used_rl_room_type1, false);
                }

                // This local type hides the fragment's type field; known manageType codes become
                // labels, and any other code becomes empty, which hides the second tag.
                if ("HOUSE".equals(type)) {
                    type = "住宅";
                } else if("VILLA_MANAGER".equals(type)){
                    type = "别墅";
                } else if("OFFICE".equals(type)){
                    type = "写字楼";
                } else if("SHOP".equals(type)){
                    type = "商铺";
                } else {
                    type = "";
                }
                if (!StringUtils.isEmpty(type)) {
                    helper.setVisible(R.id.used_rl_room_type2, true);
                    helper.setText(R.id.used_rl_room_type2, type);
                } else {
                    helper.setGone(R.id.used_rl_room_type2, false);
                }
                // The isPrivate value is shown unchanged as the third tag.
                if (!StringUtils.isEmpty(feature)) {
                    helper.setVisible(R.id.used_rl_room_type3, true);
                    helper.setText(R.id.used_rl_room_type3, feature);
                } else {
                    helper.setGone(R.id.used_rl_room_type3, false);
                }
                TextView stateView = helper.getView(R.id.house_state_cor);
                if (!StringUtils.isEmpty(stateName)) {
                    if (!item.isOnline) {
                        stateView.setBackgroundResource(R.color.color_btn_no_click);
                    } else {
                        stateView.setBackgroundResource(R.color.colorAssistant1);
                    }
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setText(StringUtils.checkNull(stateName));
                } else {
                    stateView.setVisibility(View.GONE);
                }

                // Both prices are always shown, with 万 for the total price and 元/㎡ for the unit
                // price.
                helper.setVisible(R.id.used_rl_room_price1, true);
                helper.setText(R.id.used_rl_room_price1, StringUtils.checkNull(item.salePrice, "万"));
                helper.setVisible(R.id.used_rl_room_price2, true);
                helper.setText(R.id.used_rl_room_price2, StringUtils.checkNull(item.houseUnitPrice, "元/㎡"));


                // Agent count and seven-day viewing count are joined directly into the text,
                // without going through checkNull.
                helper.setText(R.id.text_record, (item.selledNum + "位经纪人在售 , 近七日带看" + item.numInSevenDays + "次"));
            }
        };
    }
}
