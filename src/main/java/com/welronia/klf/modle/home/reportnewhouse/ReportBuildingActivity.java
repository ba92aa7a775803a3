/*
 * Lets the user pick one building, or up to ten when multi-select is on, from a paged, searchable
 * and filterable list, and hands the picks back to the calling screen as a result. All queries
 * share the requestData map: the search box sets keyWord, the filter panel replaces the other
 * keys, and each pager or refresh path sets currentPage before fetchNewHouseList runs. That method
 * reads currentPage to decide whether to replace or append rows. Selection state is the checked
 * flag on each row bean in data, ids passed in at launch are applied to rows as they are bound,
 * and submit collects the checked rows into the result intent.
 */
package com.welronia.klf.modle.home.reportnewhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.welronia.base.BaseActivity;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.HouseEntry;
import com.welronia.klf.entry.NewHouseListEntry;
import com.welronia.klf.modle.common.FilterPresenter;
import com.welronia.klf.widget.CustomFilterView;
import com.welronia.klf.widget.RecycleViewDivider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ReportBuildingActivity extends BaseActivity {

    public static int REQUEST_CODE = 1001;

    /**
     * Intent key used both ways: the launcher puts an Integer id list under it, and submit returns
     * an ArrayList of HouseEntry under the same key.
     */
    public static String CHECKED_LIST = "checked_list";

    /**
     * Intent key for the boolean that turns on multi-select; when it is absent the screen uses
     * single select.
     */
    public static String SELECT_TYPE = "select_type";

    @BindView(R.id.iv_back)
    ImageView backImg;

    @BindView(R.id.search_et)
    EditText searchEt;

    @BindView(R.id.building_filter)
    CustomFilterView buildingFilter;

    @BindView(R.id.building_srl)
    SwipeRefreshLayout srl;

    private ReportBuildingAdapter mAdapter;

    @BindView(R.id.building_recycler)
    RecyclerView recycler;

    /**
     * 1-based page of the most recent request; it is read again when a response arrives so that
     * stale pages can be dropped.
     */
    private int currentPage = 1;

    /**
     * Query parameters for every list request; the search box, filter panel, pager and swipe
     * refresh all write into this one map.
     */
    private Map<String, String> requestData = new HashMap<>();


    /**
     * Rows shown by mAdapter, which is built on this same list; each row's checked flag is the
     * selection state.
     */
    private List<NewHouseListEntry.ValBean> data = new ArrayList<>();

    /**
     * Building ids preselected by the caller; rows matching one are checked when bound, until the
     * first tap empties this list.
     */
    public ArrayList<Integer> checkedList = new ArrayList<>();

    public boolean checkMore;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_building;
    }


    @OnClick(R.id.submit_tv)
    void submit(View view) {
        // A result is only sent when at least one loaded row is checked; otherwise the screen
        // stays open.
        if (getCheckedNum() == 0) {
            ToastUtil.showInfo(this, "请选择楼盘");
            return;
        }
        Intent intent = new Intent();

        // getCheckedList parses each checked buildingId with Integer.parseInt, so a non-numeric id
        // throws here.
        intent.putExtra(CHECKED_LIST, getCheckedList());
        setResult(RESULT_OK, intent);
        finish();

    }

    @OnClick(R.id.iv_back)
    void back(View view) {
        finish();
    }

    /**
     * Launches the picker for a result; checkMore chooses multi or single select, and checkedList,
     * which may be null, gives ids to show as already checked.
     */
    public static void startActivity(Activity activity, boolean checkMore, ArrayList<Integer> checkedList, int requestCode) {

        Intent intent = new Intent(activity, ReportBuildingActivity.class);
        intent.putExtra(SELECT_TYPE, checkMore);
        intent.putIntegerArrayListExtra(CHECKED_LIST, checkedList);

        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

        // Copies the launch ids into the field list; with no extra the list stays empty.
        if (getIntent().getIntegerArrayListExtra(CHECKED_LIST) != null) {
            checkedList.clear();
            checkedList.addAll(getIntent().getIntegerArrayListExtra(CHECKED_LIST));
        }


        checkMore = getIntent().getBooleanExtra(SELECT_TYPE, false);


        // debounce waits for 1 second of no typing, and its timer runs off the main thread, so
        // observeOn brings results back before touching the UI. skip(1) drops the text emitted on
        // subscribe before debounce, so opening the screen does not send a second request
        // alongside the one at the end of this method.
        RxTextView.textChanges(searchEt).skip(1).debounce(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CharSequence>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CharSequence charSequence) {
                // A new keyword restarts paging at page 1 but keeps any filter keys already in
                // requestData.
                currentPage = 1;
                requestData.put("currentPage", String.valueOf(currentPage));
                requestData.put("keyWord", charSequence.toString());
                refreshData();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        new FilterPresenter(this, buildingFilter)
                .setMode(2)
                .isShowOneLevelTitle(false)
                .isOpenSwitchBtn(false)
                .filterValueCall(new FilterPresenter.FilterValueCall() {
                    @Override
                    public void filterValue(Map<String, String> value) {
                        // updateFilterData empties requestData first and puts back only the
                        // keyWord of the search box.
                        updateFilterData(value);
                        // Must come after updateFilterData, because that call removes currentPage
                        // from the map.
                        currentPage = 1;
                        requestData.put("currentPage", String.valueOf(currentPage));
                        refreshData();
                    }
                }).build();

        mAdapter = new ReportBuildingAdapter(R.layout.item_report_building, data);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.item_house_source_empty);
        recycler.setAdapter(mAdapter);

        recycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtils.dp2px(this, 11), getResources().getColor(R.color.color_division_bottom)));

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before fetching; the response for this page appends rows
                // instead of replacing them.
                currentPage++;
                requestData.put("currentPage", String.valueOf(currentPage));
                refreshData();
            }
        }, recycler);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Any tap empties the caller's preselection list, so from then on convert no
                // longer marks rows from it and only the rows' own flags count.
                if (checkedList.size() > 0) {
                    checkedList.clear();
                }

                if (checkMore) {
                    // With ten rows checked, tapping an unchecked row only shows a toast, while
                    // tapping a checked one still unchecks it; below ten any tap toggles.
                    if (getCheckedNum() == 10) {
                        if (!data.get(position).checked) {
                            ToastUtil.showInfo(ReportBuildingActivity.this, "最多选择10个楼盘");
                        } else {
                            data.get(position).checked = !data.get(position).checked;
                        }
                    } else {
                        data.get(position).checked = !data.get(position).checked;
                    }
                } else {


                    // Single select: tapping the checked row unchecks it and leaves nothing
                    // selected; tapping another row clears every row first, so at most one stays
                    // checked.
                    if (data.get(position).checked) {
                        data.get(position).checked = false;
                    } else {
                        clearChecked();
                        data.get(position).checked = true;
                    }

                }

                adapter.notifyDataSetChanged();
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while page 1 reloads and turned back on in onSuccess.
                mAdapter.setEnableLoadMore(false);
                currentPage = 1;
                requestData.put("currentPage", String.valueOf(currentPage));
                refreshData();
                // The spinner is hidden right after the request starts, not when the response
                // arrives.
                srl.setRefreshing(false);
            }
        });
        // requestData has no keys yet, so this first request carries neither currentPage nor
        // keyWord.
        showProgress();
        fetchNewHouseList();

    }


        /**
         * Unchecks every loaded row; single select calls it before checking the tapped row.
         */
        public void clearChecked () {
            Iterator<NewHouseListEntry.ValBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                iterator.next().checked = false;
            }
        }

        /**
         * Counts checked rows among the pages loaded so far; rows not yet fetched never count.
         */
        public int getCheckedNum () {
            int num = 0;
            for (NewHouseListEntry.ValBean valBean : data) {
                if (valBean.checked)
                    num++;
            }
            return num;
        }

        /**
         * Builds one HouseEntry per checked row in list order, so rows 3 and 7 checked give a
         * two-item list; this local list shadows the checkedList field.
         */
        public ArrayList<HouseEntry> getCheckedList () {
            ArrayList<HouseEntry> checkedList = new ArrayList<>();
            for (NewHouseListEntry.ValBean valBean : data) {
                if (valBean.checked)
                    checkedList.add(new HouseEntry(Integer.parseInt(valBean.buildingId), valBean.buildingName));
            }

            return checkedList;
        }

        /**
         * Replaces every key but keyWord, including currentPage, with the filter values.
         */
        private void updateFilterData (Map < String, String > value) {
            if (null == requestData) {
                requestData = new HashMap<>();
            }
            // keyWord is saved before clear() so that a search in progress survives a filter
            // change; a null or empty value map leaves only keyWord.
            String keyWord = requestData.get("keyWord");
            requestData.clear();
            if (null != keyWord) {
                requestData.put("keyWord", keyWord);
            }
            if (null != value && value.size() > 0) {
                requestData.putAll(value);
            }
        }

        private void refreshData () {
            fetchNewHouseList();
        }

        private void fetchNewHouseList () {

            // Snapshots the page this request is for; if page 3 is in flight and a swipe refresh
            // sets currentPage to 1, the page-3 rows are ignored when they arrive.
            final int requestPage = currentPage;
            ApiEngine.instance().fetchNewHouseList(requestData).subscribe(new CallBackSubscriber<NewHouseListEntry>() {
                @Override
                public void onSuccess(NewHouseListEntry value) {
                    // The progress dialog is dismissed even when the response is then dropped as
                    // stale.
                    dismissProgress();
                    if (requestPage != currentPage) {
                        return;
                    }
                    // Page 1 replaces all rows, and a null or empty val leaves the list empty so
                    // the empty view shows; later pages append, and an empty later page ends
                    // load-more.
                    if (currentPage == 1) {
                        if (null != value.val && value.val.size() > 0) {
                            data.clear();
                            data.addAll(value.val);
                            mAdapter.setNewData(data);
                        } else {
                            data.clear();
                            mAdapter.setNewData(data);
                        }
                    } else {
                        if (null != value.val && value.val.size() > 0) {
                            data.addAll(value.val);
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
                    // A failed request ends load-more, and currentPage keeps the number of the
                    // page that failed.
                    mAdapter.loadMoreEnd();
                }
            });
        }

        /**
         * Binds each row's image, name, area, house types and price, and syncs its check box from
         * the row's checked flag; taps are handled by the activity's item listener.
         */
        public class ReportBuildingAdapter extends BaseQuickAdapter<NewHouseListEntry.ValBean, BaseViewHolder> {

            public ReportBuildingAdapter(int layoutResId, @Nullable List<NewHouseListEntry.ValBean> data) {
                super(layoutResId, data);
            }


            @Override
            protected void convert(BaseViewHolder helper, NewHouseListEntry.ValBean item) {
                GlideApp.with(mContext)
                        .asBitmap()
                        .placeholder(R.drawable.house_default_pic)
                        .load(item.cover)
                        .into((ImageView) helper.getView(R.id.new_rl_img));
                helper.setText(R.id.new_rl_house_name, item.buildingName);
                helper.setText(R.id.rec_rl_attention,
                        StringUtils.checkNull(item.canton, "-")
                                + StringUtils.checkNull(item.address));
                String attention = StringUtils.checkNull(item.houseTypes, " ");
                helper.setText(R.id.house_des, attention);
                // An empty price or the string "0" shows "待定"; any other price is shown after "均价
                // ".
                helper.setText(R.id.unit_price,
                        !StringUtils.isEmpty(item.price) && !"0".equals(item.price) ? StringUtils.checkNull("均价 " + item.price, " 元/㎡") : "待定"
                );

                CheckBox checkBox = helper.getView(R.id.report_building_radio_btn);

                // preselect buildings whose ids were passed in by the caller
                for (Integer id : checkedList) {
                    // Ids are compared as strings against buildingId; a match only ever sets
                    // checked to true and never clears it.
                    if (String.valueOf(id).equals(item.buildingId))
                        item.checked = true;
                }

                checkBox.setChecked(item.checked);


            }

        }

    }
