/*
 * Shows a paged list of houses that can be voted on, lets the user vote for a row under a daily
 * cap of three, and opens a house detail web page when a row is tapped. initComponent wires the
 * adapter, pull-to-refresh and load-more, then starts two requests at once: page 1 of the list and
 * today's vote count. A vote click is refused until the count request has succeeded, and also
 * while todayVoteNum is 3 or more. A vote the server accepts bumps the local count, rewrites the
 * header text and reloads page 1. The data field is shared by the adapter, the click handlers and
 * the list responses, which replace it or append to it.
 */
package com.welronia.klf.modle.home.focus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.welronia.klf.entry.FocusVoteHouseList;
import com.welronia.klf.entry.FocusVoteNumDay;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.widget.CustomTextView;
import com.welronia.klf.widget.HouseAddPopWindow;
import com.welronia.klf.widget.SimpleDividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VoteFocusHouseActivity extends BaseTitleBarActivity {

    @BindView(R.id.vote_num)
    TextView mVoteNum;
    @BindView(R.id.rl_vote)
    RecyclerView mRlVote;
    @BindView(com.welronia.ClientCube.R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Renders data through convert below; it is created in initComponent before any listener is
     * registered on it.
     */
    private CommonBaseQuickAdapter<FocusVoteHouseList.ValBean, BaseViewHolder> mAdapter;
    // 缓存选中的列表
    private Collection<FocusVoteHouseList.ValBean> cacheIds = new ArraySet<>();

    /**
     * Votes cast today by this user, first set from getFocusVoteNumDay, then raised locally after
     * each accepted vote; the child-click handler refuses votes once it reaches 3.
     */
    private int todayVoteNum = 0;
    /**
     * Page asked for by the next list request; refresh and an accepted vote reset it to 1, and
     * load-more raises it by one.
     */
    private int currentPage = 1;
    /**
     * Turns true only when fetchAgentVoteNum succeeds; that request runs once per screen, so after
     * a failure vote clicks keep showing the wait message.
     */
    private boolean isFetchAgentVoteSuccess = false;
    /**
     * List backing the adapter, indexed by adapter position in both click handlers; a page-1
     * response replaces it (with null when the page is empty) and later pages append to it.
     */
    private List<FocusVoteHouseList.ValBean> data = new ArrayList<>();

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VoteFocusHouseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_fouse_house;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(null,
                getString(R.string.focus_house_vote),
                null,
                getDrawable1(R.drawable.icon_back),
                getDrawable1(R.mipmap.nav_select_black));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#fcfcfd"));
        // The adapter starts with the still-empty data list and is filled once the first page
        // arrives.
        mAdapter = createRlAdapter(R.layout.common_focus_house_item, data);
        mRlVote.setAdapter(mAdapter);
        mRlVote.setLayoutManager(new LinearLayoutManager(this));
        mRlVote.addItemDecoration(new SimpleDividerItemDecoration(this));
        // Child clicks reach here only from ctv_vote, which convert registers only on rows with
        // canVote 1. The checks run in order: the count must be known, then the cap applies.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isFetchAgentVoteSuccess) {
                    ToastUtil.showInfo(VoteFocusHouseActivity.this, "正在获取已投票数,请稍后再事！");
                    return;
                } else if (todayVoteNum >= 3) {
                    ToastUtil.showInfo(VoteFocusHouseActivity.this, "今日投票达到上限！");
                    return;
                } else if (data != null && data.size() > position) {
                    FocusVoteHouseList.ValBean bean = data.get(position);
                    // focusedId is sent as text, so 42 becomes "42".
                    doSubmitHouse(bean.focusedId + "");
                }
            }
        });
        // The detail path is "houseResourceIndex/" plus the row id, so id 7 gives
        // "houseResourceIndex/7".
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonWebViewActivity.startActivity(VoteFocusHouseActivity.this,
                        "houseResourceIndex/" + data.get(position).id);
            }
        });

        // Pull-to-refresh restarts at page 1 so the response replaces the list instead of
        // appending to it.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                fetchVoteFocusHouseList();
            }
        });

        // Paging comes from the adapter's load-more, so the refresh layout's own load-more is off.
        mRefreshLayout.setEnableLoadMore(false);
        // The layout-id form of setEmptyView inflates into the bound RecyclerView, so binding has
        // to come first.
        mAdapter.bindToRecyclerView(mRlVote);
        mAdapter.setEmptyView(R.layout.item_house_source_empty);
        // currentPage is raised before the request, so a response for any page above 1 takes the
        // append branch.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                fetchVoteFocusHouseList();
            }
        }, mRlVote);
        // Both requests run in parallel, and their responses may arrive in either order.
        fetchVoteFocusHouseList();
        fetchAgentVoteNum();
    }

    /**
     * On success it stores the count, opens the vote gate and writes the header, so a count of 2
     * gives "每天每人可以投3票，你今日已投2票". On error it only shows the message.
     */
    private void fetchAgentVoteNum() {
        ApiEngine.instance().getFocusVoteNumDay().subscribe(
                new CallBackSubscriber<FocusVoteNumDay>() {
                    @Override
                    public void onSuccess(FocusVoteNumDay value) {
                        todayVoteNum = value.countVoteNum;
                        isFetchAgentVoteSuccess = true;
                        String voteContent = String.format("每天每人可以投3票，你今日已投%s票",
                                todayVoteNum);
                        mVoteNum.setText(voteContent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showInfo(VoteFocusHouseActivity.this, e.getMessage());
                    }
                });
    }

    /**
     * String ids offered in the title-bar popup; a clicked item's tag is matched against ids[0].
     */
    int[] ids = {R.string.apply_focus};

    /**
     * The left title button closes the screen, the right one opens the popup, and any other view
     * goes to the superclass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
            case com.welronia.ClientCube.R.id.common_title_bar_right:
                new HouseAddPopWindow(VoteFocusHouseActivity.this, ids)
                        .setItemClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag is cast straight to int, so each popup item must carry
                                // an Integer tag.
                                int viewId = (int) v.getTag();
                                if (viewId == ids[0]) {
                                    ApplyFocusActivity.startActivity(VoteFocusHouseActivity.this);
                                }
                                // finish runs after any popup item click, so this screen closes
                                // even after starting ApplyFocusActivity.
                                finish();
                            }
                        }).showPopupWindow(v);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Joins each cached entry's buildingId with a trailing comma, so ids 5 and 9 give "5,9,". An
     * empty or null set gives "", and the order is the set's iteration order.
     */
    private String buildIds() {
        String result = "";
        if (cacheIds == null || cacheIds.size() < 1) return result;
        StringBuilder sb = new StringBuilder();
        for (FocusVoteHouseList.ValBean id : cacheIds) {
            sb.append(id.buildingId).append(",");
        }
        result = sb.toString();
        return result;
    }

    /**
     * Sends one vote for focusId while a progress dialog shows; the dialog is dismissed on both
     * the success and the error path.
     */
    private void doSubmitHouse(String focusId) {
        showProgress();
        ApiEngine.instance().doFocusApplyVoteSubmit(focusId).subscribe(new CallBackSubscriber<NullEntity>() {
            @Override
            public void onSuccess(NullEntity value) {
                dismissProgress();
                // A successful call alone is not enough: only code "1" counts as an accepted vote,
                // and any other code shows the server's info text.
                if ("1".equals(value.code)) {
                    ToastUtil.showInfo(VoteFocusHouseActivity.this, "投票成功！");
                    // Cached counts are bumped before the set is cleared below; the page-1 reload
                    // that follows replaces every row with server data.
                    doChangeVoteNum();
                    // The local increment keeps the cap check current without a new request, so a
                    // count of 2 becomes 3 and later clicks are refused.
                    todayVoteNum++;
                    String voteContent = String.format("每天每人可以投3票，你今日已投%s票",
                            todayVoteNum);
                    mVoteNum.setText(voteContent);
                    // 清空已经选择
                    cacheIds.clear();
                    currentPage = 1;
                    fetchVoteFocusHouseList();
                } else {
                    ToastUtil.showInfo(VoteFocusHouseActivity.this, value.info);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                ToastUtil.showInfo(VoteFocusHouseActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Adds one to countVoteNum of each cached entry and redraws every row; with an empty or null
     * set it does nothing.
     */
    private void doChangeVoteNum() {
        if (cacheIds != null && cacheIds.size() >= 1) {
            for (FocusVoteHouseList.ValBean ele : cacheIds) {
                ele.countVoteNum += 1;
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    // 获取投票房源列表
    private void fetchVoteFocusHouseList() {
        // The page is captured at request time, so the response is handled for the page it asked
        // for even if currentPage changes while it is in flight.
        final int page = currentPage;
        ApiEngine.instance().getFocusVoteList(page, 10).subscribe(
                new CallBackSubscriber<FocusVoteHouseList>() {


                    @Override
                    public void onSuccess(FocusVoteHouseList value) {
                        mRefreshLayout.finishRefresh();
                        // Page 1 replaces the list: a non-empty result becomes data and its
                        // totalCount is shown, while an empty or null result sets data to null so
                        // the empty view appears.
                        if (page == 1) {
                            if (value.val != null && value.val.size() > 0) {
                                data = value.val;
                                mAdapter.setNewData(data);
                                ToastUtil.showInfo(VoteFocusHouseActivity.this, "总共找到" + value.totalCount + "套房源");
                            } else {
                                data = null;
                                mAdapter.setNewData(data);
                                ToastUtil.showInfo(VoteFocusHouseActivity.this, "没有找到符合筛选条件的房源");
                            }
                        } else {
                            // An empty later page ends load-more, so no further pages are
                            // requested.
                            if (value.val != null && value.val.size() > 0) {
                                data.addAll(value.val);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                        // Load-more is turned back on after every successful response, including
                        // one that just ended it.
                        mAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner stops and load-more ends, while currentPage keeps
                        // any increment it got.
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mAdapter.loadMoreEnd();
                    }
                });

    }

    /**
     * Builds the adapter whose convert fills one row per ValBean. Each bind resets views that a
     * recycled row may still hold from another item.
     */
    private CommonBaseQuickAdapter<FocusVoteHouseList.ValBean, BaseViewHolder>
    createRlAdapter(int layoutId, List<FocusVoteHouseList.ValBean> data) {
        return new CommonBaseQuickAdapter<FocusVoteHouseList.ValBean, BaseViewHolder>(layoutId, data) {
            @Override
            protected void convert(BaseViewHolder helper, FocusVoteHouseList.ValBean item) {
                helper.setVisible(R.id.ll_vote, true);
                GlideApp.with(mContext)
                        .asBitmap()
                        .placeholder(R.drawable.house_default_pic)
                        .load(item.coverImage)
                        .into((ImageView) helper.getView(com.welronia.ClientCube.R.id.used_rl_img));
                //标题
                String houseInfo = StringUtils.checkNull(item.bedroom, "室")
                        + StringUtils.checkNull(item.hall, "厅")
                        + StringUtils.checkNull(item.toilet, "卫");
                helper.setText(com.welronia.ClientCube.R.id.used_rl_house_name, (item.estateName + " "
                        + houseInfo));
                //摘要
                String attention = StringUtils.checkNull("朝", item.orientationName, " · ")
                        + StringUtils.checkNull(item.houseArea, "㎡ · ")
                        + StringUtils.checkNull(item.currentFloor, "/")
                        + StringUtils.checkNull(item.totalFloor, "");
                helper.setText(com.welronia.ClientCube.R.id.used_rl_attention, attention);
                //亮点
                List<String> featureList = item.featureList;
                // All three tag views are hidden first, then filled from the first three entries
                // of featureList; with four features only three show.
                helper.setGone(com.welronia.ClientCube.R.id.used_rl_room_type1, false);
                helper.setGone(com.welronia.ClientCube.R.id.used_rl_room_type2, false);
                helper.setGone(com.welronia.ClientCube.R.id.used_rl_room_type3, false);
                for (int i = 0; featureList != null && i < featureList.size(); i++) {
                    if (0 == i) {
                        helper.setVisible(com.welronia.ClientCube.R.id.used_rl_room_type1, true);
                        helper.setText(com.welronia.ClientCube.R.id.used_rl_room_type1, featureList.get(i));
                    } else if (1 == i) {
                        helper.setVisible(com.welronia.ClientCube.R.id.used_rl_room_type2, true);
                        helper.setText(com.welronia.ClientCube.R.id.used_rl_room_type2, featureList.get(i));
                    } else if (2 == i) {
                        helper.setVisible(com.welronia.ClientCube.R.id.used_rl_room_type3, true);
                        helper.setText(com.welronia.ClientCube.R.id.used_rl_room_type3, featureList.get(i));
                    } else {
                        break;
                    }
                }
                //价格
                TextView priceView = helper.getView(com.welronia.ClientCube.R.id.used_rl_room_price1);
                priceView.setVisibility(View.VISIBLE);
                // An empty salePrice shows "待定"; otherwise the price gets the 万 unit, so "150"
                // becomes "150万".
                priceView.setText(StringUtils.isEmpty(item.salePrice)
                        ? "待定"
                        : (item.salePrice + "万"));
                //差价记录
                switch (String.valueOf(item.differPriceRecord)) {
                    case "0":
                        priceView.setCompoundDrawables(null, null, null, null);
                        break;
                    case "1":
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_price_up);
                        // setCompoundDrawables draws at the drawable's own bounds, so they are set
                        // to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        priceView.setCompoundDrawables(null, null, drawable, null);
                        break;
                    case "-1":
                        //价格涨跌的处理
                        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_price_low);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        priceView.setCompoundDrawables(null, null, drawable2, null);
                        break;
                    default:
                        break;
                }
                //带看记录
                helper.setText(R.id.text_record, "近七日带看" + item.visitedSevenDayCount + "次" +
                        StringUtils.checkNull(" ,最近一次带看：", item.visitedNewTime, ""));

                //日期
                helper.setText(R.id.text_date, StringUtils.checkNull(item.publishTime, "挂牌"));
                helper.setVisible(R.id.img_bottom_tv, true);
                helper.setText(R.id.img_bottom_tv, item.countSelledNum + "位经纪人在售");
                //核心卖点
                if (!StringUtils.isEmpty(item.coreSellingPoint)) {
                    helper.setVisible(R.id.text_ext_info, true);
                    helper.setText(R.id.recommended_reason, item.coreSellingPoint);
                } else {
                    helper.setGone(R.id.text_ext_info, false);
                }

                helper.setText(R.id.vote_num, "得票： " + item.countVoteNum);
                CustomTextView voteNumView = helper.getView(R.id.ctv_vote);
                // Clears any listener left on a recycled button. Only canVote 1 registers the
                // child click that leads to doSubmitHouse; canVote 2 shows "今日已投", and any other
                // value shows the vote label, muted and not registered.
                voteNumView.setOnClickListener(null);
                if (2 == item.canVote) {
                    voteNumView.setBgColor(getResources().getColor(R.color.color_division_bottom));
                    voteNumView.setText("今日已投");
                } else if (1 == item.canVote) {
                    voteNumView.setBgColor(getResources().getColor(R.color.color_base));
                    voteNumView.setText("投TA一票");
                    helper.addOnClickListener(R.id.ctv_vote);
                } else {
                    voteNumView.setBgColor(getResources().getColor(R.color.color_division_bottom));
                    voteNumView.setText("投TA一票");
                }
            }
        };
    }

}
