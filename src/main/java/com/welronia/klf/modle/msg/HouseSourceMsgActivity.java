/*
 * Shows a paged, pull-to-refresh list of messages from ApiEngine.doGetHouseSourceMsg, twenty rows
 * per request, reusing the guest-message layout and row views. Tapping a row fires a readNotice
 * call and opens BusinessHomeActivity with no extras. Page 1 is reloaded on onResume, on swipe
 * refresh, and on a REFRESH_TAB_CHOSEN EventBus event for the HOUSE tab. Load-more raises
 * currentPage and fetches the next page. currentPage is shared between the triggers and the reply
 * handlers, which read it when the reply arrives. EventBus registration runs from initComponent to
 * onDestroy.
 */
package com.welronia.klf.modle.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.event.AppEvent;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.klf.R;
import com.welronia.klf.entry.HouseSourceMsgBean;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.modle.home.BusinessHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseSourceMsgActivity extends BaseTitleBarActivity {

    @BindView(R.id.rob_guest_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rob_guest_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Adapter's backing list. A page-1 reply replaces it and is passed to setNewData; later pages
     * are appended to the same list object.
     */
    private List<HouseSourceMsgBean.ValBean> houseBeans = new ArrayList<>();

    private HouseSourceMsgAdapter houseAdapter;

    /**
     * 1-based number of the page last requested. The reply handlers read its value when the reply
     * arrives, not when the request was sent.
     */
    private int currentPage = 1;

    private int pageSize = 20;

    /**
     * Launches this screen from the given activity and stores flag as an int extra named
     * MSG_SOURCE.
     */
    public static void startAction(Activity activity, int flag) {
        Intent intent = new Intent(activity, HouseSourceMsgActivity.class);
        intent.putExtra("MSG_SOURCE", flag);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rob_guest;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        StatusBarUtil.applyBaseColor(this);
        setTitleBar("", "房源消息", "", getResources().getDrawable(R.drawable.icon_back), null);
        // Pairs with the unregister in onDestroy; without it onEventMainThread receives nothing.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts at page 1, so the list is replaced rather than extended and unread
        // markers reflect the server again.
        currentPage = 1;
        initData();
    }

    private void initData() {
        showProgress();
        ApiEngine.instance()
                .doGetHouseSourceMsg(currentPage, pageSize)
                .subscribe(new CallBackSubscriber<HouseSourceMsgBean>() {
                    @Override
                    public void onSuccess(HouseSourceMsgBean value) {
                        dismissProgress();
                        // A null reply, null list or empty list ends load-more. When currentPage
                        // is 1, the list is also replaced by an empty one so the empty view
                        // appears.
                        if (value == null || value.val == null || value.val.size() <= 0) {
                            if (currentPage == 1) {
                                houseBeans = new ArrayList<>();
                                houseAdapter.setNewData(houseBeans);
                            }
                            houseAdapter.loadMoreEnd();
                        } else {
                            if (currentPage == 1) {
                                // Page 1 adopts the reply's list object as houseBeans, so later
                                // pages are appended to the list the adapter holds.
                                houseBeans = value.val;
                                houseAdapter.setNewData(houseBeans);
                            } else {
                                houseBeans.addAll(value.val);
                            }
                            houseAdapter.notifyDataSetChanged();
                            houseAdapter.loadMoreComplete();
                        }
                        // Re-enabled after each successful reply, because a swipe refresh disables
                        // load-more before requesting page 1.
                        houseAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                        // A failure beyond page 1 steps currentPage back so the next load-more
                        // requests the same page again (page 4 fails, currentPage becomes 3, the
                        // next load-more asks for 4). A failed page 1 keeps the old list and only
                        // shows the message.
                        if (currentPage > 1) {
                            currentPage--;
                            houseAdapter.loadMoreFail();
                        }
                        ToastUtil.showAlert(HouseSourceMsgActivity.this, e.getMessage());
                    }
                });
    }

    private void initView() {

        // Runs inside initComponent, so houseAdapter exists before the first initData reply uses
        // it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Uses the guest-message row layout, so convert below targets the item_guest_msg view ids.
        houseAdapter = new HouseSourceMsgAdapter(R.layout.item_guest_source_msg, houseBeans);
        mRecyclerView.setAdapter(houseAdapter);

        houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HouseSourceMsgBean.ValBean valBean = (HouseSourceMsgBean.ValBean) adapter.getData().get(position);
                // The notice id becomes a string by concatenation. The activity starts
                // immediately, without waiting for this call.
                ApiEngine.instance()
                        .readNotice(valBean.id + "")
                        .subscribe(new CallBackSubscriber<NullEntity>() {
                            @Override
                            public void onSuccess(NullEntity value) {
                                dismissProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgress();
                                ToastUtil.showAlert(HouseSourceMsgActivity.this, e.getMessage());
                            }
                        });
                startActivity(new Intent(HouseSourceMsgActivity.this, BusinessHomeActivity.class));
            }
        });
        houseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before initData, which sends the new value as the page to fetch.
                currentPage++;
                initData();
            }
        }, mRecyclerView);
        // Displayed while the adapter's list is empty.
        houseAdapter.setEmptyView(R.layout.item_house_source_empty);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks load-more while page 1 reloads; a successful reply re-enables it.
                houseAdapter.setEnableLoadMore(false);
                currentPage = 1;
                initData();
                // The swipe spinner stops at once; showProgress inside initData marks the load
                // instead.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Binds each ValBean to an item_guest_source_msg row.
     */
    class HouseSourceMsgAdapter extends BaseQuickAdapter<HouseSourceMsgBean.ValBean, BaseViewHolder> {

        HouseSourceMsgAdapter(int layoutResId, @Nullable List<HouseSourceMsgBean.ValBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HouseSourceMsgBean.ValBean valBean) {
            // The unread marker shows only while isAgentRead is false.
            helper
                    .setText(R.id.item_guest_msg_title, valBean.title)
                    .setText(R.id.item_guest_msg_content, valBean.content)
                    .setText(R.id.item_guest_msg_time, valBean.createDate)
                    .setVisible(R.id.item_guest_is_unread, !valBean.isAgentRead);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left view is handled, and it finishes the activity.
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AppEvent<Object> event) {
        if (event.type == AppEvent.Type.REFRESH_TAB_CHOSEN) {
            if (event.value == CoreConstants.TabType.HOUSE) {
                currentPage = 1;
                initData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
