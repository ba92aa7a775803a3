/*
 * initView builds a swipe-to-refresh list with a load-more footer, then getRobGuestList fetches
 * the page held in currentPage and either replaces the rows (page 1) or appends them. currentPage
 * is shared by the refresh, load-more, error and grab paths. Each of them sets it before calling
 * getRobGuestList, because the response handlers read it to choose between replace and append.
 * robGuest sends one grab behind a progress dialog and reloads page 1 whether it succeeds or
 * fails.
 */
package com.welronia.klf.modle.customer;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseFragment;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.RobGuestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢客源: the second tab of BusinessHomeActivity. Lists the customers that can be grabbed, page by
 * page; a grab shows the server's answer and reloads page 1.
 */
public class RobGuestFragment extends BaseFragment {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RobGuestAdapter guestAdapter;

    /**
     * 1-based page index. A refresh or a grab resets it to 1 and only load-more increases it.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rob_guest;
    }

    @Override
    protected void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.rob_guest_refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.rob_guest_recycler_view);

        // The adapter starts with an empty list, so the empty view shows until the first page
        // arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        guestAdapter = new RobGuestAdapter(R.layout.item_rob_guest, new ArrayList<RobGuestBean.RobGuestItem>());
        guestAdapter.bindToRecyclerView(mRecyclerView);
        guestAdapter.setEmptyView(R.layout.item_house_source_empty);
        // Child clicks reach this listener only for views registered with addOnClickListener in
        // convert, which here is just the grab button.
        guestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RobGuestBean.RobGuestItem item = guestAdapter.getItem(position);
                if (item != null && view.getId() == R.id.item_rob_guest_submit_rl) {
                    robGuest(item);
                }
            }
        });
        guestAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so the request asks for the next page. With pages 1
                // and 2 shown, this asks for page 3.
                currentPage++;
                getRobGuestList();
            }
        }, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 1, and the success handler then replaces
                // all rows instead of appending.
                currentPage = 1;
                getRobGuestList();
            }
        });
        // Initial load of page 1, since currentPage starts at 1.
        getRobGuestList();
    }

    private void getRobGuestList() {
        // Only the page index is sent. How many rows a page holds is left to the server.
        ApiEngine.instance().robGuest(currentPage).subscribe(new CallBackSubscriber<RobGuestBean>() {
            @Override
            public void onSuccess(RobGuestBean value) {
                // Stops the spinner on success here and on failure below, whichever of refresh or
                // load-more started the request.
                mRefreshLayout.setRefreshing(false);
                if (value == null || value.list == null || value.list.size() == 0) {
                    // Page 1 with nothing clears the rows, so the empty view shows.
                    if (currentPage == 1) {
                        guestAdapter.setNewData(new ArrayList<RobGuestBean.RobGuestItem>());
                    }
                    // Tells the adapter there is nothing more to load, so scrolling to the end
                    // stops asking for pages.
                    guestAdapter.loadMoreEnd();
                } else {
                    if (currentPage == 1) {
                        guestAdapter.setNewData(value.list);
                    } else {
                        // Later pages go after the rows already shown.
                        guestAdapter.addData(value.list);
                    }
                    // Ends the footer's loading state so the next scroll to the end can ask for
                    // another page.
                    guestAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshLayout.setRefreshing(false);
                // The failed page is asked for again on the next load-more.
                if (currentPage > 1) {
                    currentPage--;
                }
                // Called on failure too, otherwise the footer would stay in its loading state and
                // load-more could not fire again.
                guestAdapter.loadMoreComplete();
                ToastUtil.showInfo(mContext, e.getMessage());
            }
        });
    }

    /**
     * Grabs one customer. The answer is typed String, but a NullEntity arrives when the server
     * sends empty data with a success message (see ApiEngine.robGuestAction), hence Object.
     */
    private void robGuest(RobGuestBean.RobGuestItem item) {
        // The progress dialog is dismissed in both the success and the error handler.
        showProgress();
        // customerBaseId and demandType are the two values sent to identify the customer demand
        // being grabbed.
        ApiEngine.instance().robGuestAction(item.customerBaseId, item.demandType)
                .subscribe(new CallBackSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                        dismissProgress();
                        // A plain String answer is shown as it is. An empty-data answer shows the
                        // NullEntity's info text instead.
                        String msg = value instanceof NullEntity ? ((NullEntity) value).info : String.valueOf(value);
                        ToastUtil.showInfo(mContext, msg);
                        // Reloading page 1 replaces every row, so the grabbed row is drawn again
                        // from the server's fresh data.
                        currentPage = 1;
                        getRobGuestList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                        ToastUtil.showInfo(mContext, e.getMessage());
                        // The customer may have been taken by someone else; show the current list.
                        currentPage = 1;
                        getRobGuestList();
                    }
                });
    }

    class RobGuestAdapter extends BaseQuickAdapter<RobGuestBean.RobGuestItem, BaseViewHolder> {

        public RobGuestAdapter(int layoutResId, @Nullable List<RobGuestBean.RobGuestItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RobGuestBean.RobGuestItem item) {
            // A customer with an empty grabCount shows 0 grabs. BaseViewHolder.setVisible hides
            // the new-customer icon as INVISIBLE, so the row keeps its space either way.
            helper.setText(R.id.item_rob_guest_time, StringUtils.checkNull(item.createDate))
                    .setVisible(R.id.item_rob_new_guest_icon, item.newest)
                    .setText(R.id.item_rob_guest_name, StringUtils.checkNull(item.customerName)
                            + StringUtils.checkNull("  ", item.customerMobile, ""))
                    .setText(R.id.item_rob_guest_type, demandType2String(item.demandType))
                    .setText(R.id.item_rob_guest_intent, mContext.getString(R.string.string_buy_intent,
                            StringUtils.checkNull1(item.buyHouseIntent)))
                    .setText(R.id.item_rob_guest_price, mContext.getString(R.string.string_will_price,
                            StringUtils.checkNull1(item.intentPriceMin), StringUtils.checkNull1(item.intentPriceMax)))
                    .setText(R.id.item_rob_guest_place, mContext.getString(R.string.string_will_place,
                            StringUtils.checkNull1(item.intentCanton)))
                    .setText(R.id.item_rob_guest_num, mContext.getString(R.string.string_item_rob_house_num,
                            StringUtils.isEmpty(item.grabCount) ? "0" : item.grabCount));
            // A grabbed customer is greyed and cannot be grabbed again.
            View submit = helper.getView(R.id.item_rob_guest_submit_rl);
            submit.setEnabled(!item.isGrab);
            submit.setBackgroundResource(item.isGrab ? R.drawable.shape_item_rob_guest_grey : R.drawable.shape_item_rob_guest);
            // Registered on every bind so the listener in initView gets the click. While the
            // button is disabled for a grabbed customer it fires no click.
            helper.addOnClickListener(R.id.item_rob_guest_submit_rl);
        }

        /**
         * Maps the demand code to its label, for example SECOND_HOUSE to 买二手房. Any other code, or
         * null, gives an empty label.
         */
        private String demandType2String(String demandType) {
            if ("NEW_HOUSE".equals(demandType)) {
                return "买新房";
            } else if ("SECOND_HOUSE".equals(demandType)) {
                return "买二手房";
            }
            return "";
        }
    }
}
