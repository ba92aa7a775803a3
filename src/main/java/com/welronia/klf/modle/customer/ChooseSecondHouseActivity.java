/*
 * Lets the user pick second-hand houses from a paged list that can be searched and filtered, then
 * either returns the choice to the caller or opens ArrangeScheduleActivity for it. Search, filter
 * changes and paging all write to the shared requestData map, and each fetch sends it; page 1
 * replaces the list and later pages append to it. Selection lives in each row's checked flag. In
 * single mode positionChecked also tracks the choice, and in multi mode chooseCount counts checks
 * up to chooseLimit. Houses passed in as "chooseList" are re-checked on every page by matching
 * their id against houseId.
 */
package com.welronia.klf.modle.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseActivity;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.SoftInputUtils;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.HouseEntry;
import com.welronia.klf.entry.UsedHouseListEntry;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.FilterPresenter;
import com.welronia.klf.modle.home.appointmentlook.ArrangeScheduleActivity;
import com.welronia.klf.widget.CustomFilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseSecondHouseActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView backImg;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.house_filter)
    CustomFilterView mHouseFilter;
    @BindView(R.id.rl_house_list)
    RecyclerView mRlHouseList;
    @BindView(R.id.srl_house_list)
    SmartRefreshLayout mHouseSrl;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    /**
     * Built in init(); its callback rebuilds the filter params and reloads from page 1.
     */
    private FilterPresenter filterPresenter;
    private int currentPage = 1;
    private static final String ALL_BUILDING = "-1";

    /**
     * Query parameters for every fetch. Search, filter and paging all write into this one map.
     */
    private Map<String, String> requestData;
    private String type;
    /**
     * When false, the submit button is invisible, rows hide their checkbox, and tapping a row
     * opens a web page instead of selecting it.
     */
    private boolean showCheckBox;
    /**
     * True lets several rows be checked and returned together; false allows one row, tracked by
     * positionChecked.
     */
    private boolean chooseMore;
    private CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder> mAdapter;

    /**
     * Backs the adapter. Page 1 swaps in a new list through setNewData, so the field and the
     * adapter keep pointing at the same list.
     */
    private List<UsedHouseListEntry.ValBean> data = new ArrayList<>();

    public static final int REQUEST_CODE = 1001;

    /**
     * Index into data; -1 means nothing is chosen. It is reset to -1 whenever page 1 reloads.
     */
    public int positionChecked = -1;//记录选择的position
    /**
     * Starts at the number of preselected houses, so they count toward chooseLimit.
     */
    private int chooseCount = 0;//选择的个数
    private List<HouseEntry> alreadyCheckList = new ArrayList<>();

    public static final String BUILDING_ID = "building_id";
    public static final String HOUSE_ID = "house_id";

    /**
     * Replaced by the "chooseLimit" extra only when that extra is non-zero.
     */
    public int chooseLimit = 5;//选择多个时被限制的个数

    /**
     * When true, a single choice opens the scheduling screen with the customer fields below
     * instead of returning a result.
     */
    private boolean jumpLookSchedule;
    private int id;
    private String name;
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_second_house;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // On the keyboard's search action, stores the typed text as houseName, reloads from page 1
        // and hides the keyboard; returning true consumes the action, and other actions return
        // false.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    requestData.put("houseName", v.getText().toString());
                    refreshData();
                    SoftInputUtils.hideSoftInput(ChooseSecondHouseActivity.this, searchEt);
                    return true;
                }
                return false;
            }
        });

        // Houses already chosen by the caller. Their id is matched against houseId when a page
        // arrives, which sets the checked flags.
        if (getIntent().getSerializableExtra("chooseList") != null) {
            alreadyCheckList.clear();
            // The extra must hold HouseEntry objects; the unchecked cast fails at runtime
            // otherwise.
            alreadyCheckList.addAll((Collection<? extends HouseEntry>) getIntent().getSerializableExtra("chooseList"));
            chooseCount = alreadyCheckList.size();
        }
        showCheckBox = getIntent().getBooleanExtra("showCheckBox", true);
        chooseMore = getIntent().getBooleanExtra("chooseMore", false);
        jumpLookSchedule = getIntent().getBooleanExtra("jumpLookSchedule",false);
        id = getIntent().getIntExtra("CUSTOMER_ID",0);
        name = getIntent().getStringExtra("CUSTOMER_NAME");
        mobile = getIntent().getStringExtra("CUSTOMER_PHONE");

        // A missing extra reads as 0 and keeps the default: no extra gives 5, and an extra of 3
        // gives 3.
        if (getIntent().getIntExtra("chooseLimit", 0) != 0) {
            chooseLimit = getIntent().getIntExtra("chooseLimit", 0);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        submitTv.setVisibility(showCheckBox ? View.VISIBLE : View.INVISIBLE);
        // The map is created here, after the search listener is set but before init() runs its
        // first fetch, which needs it.
        requestData = new HashMap<>();
        requestData.put("isPrivate", "-1");
        type = "used_house";
        init();
    }

    @OnClick({R.id.iv_back, R.id.submit_tv})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    /**
     * In multi mode, returns every checked row in the loaded data under "checkList". In single
     * mode, uses positionChecked. Both show a toast and stay open when nothing is chosen.
     */
    private void submit() {
        if (data == null || data.size() == 0) {
            ToastUtil.showInfo(context, "无数据可供选择");
            return;
        }
        if (chooseMore) {
            List<UsedHouseListEntry.ValBean> checkedList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).checked) {
                    checkedList.add(data.get(i));
                }
            }
            if(checkedList.size() == 0){
                ToastUtil.showInfo(this,"请选择楼盘");
            }else {
                Intent intent = new Intent();
                intent.putExtra("checkList", (Serializable) checkedList);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else {
            if(positionChecked == -1){
                ToastUtil.showInfo(this,"请选择楼盘");
            }else {
                int buildingId = data.get(positionChecked).buildingId;
                int houseId = data.get(positionChecked).houseId;
                /**
                 * 跳转预约看房
                 */
                if(jumpLookSchedule){
                    Bundle bundle = new Bundle();
                    bundle.putInt(ArrangeScheduleActivity.Factory.getBUILDING_ID(), buildingId);
                    bundle.putInt(ArrangeScheduleActivity.Factory.getHOUSE_ID(), houseId);
                    bundle.putInt(ArrangeScheduleActivity.Factory.getCUSTOMER_BASE_ID(), id);
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_NAME(), name);
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_PHONE(), mobile);
                    ArrangeScheduleActivity.Factory.startActivity(this, bundle);
                }else {
                    // The result carries only the two ids, under the BUILDING_ID and HOUSE_ID
                    // keys.
                    Intent intent = new Intent();
                    intent.putExtra(BUILDING_ID, buildingId);
                    intent.putExtra(HOUSE_ID, houseId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Rebuilds the params from scratch. The houseName of the search box and isPrivate "-1" are put
     * back so they survive every filter change.
     */
    private void updateFilterData(Map<String, String> value) {
        if (requestData == null) {
            requestData = new HashMap<>();
        }
        String houseName = requestData.get("houseName");
        // Old filter keys go away here, and so do currentPage and houseStatus, which
        // fetchUsedHouseList puts back. Example: value {"a":"1"} with houseName "x" leaves
        // houseName x, isPrivate -1 and a 1.
        requestData.clear();
        if (houseName != null) {
            requestData.put("houseName", houseName);
        }
        requestData.put("isPrivate", "-1");
        if (value != null && value.size() > 0) {
            requestData.putAll(value);
        }
    }

    /**
     * Creates the adapter over data and the filter presenter, then loads page 1. After that it
     * wires pull-to-refresh, row taps and load-more.
     */
    private void init() {
        mAdapter = createRlAdapter(R.layout.house_used_choose_rl_item, data);
        filterPresenter = new FilterPresenter(context, mHouseFilter)
                .setMode(1)
                .isOpenSwitchBtn(false)
                .filterValueCall(new FilterPresenter.FilterValueCall() {
                    @Override
                    public void filterValue(Map<String, String> value) {
                        updateFilterData(value);
                        currentPage = 1;
                        refreshData();
                    }
                })
                .build();
        mRlHouseList.setAdapter(mAdapter);
        mRlHouseList.setLayoutManager(new LinearLayoutManager(context));

        // A "keyWord" extra fills the search box and goes into houseName before the first fetch,
        // so the first page is already filtered by it.
        String keyStr = getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyStr)) {
            searchEt.setText(keyStr);
            requestData.put("houseName", keyStr);
        }
        fetchUsedHouseList();

        // Paging goes through the adapter's load-more listener, not through the refresh layout's
        // pull-up.
        mHouseSrl.setEnableLoadMore(false);
        mHouseSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh drops the preselection, so those houses are no longer
                // re-checked, and the selection count restarts from zero.
                alreadyCheckList.clear();
                currentPage = 1;
                chooseCount = 0;
                refreshData();
            }
        });
        mAdapter.bindToRecyclerView(mRlHouseList);
        mAdapter.setEmptyView(R.layout.item_house_source_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Multi mode toggles the tapped row and refuses a new check once chooseCount
                // equals chooseLimit. Example: with limit 5 and 2 preselected, three more checks
                // succeed and the fourth shows a toast. Single mode either checks the row,
                // unchecks it when it is tapped again, or moves the check from the old row to this
                // one.
                if (showCheckBox) {
                    if (chooseMore) {
                        if (data.get(position).checked) {
                            data.get(position).checked = false;
                            chooseCount--;
                        } else {

                            if (chooseCount==chooseLimit){
                                ToastUtil.showInfo(context,"选择的楼盘不能超过"+chooseLimit+"个");
                                return;
                            }

                            data.get(position).checked = true;
                            chooseCount++;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (positionChecked == -1) {
                            positionChecked = position;
                            data.get(position).checked = true;
                        } else if (positionChecked == position) {
                            data.get(position).checked = false;
                            positionChecked = -1;
                        } else {
                            data.get(positionChecked).checked = false;
                            data.get(position).checked = true;
                            positionChecked = position;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Without checkboxes, a tap opens the house's web detail page, addressed by
                    // houseId.
                    CommonWebViewActivity.startActivity(context, "houseResourceIndex/" + data.get(position).houseId);
                }
            }
        });

        // Advances the page before fetching; onSuccess then appends the rows or ends load-more.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                refreshData();
            }
        }, mRlHouseList);
    }

    private void refreshData() {
        // Only delegates, so search, filter, refresh and paging all share one fetch path.
        fetchUsedHouseList();
    }

    private void fetchUsedHouseList() {
        // Both keys are written on every call because updateFilterData clears the map.
        requestData.put("currentPage", "" + currentPage);
        requestData.put("houseStatus", "0");
        ApiEngine.instance().fetchUsedHouseList(requestData).subscribe(new CallBackSubscriber<UsedHouseListEntry>() {
            @Override
            public void onSuccess(UsedHouseListEntry value) {
                // The refresh spinner is stopped whatever the page holds.
                mHouseSrl.finishRefresh();
                // Every page is compared with the preselected houses, so those on later pages are
                // pre-checked too.
                if (alreadyCheckList.size() != 0 && value.val != null) {
                    for (int i = 0; i < alreadyCheckList.size(); i++) {
                        for (int j = 0; j < value.val.size(); j++) {
                            // Preselected entries carry the house id in id, which is compared with
                            // houseId on each row of this page.
                            if (alreadyCheckList.get(i).id == value.val.get(j).houseId) {
                                value.val.get(j).checked = true;
                            }
                        }

                    }
                }
                if (currentPage == 1) {
                    // the list is replaced, so a single selection no longer points at a valid item
                    positionChecked = -1;
                    // earlier checks are gone with the old rows; only the preselection counts again
                    chooseCount = alreadyCheckList.size();
                    // A non-empty first page becomes the new list, and the toast reports
                    // totalCount from the response.
                    if (value.val != null && value.val.size() > 0) {
                        data = value.val;
                        ToastUtil.showInfo(context, "总共找到" + value.totalCount + "套房源");

                        mAdapter.setNewData(data);
                    } else {
                        // An empty first page leaves data null; submit checks for null before
                        // reading it.
                        data = null;
                        mAdapter.setNewData(data);
                        ToastUtil.showInfo(context, "没有找到符合筛选条件的房源");
                    }
                } else {
                    // Later pages are added to the list the adapter already holds, so a notify is
                    // enough. An empty page calls loadMoreEnd and stops further load-more.
                    if (value.val != null && value.val.size() > 0) {
                        data.addAll(value.val);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                }
                // Load-more is turned back on after every successful response.
                mAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mAdapter.loadMoreEnd();
                mHouseSrl.finishRefresh();
                dismissProgress();
            }
        });
    }

    /**
     * Binds one row: image, title, a summary of rooms, area and orientation, the area and
     * community line, the price, and the checkbox state.
     */
    private CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder> createRlAdapter(int layoutItemId, List<UsedHouseListEntry.ValBean> data) {
        return new CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder>(layoutItemId, data) {
            @Override
            protected void convert(BaseViewHolder helper, UsedHouseListEntry.ValBean item) {
                GlideApp.with(mContext)
                        .asBitmap()
                        .placeholder(R.drawable.house_default_pic)
                        .load(item.logo_pic)
                        .into((ImageView) helper.getView(com.welronia.ClientCube.R.id.used_rl_img));

                helper.setText(com.welronia.ClientCube.R.id.used_rl_house_name, item.houseTitle);
                String huxing = StringUtils.checkNull(item.bedroom, "室") +
                        StringUtils.checkNull(item.hall, "厅") +
                        StringUtils.checkNull(item.toilet, "卫");
                String attention = StringUtils.checkNull(huxing, " | ") +
                        StringUtils.checkNull(item.houseArea, "㎡") +
                        StringUtils.checkNull(" | ", item.orientation, "");
                helper.setText(com.welronia.ClientCube.R.id.used_rl_attention, attention);

                // setText comes first and the append follows, so a recycled row starts fresh.
                // Missing area and community names show fallback text on either side of " | ".
                TextView tv2 = helper.getView(R.id.text_area);
                tv2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.tag_name)) {
                    tv2.setText(item.tag_name);
                } else {
                    tv2.setText("区域未知");
                }
                if (!TextUtils.isEmpty(item.houseName)) {
                    tv2.append(" | " + item.houseName);
                } else {
                    tv2.append(" | 小区地址未知");
                }
                CheckBox checkBox = helper.getView(R.id.report_building_radio_btn);
                // GONE removes the checkbox from rows when selection is off.
                checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);

                helper.setText(com.welronia.ClientCube.R.id.used_rl_room_price1, StringUtils.checkNull(item.salePrice, "万"));
                // The checkbox only mirrors item.checked; the click handlers change the flag and
                // notify the adapter.
                helper.setChecked(R.id.report_building_radio_btn, item.checked);
            }
        };
    }


    /**
     * NEW_TASK allows a non-activity context. Because this uses plain startActivity, no result
     * comes back, and every extra except showCheckBox keeps its default.
     */
    public static void startActivity(Context context, boolean showCheckBox) {
        Intent intent = new Intent(context, ChooseSecondHouseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("showCheckBox", showCheckBox);
        context.startActivity(intent);
    }

    /**
     * Like the one above, but also passes keyWord so the first page is searched by it.
     */
    public static void startActivity(Context context, boolean showCheckBox, String keyWord) {
        Intent intent = new Intent(context, ChooseSecondHouseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("showCheckBox", showCheckBox);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }
}
