/*
 * Shows a paged list of system notices, fetched through ApiEngine one page at a time and rendered
 * by the inner SystemMsgAdapter. Fetching restarts at page 1 on every onResume, on pull-to-refresh
 * and when an AppEvent reports the system tab chosen. The adapter's load-more callback advances
 * currentPage before fetching, and each request captures its own page number so late responses can
 * be checked against currentPage. Tapping a row first marks the notice read on the server, then
 * opens a follow-up screen for the two review-result notice types. The activity registers with
 * EventBus in initComponent and unregisters in onDestroy.
 */
package com.welronia.klf.modle.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.event.AppEvent;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.L;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.SystemMsgBean;
import com.welronia.klf.modle.account.PersonalMsgActivity;
import com.welronia.klf.modle.home.residence.ResidenceActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SystemMsgActivity extends BaseTitleBarActivity {


    /**
     * 1-based page index of the most recent request; load-more increments it, and every reload
     * path resets it to 1.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    @BindView(R.id.second_house_source_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.second_house_source_recycler_view)
    RecyclerView mRecyclerView;

    private SystemMsgAdapter systemAdapter;
    //系统消息数据
    private List<SystemMsgBean.ValBean> systemMsgBeans = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_house_source_msg;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystemMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar("", "系统消息", "", getResources().getDrawable(R.drawable.icon_back), null);
        // This registration pairs with the unregister in onDestroy; without it the tab-change
        // event would never arrive.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume refreshes the unread marks after returning from a
        // screen opened by a row tap.
        currentPage = 1;
        initData();
    }

    private void initData() {
            initSystemMsg();
    }

    /**
     * 系统消息
     */
    private void initSystemMsg() {
        showProgress();
        // Snapshot of the page this request asks for; the callbacks compare it with currentPage,
        // which may have moved by the time the response arrives.
        final int page = currentPage;
        ApiEngine.instance().getSystemMsgList(page).subscribe(new CallBackSubscriber<SystemMsgBean>() {
            @Override
            public void onSuccess(SystemMsgBean value) {
                dismissProgress();
                // A response for a page beyond the current one is stale and is dropped, e.g. page
                // 3 returning after a refresh has set currentPage back to 1.
                if (page > currentPage) {
                    return;
                }
                L.d("---", "sys---" + new Gson().toJson(value));
                if (value != null && value.val != null && value.val.size() > 0) {
                    // Page 1 swaps in the new list via setNewData, so the adapter then holds the
                    // same list object that later pages extend with addAll.
                    if (page == 1) {
                        systemMsgBeans = value.val;
                        systemAdapter.setNewData(systemMsgBeans);
                    } else {
                        systemMsgBeans.addAll(value.val);
                    }
                    systemAdapter.loadMoreComplete();
                    systemAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty page tells the adapter that no more pages exist, which stops
                    // further load-more calls.
                    systemAdapter.loadMoreEnd();
                }
                systemAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                // Only a failed later page that is still current rolls back, e.g. page 2 failing
                // moves currentPage to 1 so the next load-more asks for page 2 again; a failed
                // first page leaves currentPage at 1.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                    systemAdapter.loadMoreFail();
                }
                systemAdapter.setEnableLoadMore(true);
                ToastUtil.showAlert(SystemMsgActivity.this, e.getMessage());

            }
        });
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        systemAdapter = new SystemMsgAdapter(R.layout.item_guest_source_msg, systemMsgBeans);
        mRecyclerView.setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final SystemMsgBean.ValBean valBean=(SystemMsgBean.ValBean)adapter.getData().get(position);
                // The id is sent as a string, and navigation waits for the read call to succeed,
                // so a failed call only shows the error and opens nothing.
                ApiEngine.instance().readNotice(valBean.id+"").subscribe(new CallBackSubscriber<NullEntity>() {
                    @Override
                    public void onSuccess(NullEntity value) {
                        // A rejected review opens the personal info screen and a passed review
                        // opens the residence screen; other notice types are only marked read.
                        if (valBean.noticeType.equals("AGENTCHECK_NO_PASS")){
                            PersonalMsgActivity.startActivity(SystemMsgActivity.this);
                        }else if (valBean.noticeType.equals("AGENTCHECK_PASS")){
                            ResidenceActivity.startActivity(SystemMsgActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showAlert(SystemMsgActivity.this, e.getMessage());
                    }
                });
            }
        });
        systemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                initData();
            }
        }, mRecyclerView);
        systemAdapter.setEmptyView(R.layout.item_house_source_empty);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during the reload so a scroll cannot increment
                // currentPage while page 1 is in flight; the success and error callbacks switch it
                // back on.
                systemAdapter.setEnableLoadMore(false);
                currentPage = 1;
                initData();
                // The swipe spinner stops at once, and the progress dialog shown by initSystemMsg
                // covers the wait instead.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
        }

    }

    /**
     * 系统消息
     */
    class SystemMsgAdapter extends BaseQuickAdapter<SystemMsgBean.ValBean, BaseViewHolder> {

        SystemMsgAdapter(int layoutResId, @Nullable List<SystemMsgBean.ValBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, SystemMsgBean.ValBean item) {
            helper.setText(R.id.item_guest_msg_title, item.title)
                    .setText(R.id.item_guest_msg_content, item.content)
                    .setText(R.id.item_guest_msg_time, item.createDate);
            TextView clickTv = (TextView) helper.getView(R.id.item_click_sys_msg_tv);
            // Notices whose content mentions the residence phrase get the residence action label;
            // all others get the details label.
            if (item.content.contains("楼盘入驻")) {
                clickTv.setText("入驻楼盘>>");
            } else {
                clickTv.setText("详情>>");
            }
            //审核拒绝的不显示未读标识
            if (item.noticeType.equals("FOCUSED_AUDITING_REFUSED")) {
                helper.setVisible(R.id.item_guest_is_unread, false);
            } else {
                // Rows of any other type show the unread mark only while isAgentRead is false.
                helper.setVisible(R.id.item_guest_is_unread, !item.isAgentRead);
            }

        }

    }



    /**
     * 消息tab切换到系统消息时刷新数据
     */
    @Subscribe
    public void onEventMainThread(AppEvent<Object> event) {
        // Only the system-tab choice triggers a reload; other event types and tab values are
        // ignored.
        if (event.type == AppEvent.Type.REFRESH_TAB_CHOSEN && event.value == CoreConstants.TabType.SYSTEM) {
            //消息tab选中系统消息时需要重新拉取数据
            currentPage = 1;
            initData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
