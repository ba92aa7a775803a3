/*
 * Shows a paged, filterable list of second-hand houses where the user ticks houses and then
 * publishes them to, or withdraws them from, the front app in one request; the mode extra decides
 * which (0 publishes, any other value withdraws). initComponent reads the mode, labels the buttons
 * and builds requestData, the one query map shared by the search box, the filter view,
 * pull-to-refresh and load-more; each of these resets or advances currentPage and calls
 * fetchUsedHouseList. Selection is kept in two places that must stay in step: addItems holds the
 * chosen house ids, and each row has a checked flag that the adapter recomputes from all_mode and
 * addItems when it binds the row. buildIds turns addItems into the id list that doSubmitHouse
 * sends.
 */
package com.welronia.klf.modle.house;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.UsedHouseListEntry;
import com.welronia.klf.modle.common.FilterPresenter;
import com.welronia.klf.widget.CustomFilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InOrOutSecondHouseActivity extends BaseActivity {

    /**
     * Intent extra key under which startActivity stores the mode int that initComponent reads
     * back.
     */
    private static final String MODE = "mode";
    private static final String ALL_BUILDING = "-1";
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.house_filter)
    CustomFilterView mHouseFilter;
    @BindView(R.id.rl_house_list)
    RecyclerView mRlHouseList;
    @BindView(R.id.srl_house_list)
    SmartRefreshLayout mSrlHouseList;
    @BindView(R.id.content_layout_second_house)
    RelativeLayout mContentLayoutSecondHouse;
    @BindView(R.id.check_all_radio_btn)
    CheckBox mCheckAllRadioBtn;
    @BindView(R.id.house_operate)
    Button mHouseOperate;
    @BindView(R.id.ll_house_operate)
    LinearLayout mLlHouseOperate;
    private Map<String, String> requestData;
    private int currentPage = 1;
    private List<UsedHouseListEntry.ValBean> data = new ArrayList<>();
    /**
     * Stays -1 when the extra is missing, and -1 is handled like any non-zero mode, so the screen
     * then withdraws houses.
     */
    private int mode = -1; //0代表发布上架，其他代表下架
    /**
     * Select-all state: 0 forces every row checked and puts every loaded id in addItems, 1 forces
     * every row unchecked after addItems was emptied, and -1 lets each row follow addItems. Any
     * single row click sets it back to -1.
     */
    private int all_mode=-1;
    /**
     * True while a load-more page is pending; convert then keeps each row's own checked flag
     * instead of recomputing it from addItems. Page 1 and pull-to-refresh set it back to false.
     */
    private boolean isLoadingMore=false;

    /**
     * Opens the screen for publishing when mode is 0 and for withdrawing for any other value.
     */
    public static void startActivity(Context context, int mode) {
        Intent it = new Intent(context, InOrOutSecondHouseActivity.class);
        it.putExtra(MODE, mode);
        context.startActivity(it);
    }

    private CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder> mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_second_house;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mLlHouseOperate.setVisibility(View.VISIBLE);
        mode = getIntent().getIntExtra(MODE, -1);

        mSubmitTv.setText(mode == 0 ? "上线说明" : "关闭");

        // In mode 0 the top-right text is blanked and a help icon is drawn to its left, and a tap
        // on it opens shwoDia. setBounds is required because setCompoundDrawables draws a drawable
        // at its current bounds.
        if (mode == 0) {
            mSubmitTv.setText(" ");
            Drawable right = getResources().getDrawable(R.drawable.icon_help);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            mSubmitTv.setCompoundDrawables(right, null, null, null);
        } else {
            mSubmitTv.setText("关闭");
        }

        mHouseOperate.setText(mode == 0 ? "发布房源" : "从前台App下架");

        // The search action writes into requestData, which is created further down; this works
        // because the listener can only fire after initComponent has returned.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    requestData.put("houseName", v.getText().toString());
                    refreshData();
                    SoftInputUtils.hideSoftInput(InOrOutSecondHouseActivity.this, mSearchEt);
                    return true;
                }
                return false;

            }
        });

        // Base query: 20 rows per page and isOnline 0 in publish mode, 1 otherwise. init must run
        // after this because it may add the keyword and sends the first request.
        requestData = new HashMap<>();
        requestData.put("isPrivate", "-1");
        requestData.put("pageSize", "20");
        requestData.put("isOnline", mode == 0 ? "0" : "1");
        init();
    }

    /**
     * 更新过滤条件
     */
    private void updateFilterData(Map<String, String> value) {
        if (requestData == null) {
            requestData = new HashMap<>();
        }
        // Earlier filter keys are dropped so that a removed filter stops applying. The fixed keys
        // and the search keyword are then put back.
        String houseName = requestData.get("houseName");
        requestData.clear();
        if (houseName != null) {
            requestData.put("houseName", houseName);
        }

        requestData.put("isPrivate", "-1");
        requestData.put("pageSize", "20");
        requestData.put("isOnline", mode == 0 ? "0" : "1");
        // putAll runs after the fixed keys, so a filter value with the same key overrides them.
        if (value != null && value.size() > 0) {
            requestData.putAll(value);
        }
    }

    private void init() {
        mAdapter = createRlAdapter(R.layout.house_used_choose_rl_item, data);
        // Each filter change rebuilds the query from the new values and reloads from page 1.
        new FilterPresenter(context, mHouseFilter)
                .setMode(4)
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

        // An optional keyWord extra fills in the search box and the query before the first fetch.
        String keyStr = getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyStr)) {
            // 使用传入的搜索关键字
            mSearchEt.setText(keyStr);
            requestData.put("houseName", keyStr);
        }

        fetchUsedHouseList();
        // Only the refresh layout's own load-more is switched off. Paging comes from the adapter's
        // load-more listener below, and the layout handles pull-to-refresh only.
        mSrlHouseList.setEnableLoadMore(false);
        mSrlHouseList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                isLoadingMore = false;
                refreshData();
            }
        });

        // setEmptyView with a layout id inflates against the bound RecyclerView, so it has to
        // follow bindToRecyclerView.
        mAdapter.bindToRecyclerView(mRlHouseList);
        mAdapter.setEmptyView(R.layout.item_house_source_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The box's state before the click decides whether the houseId leaves or joins
                // addItems. remove is given an Integer object so it removes that id value rather
                // than the element at that index.
                CheckBox checkBox = view.findViewById(R.id.report_building_radio_btn);
                boolean checkState = checkBox.isChecked();
                if (checkState) {
                    addItems.remove(Integer.valueOf(data.get(position).houseId));
                } else {
                    addItems.add(data.get(position).houseId);
                }
                checkBox.setChecked(!checkState);
                // Any single toggle ends select-all: the header box is cleared and all_mode
                // returns to -1, so later binds follow addItems.
                mCheckAllRadioBtn.setChecked(false);
                data.get(position).checked = !checkState;
                all_mode = -1;
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page; setting isLoadingMore keeps the rebinding rows from
                // being recomputed against addItems.
                currentPage++;
                isLoadingMore=true;
                refreshData();
            }
        }, mRlHouseList);

    }

    private void refreshData() {
        fetchUsedHouseList();
    }

    private void fetchUsedHouseList() {
        // The page number is written into the shared map just before each request, so it always
        // matches currentPage at send time.
        requestData.put("currentPage", "" + currentPage);
        ApiEngine.instance().fetchUsedHouseList(requestData)
                .subscribe(new CallBackSubscriber<UsedHouseListEntry>() {
                    @Override
                    public void onSuccess(UsedHouseListEntry value) {
                        mSrlHouseList.finishRefresh();
                        // When select-all is on, the ids of the page just received are added to
                        // addItems (page 1 replaces them).
                        addAllItemTo(value.val);
                        // Page 1 replaces the list. For example, 20 houses arriving become data,
                        // and a toast reports totalCount. An empty first page clears the adapter,
                        // which then shows the empty view.
                        if (currentPage == 1) {//刷新
                            isLoadingMore = false;
                            if (value.val != null && value.val.size() > 0) {
                                data = value.val;
                                ToastUtil.showInfo(context, "总共找到" + value.totalCount + "套房源");
                                mAdapter.setNewData(data);
                            } else {
                                data = null;
                                mAdapter.setNewData(data);
                                ToastUtil.showInfo(context, "没有找到符合筛选条件的房源");
                            }
                        } else { //加载更多
                            // Later pages are appended and the load-more footer is completed. An
                            // empty page calls loadMoreEnd, which marks the end of the list.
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
                        // On failure, load-more is ended, the refresh animation is stopped and any
                        // progress dialog is closed.
                        mAdapter.loadMoreEnd();
                        mSrlHouseList.finishRefresh();
                        dismissProgress();
                    }
                });
    }


    /**
     * Ticked house ids in the order they were added; buildIds sends them in that order.
     */
    List<Integer> addItems = new ArrayList<>();

    /**
     * Acts only under select-all (all_mode 0). A first page, or the whole current list, replaces
     * addItems; any other page is appended. For example, with 20 rows loaded and select-all on,
     * addItems holds 20 ids, and a second page of 20 raises it to 40.
     */
    private void addAllItemTo(List<UsedHouseListEntry.ValBean> value) {
        if(all_mode==0){
            if(value!=null){
                if (currentPage == 1 || value == data) {
                    addItems.clear();
                }
                for(int i=0;i<value.size();i++){
                    addItems.add(value.get(i).houseId);
                }
            }
        }
    }

    private CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder> createRlAdapter(int resource, List<UsedHouseListEntry.ValBean> data) {
        return new CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder>(resource, data) {

            @Override
            protected void convert(BaseViewHolder helper, UsedHouseListEntry.ValBean item) {
                // The check box is always shown. Its state follows all_mode first, and follows
                // addItems only when neither select-all nor clear-all is in force and no load-more
                // is pending.
                helper.setVisible(R.id.report_building_radio_btn, true);
                if(all_mode==0){
                    item.checked = true;
                }else if(1==all_mode){
                    item.checked =false;
                }else{
                    if(!isLoadingMore){
                        doChecked(item);
                        isLoadingMore=false;
                    }
                }
                helper.setChecked(R.id.report_building_radio_btn, item.checked);

                // Loads the cover image as a bitmap and shows the default house picture until it
                // arrives.
                GlideApp.with(mContext).asBitmap()
                        .placeholder(R.drawable.house_default_pic)
                        .load(item.logo_pic)
                        .into((ImageView) helper.getView(com.welronia.ClientCube.R.id.used_rl_img));

                helper.setText(com.welronia.ClientCube.R.id.used_rl_house_name, item.houseName);

                // Builds the room layout text and then the summary line of layout, area and
                // orientation, using StringUtils.checkNull to join each value with its unit or
                // separator.
                String str = StringUtils.checkNull(item.bedroom, "室") +
                        StringUtils.checkNull(item.hall, "厅") +
                        StringUtils.checkNull(item.toilet, "卫");
                String mHouseAttention = StringUtils.checkNull(str, " | ")
                        + StringUtils.checkNull(item.houseArea, "㎡")
                        + StringUtils.checkNull(" | ", item.orientation, "");
                helper.setText(com.welronia.ClientCube.R.id.used_rl_attention, mHouseAttention);

                TextView areaTv = helper.getView(R.id.text_area);
                areaTv.setVisibility(View.VISIBLE);
                String area = StringUtils.checkNull(item.tag_name, "|") + StringUtils.checkNull(item.houseTitle);
                areaTv.setText(area);

                helper.setText(com.welronia.ClientCube.R.id.used_rl_room_price1, StringUtils.checkNull(item.salePrice, "万"));


            }
        };
    }

    /**
     * Sets checked when item.houseId is in addItems and clears it otherwise.
     */
    private void doChecked(UsedHouseListEntry.ValBean item) {
        // Starts unchecked so that a row whose id has left addItems is cleared on rebind; the loop
        // then scans the whole list for the id.
        item.checked = false;
        for(int i=0;i<addItems.size();i++){
            int index = addItems.get(i);
            if(index==item.houseId){
                item.checked =true;
            }
        }
    }

    @OnClick({R.id.check_all_radio_btn, R.id.house_operate, R.id.submit_tv, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_all_radio_btn:
                // The box has already flipped when the click arrives, so its new state sets
                // all_mode: ticked gives 0 and replaces addItems with the loaded ids, unticked
                // gives 1 and empties it. notifyDataSetChanged rebinds every row under the new
                // mode.
                all_mode= mCheckAllRadioBtn.isChecked()?0:1;
                if(all_mode==0){
                    addAllItemTo(data);
                }else{
                    addItems.clear();
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit_tv:
                // In publish mode this view is the help icon, so it opens the explanation;
                // otherwise it is the close button.
                if (mode == 0) {
                    shwoDia();
                } else {
                    finish();
                }
                break;
            case R.id.house_operate:
                doSubmitHouse();
                break;
        }
    }

    private void shwoDia() {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.setTitle("上线前台App说明");
        ad.setMessage("1、上线前台App的房源，只能是归属人为本人的房源" +
                "\n" + "2、上线前台App的房源，必须上传产权证及书面委托协议");
        ad.setButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ad.dismiss();
            }
        });
        ad.show();
    }

    private void doSubmitHouse() {
        // Sends "true" to publish or "false" to withdraw, along with the ids from buildIds. A
        // response code of "1" counts as success and clears the selection before closing the
        // screen. Any other code shows the server's info text and keeps the selection so the user
        // can retry.
        showProgress(mode == 0 ? "正在上架房源!" : "正在下架房源!");
        ApiEngine.instance()
                .doInOrOutHouse(mode == 0 ? "true" : "false",
                        buildIds())
                .subscribe(new CallBackSubscriber<NullEntity>() {
                    @Override
                    public void onSuccess(NullEntity value) {
                        dismissProgress();
                        if ("1".equals(value.code)) {
                            ToastUtil.showInfo(InOrOutSecondHouseActivity.this,
                                    mode == 0 ? "发布到惠买房成功！" : "从惠买房下架成功！");
                            addItems.clear();
                            mCheckAllRadioBtn.setChecked(false);
                            all_mode=-1;
                            finish();
                        } else {
                            ToastUtil.showInfo(InOrOutSecondHouseActivity.this, value.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                        ToastUtil.showInfo(InOrOutSecondHouseActivity.this, e.getMessage());
                    }
                });
    }

    /**
     * Writes each id followed by a comma, so addItems 12 and 34 gives "12,34," with a trailing
     * comma.
     */
    private String buildIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < addItems.size(); i++) {
            int id = addItems.get(i);
            stringBuilder.append(id);
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }
}
