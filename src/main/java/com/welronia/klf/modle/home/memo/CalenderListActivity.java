/*
 * Shows a paged list of memos from ApiEngine.getMemoList, with search, pull-to-refresh and
 * load-more. pageNo and fieldMap are shared state. Each trigger (search, refresh, load more,
 * return from the add screen) sets pageNo first and then calls getMemoList, which puts pageNo into
 * the request. Page 1 replaces the adapter data, later pages are appended, and a response whose
 * page no longer matches pageNo is dropped. The add button opens CalenderAddActivity under request
 * 1001, and a RESULT_OK from it reloads page 1.
 */
package com.welronia.klf.modle.home.memo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welronia.base.BaseActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.SoftInputUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.HomeCalenderAdapter;
import com.welronia.klf.entry.HomeCalenderBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CalenderListActivity extends BaseActivity {

    @BindView(R.id.calender_rec_rl)
    RecyclerView calenderRecyclerView;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(com.welronia.ClientCube.R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * "search" stays in the map once set, so refresh and load-more reuse the last searched text.
     * currentPage and pageSize are overwritten on every call.
     */
    private Map<String, String> fieldMap = new HashMap<>();
    private HomeCalenderAdapter calenderAdapter;
    /**
     * Pages are counted from 1, and page 1 is the only page that replaces the list.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calender_list;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {


        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed. Any other action returns false, so the
                // editor's default handling still runs.
                boolean result = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Resetting to page 1 makes the search results replace the current list
                        // instead of being appended.
                        pageNo = 1;
                        fieldMap.put("search", v.getText().toString());
                        getMemoList();
                        //隐藏软键盘
                        SoftInputUtils.hideSoftInput(CalenderListActivity.this, searchEt);
                        result = true;
                        break;
                }
                return result;
            }

        });

        calenderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        calenderAdapter = new HomeCalenderAdapter(R.layout.home_fragment_calender_rl_item, context);
        calenderAdapter.bindToRecyclerView(calenderRecyclerView);
        calenderAdapter.setEmptyView(R.layout.item_house_source_empty);

        calenderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is advanced before the request and stepped back in onError if that page
                // fails.
                pageNo++;
                getMemoList();
            }
        });

        // The refresh layout handles only pull-down. Loading more is driven by the adapter's
        // load-more listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                getMemoList();
            }
        });

        getMemoList();
    }

    private void getMemoList() {
        // The page is captured at send time. For example, if load-more sets pageNo to 3 and a
        // refresh then sets it to 1, the late page-3 response sees 3 != 1 and is ignored.
        final int requestPage = pageNo;
        fieldMap.put("currentPage", "" + pageNo);
        fieldMap.put("pageSize", "" + pageSize);
        ApiEngine.instance().getMemoList(fieldMap).subscribe(new CallBackSubscriber<HomeCalenderBean>() {
            @Override
            public void onSuccess(HomeCalenderBean homeCalenderBean) {

                // A response for a page other than the current one has been superseded.
                if (requestPage != pageNo) {
                    return;
                }
                refreshLayout.finishRefresh();

                if (requestPage == 1) {
                    // An empty or missing first page sets an empty list, so the adapter's empty
                    // view appears.
                    if (null == homeCalenderBean || homeCalenderBean.val == null || homeCalenderBean.val.size() == 0) {
                        calenderAdapter.setNewData(new ArrayList<>());
                    } else {
                        calenderAdapter.setNewData(homeCalenderBean.val);
                    }
                } else {
                    // The load-more state is closed first. An empty later page then marks the end
                    // so no further pages are requested.
                    calenderAdapter.loadMoreComplete();
                    if (null == homeCalenderBean || homeCalenderBean.val == null || homeCalenderBean.val.size() == 0) {
                        calenderAdapter.loadMoreEnd();
                    } else {
                        calenderAdapter.addData(homeCalenderBean.val);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (requestPage != pageNo) {
                    return;
                }
                refreshLayout.finishRefresh();
                // A failed later page steps pageNo back and marks the load as failed. For example,
                // if page 3 fails, pageNo returns to 2, and the retry increments it to 3 again. A
                // failed page 1 only shows the toast.
                if (requestPage > 1) {
                    pageNo--;
                    calenderAdapter.loadMoreFail();
                }
                ToastUtil.showInfo(context, e.getMessage());
            }
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CalenderListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.image_add})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.image_add:
                startActivityForResult(new Intent(this, CalenderAddActivity.class), 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads from page 1 only when the add screen returns RESULT_OK for request
        // 1001.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                pageNo = 1;
                getMemoList();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
