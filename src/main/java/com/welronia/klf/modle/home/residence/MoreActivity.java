/*
 * Lists building posts page by page, twenty rows per request, with pull-to-refresh, load-more,
 * expand and collapse of each post's text, and deletion after confirmation. initData fetches the
 * current page and either replaces the list for page 1 or appends to it; onResume, pull-to-refresh
 * and load-more all reach it after setting page. The page field is the shared cursor: load-more
 * increments it before the call and a failed call rolls it back. Deletion removes matching rows
 * locally only after the server answers code "1".
 */
package com.welronia.klf.modle.home.residence;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.CommomDialog;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.L;
import com.welronia.klf.R;
import com.welronia.klf.entry.MoreBean;
import com.welronia.klf.entry.NullEntity;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseTitleBarActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    private ChooseListAdapter adapter;
    private List<MoreBean.RowsBean> arrayList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; onResume and refresh reset it to 1.
     */
    private int page = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MoreActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
        // an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.text_more));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        setTvLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ChooseListAdapter(R.layout.activity_more_item, arrayList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        // Load-more fires as the list nears its end; page is bumped first so initData requests the
        // following page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                page++;
                initData();
            }
        }, recyclerView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while page 1 reloads so a scroll cannot advance page
                // mid-refresh; onSuccess switches it back on.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
                mRefreshLayout.setRefreshing(false);
            }
        });
        // Shown by the adapter when its list is empty, for example after a page-1 response with no
        // rows.
        adapter.setEmptyView(R.layout.item_house_source_empty);

    }

    private void initData() {
        // 20 is the page size sent with each request.
        ApiEngine.instance().getMoreList(page, 20).subscribe(new CallBackSubscriber<MoreBean>() {
            @Override
            public void onSuccess(MoreBean value) {
                L.d("---", new Gson().toJson(value));
                if (value != null) {
                    if (value.getRows() != null && value.getRows().size() > 0) {
                        // Page 1 replaces the list reference with the response's rows and gives it
                        // to the adapter; later pages append to that same list and
                        // notifyDataSetChanged redraws.
                        if (page == 1) {
                            arrayList = value.getRows();
                            adapter.setNewData(arrayList);
                        } else {
                            arrayList.addAll(value.getRows());
                        }
                        adapter.loadMoreComplete();

                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page 1 swaps in a new empty list so old rows vanish and the
                        // empty view appears; on any page, no rows ends load-more.
                        if (page == 1) {
                            arrayList = new ArrayList<>();
                            adapter.setNewData(arrayList);
                        }
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.loadMoreEnd();
                }

                adapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolling page back makes the retry ask for the same page: page 2 fails, page
                // returns to 1, and the next load-more bumps it to 2 again. A failed page 1 needs
                // no rollback.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    class ChooseListAdapter extends BaseQuickAdapter<MoreBean.RowsBean, BaseViewHolder> {

        public ChooseListAdapter(int layoutResId, @Nullable List<MoreBean.RowsBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(final BaseViewHolder helper, final MoreBean.RowsBean item) {

            helper.setText(R.id.more_title, item.getTitle());
            helper.setText(R.id.more_name, item.getName());
            final TextView content = (TextView) helper.getView(R.id.more_content);
            final TextView moreLo = (TextView) helper.getView(R.id.more_lo);
            content.setText(item.getContent());

            helper.setText(R.id.more_data, "发布日期： " + item.getAddTime());
            helper.setText(R.id.more_content, item.getContent());
            moreLo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label's current text is the only state: the expand label allows up to 10
                    // lines and switches to the collapse label, otherwise the text drops back to
                    // one line.
                    if (moreLo.getText().toString().equals("全文")) {
                        content.setMaxLines(10);
                        helper.setText(R.id.more_lo, "收起");
                    } else {
                        content.setMaxLines(1);
                        helper.setText(R.id.more_lo, "全文");
                    }
                }
            });

            helper.setOnClickListener(R.id.more_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation before deleting this row's id.
                    showLogout(item.getId());

                }
            });
        }
    }

    private void showLogout(final String id) {

        CommomDialog commomDialog = new CommomDialog(context, R.style.dialog, "楼盘动态删除后无法恢复，确定删除该条动态？", "再等等", "确定", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(final Dialog dialog, boolean byebye) {
                // The delete request is sent only when byebye is true; the dialog is dismissed in
                // either case.
                if (byebye) {
                    ApiEngine.instance().getMoreListDel(id).subscribe(new CallBackSubscriber<NullEntity>() {
                        @Override
                        public void onSuccess(NullEntity value) {
                            // Rows are removed locally only on code "1", matched by id; the server
                            // message is shown whatever the code.
                            if (value.code.equals("1")) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (arrayList.get(i).getId().equals(id)) {
                                        arrayList.remove(i);

                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                            ToastUtil.showInfo(MoreActivity.this, value.info);
                        }
                    });
                }

                dialog.dismiss();
            }
        });
        commomDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always reloads from page 1, and this is also where the first
        // load happens, since nothing else here requests it.
        page = 1;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInput();
    }
}
