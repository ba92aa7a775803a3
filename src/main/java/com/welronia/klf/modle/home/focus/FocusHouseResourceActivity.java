/*
 * Shows a paged list of focus-house listings and reloads it from the API whenever filters, search
 * text, pull-to-refresh, scroll-to-bottom or a tab event ask for it. Every trigger sets or
 * advances currentPage and calls fetchFocusHouseList, which sends the shared requestData map. Page
 * 1 replaces the list and later pages append to it. updateFilterData rebuilds that map while
 * keeping the search text. The EventBus registration made in initComponent is released in
 * onDestroy.
 */
package com.welronia.klf.modle.home.focus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.welronia.base.BaseActivity;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.config.GlideApp;
import com.welronia.base.event.AppEvent;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.FocusHouseList;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.FilterPresenter;
import com.welronia.klf.widget.CustomFilterView;
import com.welronia.klf.widget.HouseAddPopWindow;
import com.welronia.klf.widget.SimpleDividerItemDecoration;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FocusHouseResourceActivity extends BaseActivity {
    /**
     * Key for the search text in requestData; updateFilterData keeps this entry when it rebuilds
     * the map for new filters.
     */
    private static final String BUILD_NAME = "buildName";
    @BindView(R.id.focus_header)
    ImageView mFocusHeader;
    @BindView(R.id.nav_back)
    ImageView mNavBack;
    @BindView(R.id.nav_select)
    ImageView mNavSelect;
    @BindView(R.id.search_img)
    ImageView mSearchImg;
    @BindView(R.id.et_focus_search)
    EditText mEtFocusSearch;
    @BindView(R.id.home_page_actionBar)
    RelativeLayout mHomePageActionBar;
    @BindView(R.id.cfv_focus_home)
    CustomFilterView mCfvFocusHome;
    @BindView(R.id.focus_division)
    View mFocusDivision;
    @BindView(R.id.ll_focus_house)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page sent with the next request. Filter, search, refresh and tab events reset it to 1, which
     * makes the response replace the list; load-more increments it, which makes the response
     * append.
     */
    private int currentPage = 1;
    /**
     * The item click handler indexes this field and later pages append to it, so it must stay the
     * same list that was last handed to the adapter through setNewData.
     */
    private List<FocusHouseList.ValBean> data = new ArrayList<>();
    /**
     * Holds the query sent on every fetch: pageSize, page, the search text under BUILD_NAME, and
     * whatever key/value pairs the filter panel supplies.
     */
    private HashMap<String, String> requestData;
    private CommonBaseQuickAdapter<FocusHouseList.ValBean, BaseViewHolder> mAdapter;
    /**
     * String resource ids used as the popup's entries; the popup click handler compares a clicked
     * item's tag with these to pick the screen to open.
     */
    int[] ids = {R.string.vote_select_house, R.string.apply_focus};

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FocusHouseResourceActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_focus_house_resource;
    }

    @Override protected void initComponent(Bundle savedInstanceState) {
        StatusBarUtil.tranlateStatusBar(this);
        EventBus.getDefault().register(this);
        requestData = new HashMap<>();
        // Seeds requestData with pageSize "20" (and no filters) before the first fetch at the end
        // of this method.
        updateFilterData(null);
        // Each new filter selection restarts from page 1 with the new filter set.
        new FilterPresenter(this, mCfvFocusHome).setMode(3)
                .isOpenSwitchBtn(false)
                .setSwitchState(false)
                .filterValueCall(new FilterPresenter.FilterValueCall() {
                    @Override public void filterValue(Map<String, String> value) {
                        currentPage = 1;
                        // The filters replace requestData; the search text (buildName) is kept.
                        updateFilterData(value);
                        fetchFocusHouseList();
                    }
                })
                .build();
        // textChanges emits the current text as soon as it subscribes. skipInitialValue drops that
        // first value, so opening the screen does not send a second request alongside the one
        // at the end of this method.
        RxTextView.textChanges(mEtFocusSearch)
                .skipInitialValue()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(CharSequence charSequence) {
                        currentPage = 1;
                        requestData.put(BUILD_NAME, charSequence.toString());
                        fetchFocusHouseList();
                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onComplete() {

                    }
                });
        // Pull-to-refresh reloads only page 1 and keeps the current filters and search text.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
               fetchFocusHouseList();
            }
        });
        // Turns off the refresh layout's own load-more so paging comes only from the adapter's
        // load-more listener set below.
        refreshLayout.setEnableLoadMore(false);
        mAdapter = createRlAdapter(R.layout.common_focus_house_item, data);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView is bound before setEmptyView because the empty-view layout id is
        // inflated against the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.item_house_source_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //二手房房源详情
                CommonWebViewActivity.startActivity(FocusHouseResourceActivity.this, "houseResourceIndex/" + data.get(position).id);
            }
        });
        // Scrolling to the end asks for the next page; the response for that page is appended
        // rather than replacing the list.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                currentPage++;
                fetchFocusHouseList();
            }
        },mRecyclerView);
        fetchFocusHouseList();
    }

    /**
     * Stores the page number in requestData and captures it in a final local. The response branch
     * then follows the page that was actually requested even if currentPage changes while the call
     * is in flight, so a pending page-2 reply still appends.
     */
    private void fetchFocusHouseList() {
        requestData.put("page", currentPage + "");
        final int page = currentPage;
        ApiEngine.instance()
                .getFocusHouseList(requestData)
                .subscribe(new CallBackSubscriber<FocusHouseList>() {
                    @Override public void onSuccess(FocusHouseList value) {
                        if (refreshLayout != null) refreshLayout.finishRefresh();
                        // On page 1 the list is cleared first, so a reply with no results shows
                        // the empty view and a toast instead of stale rows.
                        if (page == 1) {
                            data.clear();
                            if(value.val != null && value.val.size() > 0){
                                // The field is reassigned to the response list and that same list
                                // goes to the adapter, so later appends and click lookups use the
                                // rows being shown.
                                data = value.val;
                                mAdapter.setNewData(data);
                                ToastUtil.showInfo(FocusHouseResourceActivity.this, "总共找到" + value.totalCount + "套房源");
                            }else {
                                mAdapter.setNewData(data);
                                ToastUtil.showInfo(FocusHouseResourceActivity.this, "没有找到符合筛选条件的房源");
                            }
                        }else {
                            // For later pages, a non-empty reply is appended and closes the
                            // current load-more. An empty or null reply calls loadMoreEnd to show
                            // that there are no further pages.
                            if(value.val != null && value.val.size() > 0){
                                data.addAll(value.val);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreComplete();
                            }else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                        // Load-more is switched on after every successful reply, so paging becomes
                        // available only once a first response has arrived.
                        mAdapter.setEnableLoadMore(true);
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        if (refreshLayout != null) refreshLayout.finishRefresh();
                        // A failed request stops the refresh spinner and ends load-more, so the
                        // list does not keep asking for the page that failed.
                        mAdapter.loadMoreEnd();
                        dismissProgress();
                    }
                });
    }

    /**
     * Rebuilds requestData from scratch and keeps only the search text. For example,
     * {buildName:"A", page:"3", area:"x"} with value {price:"y"} becomes {buildName:"A",
     * pageSize:"20", price:"y"}. The page entry is added again by the next fetch. A null or empty
     * value leaves just pageSize and any search text.
     */
    private void updateFilterData(Map<String, String> value) {
        if (requestData == null) requestData = new HashMap<>();
        String buildName = requestData.get(BUILD_NAME);
        requestData.clear();
        if (buildName != null) requestData.put(BUILD_NAME, buildName);
        requestData.put("pageSize", "20");
        if (value != null && value.size() > 0) requestData.putAll(value);
    }

    /**
     * nav_back closes the screen. nav_select opens a popup whose entries lead to
     * VoteFocusHouseActivity or ApplyFocusActivity.
     */
    @OnClick({R.id.nav_back, R.id.nav_select}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.nav_select:
                HouseAddPopWindow popupWindow = new HouseAddPopWindow(this, ids);
                popupWindow.setItemClick(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The popup puts the entry's string resource id in each item view's tag,
                        // and it is unboxed to int here for the comparison with ids.
                        int buildId = (int) v.getTag();
                        if (buildId == ids[0]) {
                                VoteFocusHouseActivity.startActivity(FocusHouseResourceActivity.this);
                        } else if (buildId == ids[1]) {
                                ApplyFocusActivity.startActivity(FocusHouseResourceActivity.this);
                        }
                    }
                });
                popupWindow.showPopupWindow(view);
                break;
            default:
                break;
        }
    }

    /**
     * When the focus-house tab is chosen again, the list reloads from page 1 with the current
     * filters and search text.
     */
    @Subscribe
    public void onEventMainThread(AppEvent<Object> event) {
        if(event.type == AppEvent.Type.REFRESH_TAB_CHOSEN){
            if(event.value == CoreConstants.TabType.FOCUS_HOUSE){
                currentPage = 1;
                fetchFocusHouseList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the row adapter: each ValBean fills the cover image, title, attributes, up to three
     * feature tags, price with trend arrow, agent count, viewing record, listing dates and
     * optional selling point.
     */
    private CommonBaseQuickAdapter<FocusHouseList.ValBean, BaseViewHolder> createRlAdapter(int layoutId, List<FocusHouseList.ValBean> data) {
        return new CommonBaseQuickAdapter<FocusHouseList.ValBean, BaseViewHolder>(layoutId, data) {
            @Override protected void convert(BaseViewHolder helper, FocusHouseList.ValBean item) {
                GlideApp
                        .with(mContext)
                        .asBitmap()
                        .placeholder(R.drawable.house_default_pic)
                        .load(item.coverImage)
                        .into((ImageView) helper.getView(R.id.used_rl_img));
                // The title is the estate name followed by room, hall and bathroom counts, each
                // passed through StringUtils.checkNull with its unit.
                String houseDesc = StringUtils.checkNull(item.bedroom,"室") + StringUtils.checkNull(item.hall,"厅") + StringUtils.checkNull(item.toilet,"卫");
                helper.setText(R.id.used_rl_house_name,item.estateName + " " + houseDesc);
                String attention = StringUtils.checkNull("朝",item.orientationName," · ") + StringUtils.checkNull(item.houseArea,"㎡ · ")
                        + StringUtils.checkNull(item.currentFloor,"/") + StringUtils.checkNull(item.totalFloor,"");
                helper.setText(R.id.used_rl_attention,attention);
                List<String> featureList = item.featureList;
                // Rows are recycled, so all three tag views are hidden first; features then fill
                // them in order, and any beyond the third are ignored.
                helper.setGone(R.id.used_rl_room_type1,false);
                helper.setGone(R.id.used_rl_room_type2,false);
                helper.setGone(R.id.used_rl_room_type3,false);
                for (int i = 0; (featureList!=null) && i < featureList.size(); i++) {
                    if(0 == i){
                        helper.setVisible(R.id.used_rl_room_type1,true);
                        helper.setText(R.id.used_rl_room_type1,featureList.get(i));
                    } else if(1 == i){
                        helper.setVisible(R.id.used_rl_room_type2,true);
                        helper.setText(R.id.used_rl_room_type2,featureList.get(i));
                    } else if(2 == i){
                        helper.setVisible(R.id.used_rl_room_type3,true);
                        helper.setText(R.id.used_rl_room_type3,featureList.get(i));
                    }else {
                        break;
                    }
                }
                TextView tv = helper.getView(R.id.used_rl_room_price1);
                tv.setVisibility(View.VISIBLE);
                // An empty salePrice shows "待定"; otherwise the price is followed by "万".
                tv.setText(StringUtils.isEmpty(item.salePrice) ? "待定" : item.salePrice + "万");
                // differPriceRecord is turned into a string so the switch can match "0" (no
                // arrow), "1" (up icon) and "-1" (down icon). setBounds is needed because
                // setCompoundDrawables draws using the drawable's existing bounds.
                switch (String.valueOf(item.differPriceRecord)){
                    case "0":
                        tv.setCompoundDrawables(null, null, null, null);
                        break;
                    case "1":
                        Drawable upDrawable = mContext.getResources().getDrawable(R.drawable.icon_price_up);
                        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, upDrawable, null);
                        break;
                    case "-1":
                        Drawable lowDrawable = mContext.getResources().getDrawable(R.drawable.icon_price_low);
                        lowDrawable.setBounds(0, 0, lowDrawable.getMinimumWidth(), lowDrawable.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, lowDrawable, null);
                        break;
                }
                helper.setVisible(R.id.img_bottom_tv,true);
                helper.setText(R.id.img_bottom_tv, item.countSelledNum + "位经纪人在售");
                helper.setText(R.id.text_record,StringUtils.checkNull("近七日带看",item.visitedSevenDayCount,"次") + StringUtils.checkNull(" ,最近一次带看：",item.visitedNewTime,""));
                helper.setText(R.id.text_date,StringUtils.checkNull(item.publishTime,"挂牌") + StringUtils.checkNull(", ",item.endTime,"结束聚焦"));
                // The extra-info block is shown only when coreSellingPoint is non-empty and is
                // removed from layout otherwise, which also clears it on recycled rows.
                if(!StringUtils.isEmpty(item.coreSellingPoint)){
                    helper.setVisible(R.id.text_ext_info,true);
                    helper.setText(R.id.recommended_reason,item.coreSellingPoint);
                }else {
                    helper.setGone(R.id.text_ext_info,false);
                }
            }
        };
    }
}
