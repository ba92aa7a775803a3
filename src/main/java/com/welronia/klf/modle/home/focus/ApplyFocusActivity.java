/*
 * Shows a paged list of houses that can be requested for focus, lets the user tick rows one by one
 * or all at once, and submits the chosen house ids after a confirmation dialog. initComponent
 * builds the adapter and starts the first fetch, and each load-more request raises currentPage
 * before fetching the next ten rows. Selection lives in three shared places: addItems holds the
 * selected proHouseId values, each row's isChecked flag drives its checkbox, and all_mode
 * overrides both while the header checkbox selects or clears everything. A successful submit
 * resets paging and selection and reloads page one.
 */
package com.welronia.klf.modle.home.focus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.FocusApplyHouseList;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.widget.CustomTextView;
import com.welronia.klf.widget.HouseAddPopWindow;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.util.ArrayList;
import java.util.List;

public class ApplyFocusActivity extends BaseTitleBarActivity {
    @BindView(R.id.rl_apply_focus)
    RecyclerView mRlApplyFocus;
    @BindView(R.id.check_all_radio_btn)
    CheckBox mCheckAllRadioBtn;
    /**
     * Built by createRlAdapter over the same list as data; when data is replaced by a new list,
     * the adapter must be handed it again with setNewData or it keeps rendering the old one.
     */
    private CommonBaseQuickAdapter<FocusApplyHouseList.ValBean, BaseViewHolder> mAdapter;
    private int currentPage = 1;
    /**
     * Holds every row loaded so far across pages. It is cleared and then replaced by the server
     * list on page 1, and extended on later pages.
     */
    private List<FocusApplyHouseList.ValBean> data = new ArrayList();
    // 0: all selected, 1: all cleared, -1: individual selection
    private int all_mode = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_focus;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ApplyFocusActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * proHouseId values of the selected rows, in the order they were picked; buildIds joins them
     * for submission.
     */
    List<Integer> addItems = new ArrayList<>();

    /**
     * Single entry passed to HouseAddPopWindow; onClick compares the clicked item's tag against it
     * to decide which screen to open.
     */
    int[] ids = {R.string.vote_select_house};

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(null, getString(R.string.focus_house_request), null, getDrawable1(R.drawable.icon_back), getDrawable1(R.mipmap.nav_select_black));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#fcfcfd"));
        mAdapter = createRlAdapter(R.layout.auth_second_rl_item, data);
        mRlApplyFocus.setAdapter(mAdapter);
        mRlApplyFocus.setLayoutManager(new LinearLayoutManager(UMSLEnvelopeBuild.mContext));
        // Binding before setEmptyView lets the adapter inflate the empty layout by id against this
        // RecyclerView.
        mAdapter.bindToRecyclerView(mRlApplyFocus);
        mAdapter.setEmptyView(R.layout.item_house_source_empty);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request, so a failed request leaves it
                // advanced; onError then ends load-more instead of retrying.
                currentPage++;
                fetchFocusApplyHouseList();

            }
        }, mRlApplyFocus);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's own checkbox is read and flipped here directly. The bound item's
                // isChecked is updated too, so a later rebind shows the same state.
                CheckBox checkBox = view.findViewById(R.id.select_house_radio_btn);
                boolean checkState = checkBox.isChecked();
                if (checkState) {
                    // Boxing the id makes this call List.remove(Object), removing the id by value;
                    // passing the bare int would remove by index instead.
                    addItems.remove(new Integer(data.get(position).proHouseId));
                } else {
                    addItems.add(data.get(position).proHouseId);
                }
                checkBox.setChecked(!checkState);
                mCheckAllRadioBtn.setChecked(false);
                data.get(position).isChecked = !checkState;
                // Comparing counts switches to select-all once every loaded row is ticked, e.g. 10
                // rows loaded and 10 ids selected gives mode 0. Unticking any row drops back to
                // -1, so the header box always mirrors the rows.
                if (addItems.size() == data.size()) {
                    all_mode = 0;
                    mCheckAllRadioBtn.setChecked(true);
                } else {
                    all_mode = -1;
                    mCheckAllRadioBtn.setChecked(false);
                }
            }
        });
        showProgress();
        fetchFocusApplyHouseList();
    }



    /**
     * Runs only in select-all mode with a non-null list. It clears addItems first and rebuilds it
     * from the whole list, so calling it again after each new page adds no duplicate ids.
     */
    private void addAllItemTo(List<FocusApplyHouseList.ValBean> value) {
        if (all_mode == 0&&value!=null) {
            addItems.clear();
            for (int i = 0; i < value.size(); i++) {
                addItems.add(value.get(i).proHouseId);
                value.get(i).isChecked = true;
            }
        }
    }

    private void fetchFocusApplyHouseList() {
        // Requests the current page with a page size of 10.
        ApiEngine.instance().getApplyFocusHouseList(this.currentPage,10).subscribe(new CallBackSubscriber<FocusApplyHouseList>() {

            @Override
            public void onSuccess(FocusApplyHouseList value) {
                dismissProgress();
                // Page 1 replaces the list and shows a toast either with the server's totalCount
                // or with an empty-result message; later pages append or end paging.
                if (currentPage == 1) {
                    data.clear();
                    if (value.val != null && value.val.size() > 0) {
                        data = value.val;
                        mAdapter.setNewData(data);
                        ToastUtil.showInfo(ApplyFocusActivity.this, "总共找到" + value.totalCount + "套房源");
                    } else {
                        mAdapter.setNewData(data);
                        ToastUtil.showInfo(ApplyFocusActivity.this, "没有找到符合筛选条件的房源");
                    }

                } else {
                    if (value.val != null && value.val.size() > 0) {
                        data.addAll(value.val);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
                    } else {
                        // A later page that comes back empty marks the end, so the adapter stops
                        // requesting more pages.
                        mAdapter.loadMoreEnd();
                    }
                }
                // Runs after data is updated, so in select-all mode the selection covers every
                // loaded row, later pages included.
                addAllItemTo(data);
                // Re-enabled after every successful response, so load-more keeps working after a
                // page-1 refresh.
                mAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mAdapter.loadMoreEnd();
                dismissProgress();
            }
        });
    }

    /**
     * Joins addItems with commas and no trailing separator, e.g. [12, 7, 30] becomes "12,7,30";
     * with nothing selected it returns an empty string, which the submit button treats as no
     * selection.
     */
    private String buildIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < addItems.size(); i++) {
            int id = addItems.get(i);
            ids.append(id);
            if (i != addItems.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }


    /**
     * The server reports success with code "1" in the body; any other code shows the server's info
     * text and keeps the current selection so the user can retry.
     */
    private void doSubmitHouse(String ids) {
        showProgress();
        ApiEngine.instance().doFocusHouseSubmit(ids).subscribe(new CallBackSubscriber<NullEntity>() {

            @Override
            public void onSuccess(NullEntity value) {
                dismissProgress();
                if ("1".equals(value.code)) {
                    ToastUtil.showInfo(ApplyFocusActivity.this, "申请成功！");
                    // On success, paging restarts at page 1 and the selection, the header checkbox
                    // and all_mode are reset so previously submitted rows are not carried over.
                    currentPage = 1;
                    fetchFocusApplyHouseList();
                    addItems.clear();
                    mCheckAllRadioBtn.setChecked(false);
                    all_mode = -1;
                } else {
                    ToastUtil.showInfo(ApplyFocusActivity.this, value.info);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                ToastUtil.showInfo(ApplyFocusActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
            case R.id.common_title_bar_right:
                // The title bar's right button opens a popup built from ids. Choosing the entry
                // that matches ids[0] opens VoteFocusHouseActivity, and this screen finishes
                // whichever entry is clicked.
                HouseAddPopWindow window = new HouseAddPopWindow(this, ids);
                window.setItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int viewId = (int) v.getTag();
                        if (viewId == ids[0]) {
                            VoteFocusHouseActivity.startActivity(ApplyFocusActivity.this);
                        }
                        finish();
                    }
                }).showPopupWindow(v);
                break;
            default:
                super.onClick(v);
        }
    }

    //适配器,list item
    private CommonBaseQuickAdapter<FocusApplyHouseList.ValBean, BaseViewHolder> createRlAdapter(int layoutId, List<FocusApplyHouseList.ValBean> data) {
        return new CommonBaseQuickAdapter<FocusApplyHouseList.ValBean, BaseViewHolder>(layoutId, data) {

            @Override
            protected void convert(BaseViewHolder helper, FocusApplyHouseList.ValBean item) {
                CheckBox houseCb = helper.getView(R.id.select_house_radio_btn);
                ImageView houseIv = helper.getView(R.id.new_rl_img);
                TextView nameTv = helper.getView(R.id.new_rl_house_name);
                TextView attentionTv = helper.getView(R.id.rec_rl_attention);
                CustomTextView typeText1 = helper.getView(R.id.new_rl_room_type1);
                CustomTextView typeText2 = helper.getView(R.id.new_rl_room_type2);
                CustomTextView typeText3 = helper.getView(R.id.new_rl_room_type3);
                TextView priceTv = helper.getView(R.id.new_rl_room_price1);
                final TextView visitedTv = helper.getView(R.id.text_visited);
                final TextView applicantTv = helper.getView(R.id.text_applicant);
                final TextView recommendTv = helper.getView(R.id.text_recommend);
                final TextView recommendTvTitle = helper.getView(R.id.text_recommend_title);
                helper.setText(R.id.text_sale_count, item.countSelledNum + "位经纪人在售");
                if (all_mode == 0) {
                    item.isChecked = true;
                } else if (1 == all_mode) {
                    item.isChecked = false;
                }
                houseCb.setChecked(item.isChecked);
                GlideApp.with(mContext).asBitmap().placeholder(R.drawable.house_default_pic).load(item.coverImage).into(houseIv);
                String str = item.estateName + " " + StringUtils.checkNull(item.bedroom, "室") + StringUtils.checkNull(item.hall, "厅") + StringUtils.checkNull(item.toilet, "卫");
                nameTv.setText(str);
                String attention = StringUtils.checkNull("朝", item.orientationName, " · ") + StringUtils.checkNull(item.houseArea, "㎡ · ") + StringUtils.checkNull(item.currentFloor, "/") + StringUtils.checkNull(item.totalFloor, "");
                attentionTv.setText(attention);
                // Shows up to three feature tags: none hides all three views, one or two hide the
                // unused views, and three or more show only the first three features.
                if (item.featureList == null || item.featureList.size() == 0) {
                    typeText1.setVisibility(View.GONE);
                    typeText2.setVisibility(View.GONE);
                    typeText3.setVisibility(View.GONE);
                } else {
                    typeText1.setVisibility(View.VISIBLE);
                    typeText2.setVisibility(View.VISIBLE);
                    typeText3.setVisibility(View.VISIBLE);
                    switch (item.featureList.size()) {
                        case 1:
                            typeText2.setVisibility(View.GONE);
                            typeText3.setVisibility(View.GONE);
                            typeText1.setText(item.featureList.get(0));
                            break;
                        case 2:
                            typeText3.setVisibility(View.GONE);
                            typeText1.setText(item.featureList.get(0));
                            typeText2.setText(item.featureList.get(1));
                            break;
                        default:
                            typeText1.setText(item.featureList.get(0));
                            typeText2.setText(item.featureList.get(1));
                            typeText3.setText(item.featureList.get(2));
                            break;
                    }
                }
                priceTv.setText(StringUtils.isEmpty(item.salePrice) ? "待定" : item.salePrice + "万");
                // String.valueOf turns the price-change marker into text, so it can be matched
                // against "0", "1" and "-1" whatever its declared type: no icon, an up arrow or a
                // down arrow beside the price.
                switch (String.valueOf(item.differPriceRecord)) {
                    case "0":
                        priceTv.setCompoundDrawables(null, null, null, null);
                        break;
                    case "1":
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_price_up);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // the bounds are set to the icon's minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        priceTv.setCompoundDrawables(null, null, drawable, null);
                        break;
                    case "-1":
                        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_price_low);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        priceTv.setCompoundDrawables(null, null, drawable2, null);
                        break;
                }
                String s = "近七日带看" + item.visitedSevenDayCount + "次" + StringUtils.checkNull(" , 最近一次带看：", item.visitedNewTime, "");
                visitedTv.setText(s);
                applicantTv.setText(StringUtils.checkNull(item.publishTime, "挂牌"));
                // The recommendation title and text are shown or hidden together, depending on
                // whether coreSellingPoint is empty.
                if (!StringUtils.isEmpty(item.coreSellingPoint)) {
                    recommendTvTitle.setVisibility(View.VISIBLE);
                    recommendTv.setVisibility(View.VISIBLE);
                    recommendTv.setText(item.coreSellingPoint);
                } else {
                    recommendTv.setVisibility(View.GONE);
                    recommendTvTitle.setVisibility(View.GONE);
                }
            }

        };
    }


    @OnClick({R.id.check_all_radio_btn, R.id.house_operate, 2131231284})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_all_radio_btn:
                // The checkbox has already toggled when this click arrives, so isChecked is the
                // new state: ticked selects every loaded row (mode 0), unticked clears them (mode
                // 1).
                all_mode = mCheckAllRadioBtn.isChecked() ? 0 : 1;
                if (all_mode == 0) {
                    addAllItemTo(data);
                } else {
                    addItems.clear();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).isChecked = false;
                    }
                }
                // A full refresh rebinds every row, and convert then applies the new all_mode to
                // each checkbox.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.house_operate:
                // Refuses to submit with an empty selection; otherwise it asks for confirmation,
                // and only the positive button calls doSubmitHouse with the ids captured here.
                final String ids = buildIds();
                if (StringUtils.isEmpty(ids)) {
                    ToastUtil.showInfo(this, "请选择需要申请的房源!");
                    return;
                }
                new android.support.v7.app.AlertDialog
                        .Builder(this)
                        .setTitle("确定申请房源聚焦？")
                        .setMessage("提示：申请聚焦的私盘房源，将转为公盘房源!")
                        .setNeutralButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                doSubmitHouse(ids);
                            }
                        }).show();
                break;
        }
    }
}
