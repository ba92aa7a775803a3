/*
 * Lists second-hand house records page by page and lets the user tick rows and approve or reject
 * them in bulk. initComponent wires the list, pull-to-refresh, load-more, per-row ticking and a
 * select-all box, then asks for page 1. getAuthList fills dataList, which the adapter shows
 * directly. pageNo and chooseCount are shared by these callbacks: pageNo is the newest page asked
 * for, and chooseCount drives both the select-all box and the empty-selection check. Approval
 * sends the ticked ids at once, rejection first asks for a reason in a dialog, and a success opens
 * AuthResultActivity and closes this screen with RESULT_OK.
 */
package com.welronia.klf.modle.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.AuthSecondAdapter;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.SecondHouseAuthBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AuthListActivity extends BaseTitleBarActivity {

    @BindView(R.id.recycler_auth_list)
    RecyclerView recyclerView;
    @BindView(com.welronia.ClientCube.R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.checkbox_choose)
    CheckBox chooseCb;

    private AuthSecondAdapter mAdapter;
    /**
     * Shared with the adapter, so changes here show after a notify call; each bean's isChecked
     * flag is that row's tick state.
     */
    private List<SecondHouseAuthBean.ValBean> dataList = new ArrayList<>();

    /**
     * Counts ticked rows. Each row toggle moves it by one, select-all sets it to the list size or
     * 0, and a page 1 reply resets it to 0.
     */
    private int chooseCount = 0;
    /**
     * Page numbers start at 1; load-more raises this before asking, and a failed load-more lowers
     * it back.
     */
    private int pageNo = 1;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.account_auth_second, -1, R.drawable.icon_back, -1);
        mAdapter = new AuthSecondAdapter(R.layout.auth_second_rl_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.item_house_source_empty);

        // 刷新全部
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts from page 1, which makes getAuthList replace dataList instead
                // of appending to it.
                pageNo = 1;
                getAuthList();
            }
        });

        // 单条选择框 选择
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flip one row and move the count by one, then tick the select-all box only when
                // the count equals the row total. With 3 rows, ticking the third brings the count
                // to 3, so the box ticks; unticking any row makes it 2 and the box clears.
                if (dataList.get(position).isChecked) {
                    dataList.get(position).isChecked = false;
                    chooseCount--;
                } else {
                    dataList.get(position).isChecked = true;
                    chooseCount++;
                }
                if (chooseCount == dataList.size()) {
                    chooseCb.setChecked(true);
                } else {
                    chooseCb.setChecked(false);
                }
                // Redraws every row so the changed tick shows.
                adapter.notifyDataSetChanged();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so its reply can tell whether it is still
                // the newest; onError lowers it again on failure.
                pageNo++;
                getAuthList();
            }
        });

        // 全选选择框
        chooseCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled itself when onClick runs, so isChecked() is the
                // state the user just chose, and every row is set to match.
                if (chooseCb.isChecked()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).isChecked = true;
                    }
                    chooseCount = dataList.size();

                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).isChecked = false;
                    }
                    chooseCount = 0;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // 请求二手房数据
        getAuthList();
    }

    private void getAuthList() {
        // Captured so the callbacks can compare it with pageNo, which may have moved by the time
        // the reply arrives. Ask for page 3, then pull to refresh so pageNo becomes 1, and the
        // late page 3 reply is thrown away.
        final int requestPage = pageNo;
        ApiEngine.instance().getAuthList(pageNo, 10).subscribe(new CallBackSubscriber<SecondHouseAuthBean>() {
            @Override
            public void onSuccess(SecondHouseAuthBean value) {
                // The refresh spinner stops on every reply, even one that is then discarded.
                refreshLayout.finishRefresh();
                // A later page asked for before a refresh is dropped.
                if (requestPage > 1 && requestPage != pageNo) {
                    mAdapter.loadMoreComplete();
                    return;
                }
                // An empty or missing list means no more pages. On page 1 it empties the screen
                // and the selection, and on any page loadMoreEnd stops further load-more calls.
                if (value == null || value.val == null || value.val.size() == 0) {
                    if (requestPage == 1) {
                        dataList.clear();
                        chooseCount = 0;
                        chooseCb.setChecked(false);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.loadMoreEnd();
                } else {
                    // A page 1 reply replaces the list outright, so the old ticks and the
                    // select-all box are reset before the rows go in.
                    if (requestPage == 1) {
                        dataList.clear();
                        // The new rows come unticked.
                        chooseCount = 0;
                        chooseCb.setChecked(false);
                        dataList.addAll(value.val);
                    } else {
                        // A later page is appended and the select-all box is checked against the
                        // longer list: 10 ticked of 10 rows plus 10 new rows gives 10 against 20,
                        // so the box clears.
                        dataList.addAll(value.val);
                        chooseCb.setChecked(chooseCount == dataList.size());
                        mAdapter.loadMoreComplete();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Roll back only when this failed request is still the newest load-more, so the
                // next load-more asks for the same page again: page 2 failing with pageNo at 2
                // sets it to 1. A failed page 1, or a page already superseded by a refresh, leaves
                // pageNo alone.
                if (requestPage > 1 && requestPage == pageNo) {
                    pageNo--;
                }
                // Both spinners are stopped because either kind of request can end here; the error
                // message is then shown as a toast.
                refreshLayout.finishRefresh();
                mAdapter.loadMoreComplete();
                ToastUtil.showInfo(context, e.getMessage());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_list;
    }

    /**
     * Both buttons share the empty-selection check and the id join; only the step after the join
     * differs.
     */
    @OnClick({R.id.button_auth_pass, R.id.button_auth_not})
    public void actionClick(View v) {
        switch (v.getId()) {
            case R.id.button_auth_pass:
                // With no ticked row the action is refused with a prompt to pick at least one
                // entry.
                if (chooseCount == 0) {
                    ToastUtil.showInfo(context, "至少需要选择一个楼盘！");
                } else {
                    // Joins the focusedId of each ticked row in list order with commas between
                    // them, so rows with ids 7 and 9 ticked give "7,9".
                    String ids = "";
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isChecked) {
                            if (TextUtils.isEmpty(ids)) {
                                ids += dataList.get(i).focusedId;
                            } else {
                                ids += "," + dataList.get(i).focusedId;
                            }
                        }
                    }
                    // Approval needs no reason, so an empty one is sent straight away.
                    authHouse("PASS_AUDIT", ids, "");
                }
                break;
            case R.id.button_auth_not:
                if (chooseCount == 0) {
                    ToastUtil.showInfo(context, "至少需要选择一个楼盘！");
                } else {
                    String ids = "";
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isChecked) {
                            if (TextUtils.isEmpty(ids)) {
                                ids += dataList.get(i).focusedId;
                            } else {
                                ids += "," + dataList.get(i).focusedId;
                            }
                        }
                    }
                    // Rejection goes through the dialog, which sends the request only after a
                    // reason is typed.
                    showDia(ids);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog from a custom layout instead of using the builder's own buttons. Cancel
     * just closes it. Confirm refuses while the reason box is empty; otherwise it sends the
     * rejection with the typed text and closes without waiting for the reply.
     */
    private void showDia(String ids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        AlertDialog ad = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        EditText messageTv = view.findViewById(R.id.tv_message);
        TextView ensureTv = view.findViewById(R.id.tv_ensure);
        TextView cancelTv = view.findViewById(R.id.tv_cancle);
        ad.setView(view);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(messageTv.getText())) {
                    Toast.makeText(context, "请先输入拒绝理由~", Toast.LENGTH_SHORT).show();
                } else {
                    authHouse("NOT_AUDIT", ids, messageTv.getText().toString());
                    ad.dismiss();
                }
            }
        });
        ad.show();
    }


    /**
     * On success, opens the result screen with the pass flag false only for NOT_AUDIT and with the
     * current chooseCount as the count, then returns RESULT_OK and finishes this screen. On
     * failure only a toast is shown, so the list and the ticks stay for another try.
     */
    private void authHouse(final String status, String ids, String refuseReason) {
        ApiEngine.instance().authSecondHouse(status, ids, refuseReason).subscribe(new CallBackSubscriber<NullEntity>() {
            @Override
            public void onSuccess(NullEntity value) {
                switch (status) {
                    case "NOT_AUDIT":
                        AuthResultActivity.startActivity(context, false, chooseCount);
                        break;
                    default:
                        AuthResultActivity.startActivity(context, true, chooseCount);
                        break;
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showInfo(context, e.getMessage());
            }
        });
    }
}
