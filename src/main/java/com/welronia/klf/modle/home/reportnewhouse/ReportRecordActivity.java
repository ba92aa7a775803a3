/*
 * Shows the user's report records page by page, ten per request, and lets each row open the SMS or
 * dial screen for the record's mobile number. requestList fetches currentPage, and its callback
 * replaces the list on page 1 and appends on later pages. The adapter's load-more listener
 * advances currentPage before calling it again, and a failed later page steps currentPage back so
 * that the next load-more asks for the same page.
 */
package com.welronia.klf.modle.home.reportnewhouse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.ReportRecordBean;

import java.util.ArrayList;
import java.util.List;

public class ReportRecordActivity extends BaseTitleBarActivity {

    @BindView(R.id.report_record_recycler)
    RecyclerView recycler;

    private List<ReportRecordBean.ValBean> data = new ArrayList<>();

    private RecordAdapter adapter;

    /**
     * 1-based page sent to getReportRecordList; load-more raises it, and a failed page lowers it
     * again.
     */
    private int currentPage = 1;

    private int pageSize = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_record;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.house_record, -1, R.drawable.icon_back, -1);
        // Either branch of the first response closes the dialog opened here.
        showProgress();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter(R.layout.item_report_record, data);
        adapter.bindToRecyclerView(recycler);
        adapter.setEmptyView(R.layout.item_house_source_empty);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                requestList();

            }
        }, recycler);

        requestList();


    }

    private void requestList() {
        ApiEngine.instance().getReportRecordList(currentPage, pageSize).subscribe(new CallBackSubscriber<ReportRecordBean>() {
            @Override
            public void onSuccess(ReportRecordBean value) {
                dismissProgress();

                if (currentPage == 1) {
                    if (null != value.val && value.val.size() > 0) {
                        // Page 1 points the data field at the response list handed to setNewData,
                        // so later pages append to that list; both branches assign value.val the
                        // same way.
                        data = value.val;
                        adapter.setNewData(data);
                    } else {
                        data = value.val;
                        adapter.setNewData(data);
                    }
                } else {
                    if (null != value.val && value.val.size() > 0) {
                        data.addAll(value.val);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    } else {
                        // An empty later page ends load-more.
                        adapter.loadMoreEnd();
                    }
                }
                adapter.setEnableLoadMore(true);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                // Rolling back the page makes a load-more retry ask for the page that failed: if
                // page 3 fails, currentPage returns to 2 and the next load-more sends 3 again. A
                // page-1 failure only closes the dialog.
                if (currentPage > 1) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }
        });

    }


    /**
     * Binds customer name, arrival time and building for each record, and routes taps on the
     * message and phone icons to the listener below.
     */
    class RecordAdapter extends BaseQuickAdapter<ReportRecordBean.ValBean, BaseViewHolder> {


        public RecordAdapter(int layoutResId, @Nullable List<ReportRecordBean.ValBean> data) {
            super(layoutResId, data);
            // The listener field is already set here, since field initializers run after super()
            // and before the rest of the constructor body.
            setOnItemChildClickListener(listener);
        }


        @Override
        protected void convert(BaseViewHolder helper, ReportRecordBean.ValBean item) {

            // Only these two child views are registered, so they are the only ids the item-child
            // listener receives.
            helper.addOnClickListener(R.id.record_msg_img);
            helper.addOnClickListener(R.id.record_phone_img);

            helper.setText(R.id.record_name_tv, item.customerName);

            // An empty or missing arrivalDate goes into the time label as an empty string.
            String arrivalTime = "";

            if (!StringUtils.isEmpty(item.arrivalDate)) {
                arrivalTime = item.arrivalDate;
            }

            helper.setText(R.id.record_time_tv, mContext.getString(R.string.string_record_time, arrivalTime));
            helper.setText(R.id.record_place_tv, item.buildingName);


        }


        BaseQuickAdapter.OnItemChildClickListener listener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The phone comes from the adapter's current list at the tapped position and is
                // passed unchanged to the SMS or dial helper.
                String phone = ((ReportRecordBean.ValBean) getData().get(position)).mobile;
                switch (view.getId()) {
                    case R.id.record_msg_img:
                        ContactInfoUtils.showSms(ReportRecordActivity.this, phone, "");
                        break;
                    case R.id.record_phone_img:
                        ContactInfoUtils.showDial(ReportRecordActivity.this, phone);
                        break;
                    default:
                        break;
                }
            }
        };


    }


}
