/*
 * Shows company notices as a paged list. Each load asks ApiEngine.doGetSystemMsg for page
 * currentPage with 20 rows; page 1 replaces the list and later pages are appended. Page 1 is
 * reloaded when the screen resumes, on pull-to-refresh, and when a REFRESH_TAB_CHOSEN event for
 * the company tab arrives over EventBus. Scrolling to the end advances currentPage and loads the
 * next page. Tapping a row opens CompanyMsgDetailActivity with that notice's id.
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.event.AppEvent;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.entry.CompanyMsgBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyMsgActivity extends BaseTitleBarActivity {
    @BindView(R.id.second_house_source_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.second_house_source_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * One-based page index shared by every load path; set it before initData, because the request
     * callback also reads it to choose between replace and append.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private CompanyMsgAdapter adapter;
    private List<CompanyMsgBean.ValBean> systemMsgBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_source_msg;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompanyMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar("", "公司消息", "",
                getResources().getDrawable(R.drawable.icon_back), null);
        // Registered here and unregistered in onDestroy, so events stop once the screen is gone.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume fetches the list again after returning from the detail
        // screen, not only on first show.
        currentPage = 1;
        initData();
    }

    private void initData() {
        initSystemMsg();
    }

    private void initSystemMsg() {
        showProgress();
        ApiEngine.instance().doGetSystemMsg(currentPage,pageSize)
                .subscribe(new CallBackSubscriber<CompanyMsgBean>() {
                    @Override
                    public void onSuccess(CompanyMsgBean value) {
                        dismissProgress();
                        // A null body, a null val and an empty page are all treated as reaching
                        // the end.
                        if (value!=null && value.val!=null && value.val.size()>0){
                            if (currentPage == 1) {
                                // Page 1 stores the server list as systemMsgBeans and hands it to
                                // the adapter, so the addAll for later pages grows the list the
                                // adapter was given.
                                systemMsgBeans = value.val;
                                adapter.setNewData(systemMsgBeans);
                            }else {
                                systemMsgBeans.addAll(value.val);
                            }
                            adapter.loadMoreComplete();
                            // Needed because addAll changes the list without telling the adapter.
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears the list so the empty view shows. On
                            // later pages the existing rows stay, and load-more is told there is
                            // nothing more.
                            if (currentPage == 1) {
                                systemMsgBeans = new ArrayList<>();
                                adapter.setNewData(systemMsgBeans);
                            }
                            adapter.loadMoreEnd();
                        }
                        // Turns load-more back on after a pull-to-refresh switched it off.
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                        ToastUtil.showAlert(CompanyMsgActivity.this,e.getMessage());
                        // Stepping the page back makes the next load-more ask for the same page.
                        // For example, a failed page 3 sets currentPage back to 2, and the next
                        // scroll requests 3 again. A failed page 1 keeps the old rows.
                        if (currentPage > 1) {
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyMsgAdapter(R.layout.item_guest_source_msg, systemMsgBeans);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyMsgBean.ValBean valBean = (CompanyMsgBean.ValBean) adapter.getData().get(position);
                CompanyMsgDetailActivity.startAction(CompanyMsgActivity.this, valBean.noticeId);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                initData();
            }
        }, mRecyclerView);
        adapter.setEmptyView(R.layout.item_house_source_empty);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is off during a refresh so a scroll cannot advance the page
                // mid-reload; onSuccess turns it back on.
                adapter.setEnableLoadMore(false);
                currentPage = 1;
                initData();
                // The spinner stops right after the request starts, not when it finishes;
                // showProgress in the load covers the wait.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_title_bar_left://点击返回
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AppEvent<Object> event) {
        if (event.type == AppEvent.Type.REFRESH_TAB_CHOSEN &&
                event.value == CoreConstants.TabType.COMPANY) {
            currentPage = 1;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class CompanyMsgAdapter extends BaseQuickAdapter<CompanyMsgBean.ValBean, BaseViewHolder> {
        CompanyMsgAdapter(int layoutResId, @Nullable List<CompanyMsgBean.ValBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyMsgBean.ValBean valBean) {
            // The unread marker shows only for notices whose isRead is false.
            helper.setText(R.id.item_guest_msg_title, valBean.title)
                    .setText(R.id.item_guest_msg_content, valBean.content)
                    .setText(R.id.item_guest_msg_time, valBean.createDate)
                    .setVisible(R.id.item_guest_is_unread,!valBean.isRead);
        }
    }
}
