/*
 * Shows the outcome of a report submission as a summary line of counts and a list of each returned
 * entry's customer name and reason. startActivity packs the Parcelable result bean and a total
 * count into the intent, and initComponent reads them back to fill the summary and the list.
 */
package com.welronia.klf.modle.home.reportnewhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.klf.R;
import com.welronia.klf.entry.ReportBuildingResult;

import java.util.List;

public class ReportResultActivity extends BaseTitleBarActivity {

    @BindView(R.id.report_result_tv)
    TextView resultTv;

    @BindView(R.id.report_result_recycler)
    RecyclerView resultRecycler;

    /**
     * Intent keys for the Parcelable result bean and the int total.
     */
    private static String RESULT_BEAN = "result_bean";

    private static final String TOTAL_NUM = "total_num";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_result;
    }

    public static void startActivity(Activity activity, ReportBuildingResult resultBean, int totalNum) {
        Intent intent = new Intent(activity, ReportResultActivity.class);
        intent.putExtra(RESULT_BEAN, resultBean);
        intent.putExtra(TOTAL_NUM, totalNum);
        activity.startActivity(intent);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.string_report_result_tip, -1, R.drawable.icon_back, -1);

        // Without the result extra, the summary text and the list both stay empty.
        if (null != getIntent().getParcelableExtra(RESULT_BEAN)) {
            ReportBuildingResult result = getIntent().getParcelableExtra(RESULT_BEAN);
            List<ReportBuildingResult.DataListBean> dataList = result.dataList;
            int total = getIntent().getIntExtra(TOTAL_NUM, 0);

            // The string receives the total, the total minus the list size, and the list size, so
            // a total of 5 with 2 entries gives 5, 3 and 2. A missing total reads as 0, which
            // makes the middle number negative.
            resultTv.setText(getString(R.string.string_report_result, total, (total - dataList.size()), dataList.size()));

            resultRecycler.setLayoutManager(new LinearLayoutManager(this));
            ReportResultAdapter adapter = new ReportResultAdapter(R.layout.item_report_result, dataList);
            resultRecycler.setAdapter(adapter);

        }

    }


    /**
     * Binds each entry's customer name and reason text; it handles no clicks.
     */
    class ReportResultAdapter extends BaseQuickAdapter<ReportBuildingResult.DataListBean, BaseViewHolder> {


        public ReportResultAdapter(int layoutResId, @Nullable List<ReportBuildingResult.DataListBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, ReportBuildingResult.DataListBean item) {
            helper.setText(R.id.report_name_tv, item.customerName);
            helper.setText(R.id.report_result_tv, item.reason);
        }


    }
}
