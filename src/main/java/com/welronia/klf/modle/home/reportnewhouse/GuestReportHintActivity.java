/*
 * Shows the outcome of a batch customer report: it reads the total number of submitted groups and
 * a response whose list holds the rejected entries, lists those entries, and writes two summary
 * lines where valid = total minus rejected. The static startActivity puts both extras under DATA
 * and BUILD_NUM, and initComponent reads them back under the same keys.
 */
package com.welronia.klf.modle.home.reportnewhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.InvalidGuestHintAdapter;
import com.welronia.klf.entry.SingleCustomerBatchResponse;
import com.welronia.klf.widget.RecycleViewDivider;

import java.util.List;

/**
 * 批量报备客户结果
 */
public class GuestReportHintActivity extends BaseTitleBarActivity {

    public static final String DATA = "data";
    public static final String BUILD_NUM = "num";


    /**
     * Starts with no data and is filled only from the DATA extra in initComponent.
     */
    InvalidGuestHintAdapter mInvalidGuestHintAdapter;

    TextView tvDesc;
    TextView tvIllegal;
    RecyclerView rvIllegal;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        StatusBarUtil.applyBaseColor(this);

        setContentView(R.layout.activity_layout_guest_invalid_hint);

        setTitleBar(-1, R.string.string_report_result_tip, -1, R.drawable.icon_back, -1);

        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvIllegal = (TextView) findViewById(R.id.tv_illegal);
        rvIllegal = (RecyclerView) findViewById(R.id.rv_illegal);

        rvIllegal.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created with a null list and bound to the RecyclerView; rows come from
        // addData once the extras are read.
        mInvalidGuestHintAdapter = new InvalidGuestHintAdapter(R.layout.item_guest_invalid_hint, null);
        mInvalidGuestHintAdapter.bindToRecyclerView(rvIllegal);
        rvIllegal.setAdapter(mInvalidGuestHintAdapter);
        // Draws a 5dp black divider between rows, converted to pixels for the current screen
        // density.
        rvIllegal.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtils.dp2px(this, 5.0F), getResources().getColor(R.color.color_black)));

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                SingleCustomerBatchResponse data = (SingleCustomerBatchResponse) bundle.get(DATA);
                // Total number of groups submitted, as put by startActivity.
                int num = (Integer) bundle.get(BUILD_NUM);

                // Stays null when no response was passed; the summary lines below treat null and
                // an empty list the same as zero rejected groups.
                List<SingleCustomerBatchResponse.DataListBean> item =null;
                if (data != null) {
                    item = data.getDataList();
                    // addData appends to the adapter's list, and the next line forces the whole
                    // list to redraw.
                    mInvalidGuestHintAdapter.addData(item);
                    mInvalidGuestHintAdapter.notifyDataSetChanged();
                }


                // Example: num = 5 and 2 rejected entries give "报备5组客户，3组报备有效" here and "2组报备无效"
                // below; with no entries all 5 count as valid.
                StringBuffer topDesc = new StringBuffer("报备" + num + "组客户，");

                if(null == item || item.isEmpty()){
                    topDesc.append(num);
                }else{
                    topDesc.append(num - item.size());
                }

                topDesc.append("组报备有效");

                tvDesc.setText(topDesc);
                tvIllegal.setText((null == item ? 0 : item.size()) + "组报备无效");
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_guest_invalid_hint;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
        }
    }

    public static void startActivity(Context context, int num, SingleCustomerBatchResponse data) {
        Intent intent = new Intent(context, GuestReportHintActivity.class);
        intent.putExtra(BUILD_NUM, num);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

}
