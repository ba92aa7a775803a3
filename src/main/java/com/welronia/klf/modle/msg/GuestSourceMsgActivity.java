/*
 * Shows a paged, pull-to-refresh list of messages from ApiEngine.doGetGuestSourceMsg, twenty rows
 * per request, and opens BusinessHomeActivity with argument 1 when a row is tapped, after firing a
 * readNotice call for it. Page 1 is reloaded on every onResume, on a swipe refresh, and on a
 * REFRESH_TAB_CHOSEN EventBus event for the GUEST tab. The adapter's load-more callback advances
 * currentPage and fetches the next page. currentPage is the state shared between these triggers
 * and the reply handlers, which compare it with the page captured when the request was sent. The
 * activity registers with EventBus in initComponent and unregisters in onDestroy.
 */
package com.welronia.klf.modle.msg;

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
import com.welronia.klf.entry.GuestSourceMsgBean;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.modle.home.BusinessHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuestSourceMsgActivity extends BaseTitleBarActivity {

    @BindView(R.id.rob_guest_recycler_view)
    RecyclerView mRobGuestRecyclerView;
    @BindView(R.id.rob_guest_refresh_layout)
    SwipeRefreshLayout mRobGuestRefreshLayout;

    /**
     * Backing list for the adapter. On page 1 it is replaced by the reply's list and passed to
     * setNewData; on later pages it is appended in place, so the field and the adapter keep
     * pointing at the same list.
     */
    private List<GuestSourceMsgBean.ValBean> guestBeans = new ArrayList<>();

    private GuestSourceMsgAdapter guestAdapter;

    /**
     * 1-based number of the page last requested. It is raised before a load-more request and
     * lowered again if that later page fails.
     */
    private int currentPage = 1;

    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rob_guest;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        StatusBarUtil.applyBaseColor(this);
        setTitleBar("", "客源消息", "", getResources().getDrawable(R.drawable.icon_back), null);
        // Paired with the unregister in onDestroy; without this call onEventMainThread is never
        // invoked.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen restarts from page 1, which replaces the whole list instead
        // of appending, so each row's unread marker is reloaded from the server.
        currentPage = 1;
        initData();
    }

    private void initData() {
        // Captured so each reply knows which page it answers, even if currentPage changes while
        // the request is in flight.
        final int page = currentPage;
        showProgress();
        ApiEngine.instance()
                .doGetGuestSourceMsg(currentPage, pageSize)
                .subscribe(new CallBackSubscriber<GuestSourceMsgBean>() {
                    @Override
                    public void onSuccess(GuestSourceMsgBean value) {
                        dismissProgress();
                        // Drops stale replies. Example: load-more sets currentPage to 2, then a
                        // swipe refresh resets it to 1; page 2's reply arrives with page 2 != 1,
                        // so it is not appended to the fresh page-1 list. The progress indicator
                        // is still dismissed first.
                        if (page != currentPage) {
                            return;
                        }
                        // A null response, null list or empty list, even for page 1, tells the
                        // adapter there is nothing more to load; for page 1 the list is emptied.
                        if (value == null || value.val == null || value.val.size() <= 0) {
                            if (page == 1) {
                                guestBeans = new ArrayList<>();
                                guestAdapter.setNewData(guestBeans);
                            }
                            guestAdapter.loadMoreEnd();
                        } else {
                            if (page == 1) {
                                // Page 1 adopts the reply's list object itself, so later pages are
                                // added to that same list.
                                guestBeans = value.val;
                                guestAdapter.setNewData(guestBeans);
                            } else {
                                // Appends in place; the adapter already holds this list from
                                // setNewData, so notifyDataSetChanged below shows the new rows.
                                guestBeans.addAll(value.val);
                            }
                            guestAdapter.loadMoreComplete();
                            guestAdapter.notifyDataSetChanged();

                        }
                        // Turned back on after every successful reply, because a swipe refresh
                        // disables load-more before requesting page 1.
                        guestAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                        // When a later page fails, currentPage is stepped back so the next
                        // load-more retries it (page 3 fails, currentPage becomes 2, the next
                        // load-more asks for 3 again). The page == currentPage check stops a stale
                        // failure from undoing a newer reset. A failed page 1 leaves the list
                        // unchanged.
                        if (page > 1 && page == currentPage) {
                            currentPage--;
                            guestAdapter.loadMoreFail();
                        }
                        ToastUtil.showAlert(GuestSourceMsgActivity.this, e.getMessage());
                    }
                });
    }

    private void initView() {

        // Called from initComponent, so guestAdapter exists before onResume's first initData,
        // whose callbacks dereference it.
        mRobGuestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        guestAdapter = new GuestSourceMsgAdapter(R.layout.item_guest_source_msg, guestBeans);
        mRobGuestRecyclerView.setAdapter(guestAdapter);

        guestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Reads the row from the adapter's current data, which is the same list as
                // guestBeans after setNewData.
                GuestSourceMsgBean.ValBean valBean = (GuestSourceMsgBean.ValBean) adapter.getData().get(position);
                // The id is turned into a string by concatenation. Navigation below happens at
                // once and does not wait for this call or depend on its result.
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
                                ToastUtil.showAlert(GuestSourceMsgActivity.this, e.getMessage());
                            }
                        });
                BusinessHomeActivity.startActivity(GuestSourceMsgActivity.this, 1);
            }
        });
        guestAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; initData uses the new value both for the request and
                // for the captured page.
                currentPage++;
                initData();
            }
        }, mRobGuestRecyclerView);
        // Displayed by the adapter whenever its data list is empty, for example after an empty or
        // null page-1 reply.
        guestAdapter.setEmptyView(R.layout.item_house_source_empty);
        mRobGuestRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Prevents a load-more from firing while page 1 is loading; the success handler
                // re-enables it.
                guestAdapter.setEnableLoadMore(false);
                currentPage = 1;
                initData();
                // The swipe spinner stops immediately; the showProgress call inside initData
                // indicates the load instead.
                mRobGuestRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Binds each ValBean to an item_guest_source_msg row.
     */
    class GuestSourceMsgAdapter extends BaseQuickAdapter<GuestSourceMsgBean.ValBean, BaseViewHolder> {

        public GuestSourceMsgAdapter(int layoutResId, @Nullable List<GuestSourceMsgBean.ValBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GuestSourceMsgBean.ValBean valBean) {
            // The unread marker is visible exactly when isAgentRead is false.
            helper
                    .setText(R.id.item_guest_msg_title, valBean.title)
                    .setText(R.id.item_guest_msg_content, valBean.content)
                    .setText(R.id.item_guest_msg_time, valBean.createDate)
                    .setVisible(R.id.item_guest_is_unread, !valBean.isAgentRead);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left view is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AppEvent<Object> event) {
        if (event.type == AppEvent.Type.REFRESH_TAB_CHOSEN) {
            if (event.value == CoreConstants.TabType.GUEST) {
                currentPage = 1;
                initData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so this destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
