/*
 * Shows a customer detail screen under a titled bar. It reads the customer id from the
 * "customerId" extra and asks the API for that customer's info only when the id is present.
 * startActivity writes the id into that same extra.
 */
package com.welronia.klf.modle.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.klf.R;
import com.welronia.klf.entry.CustomerInfoBean;

public class CustomerInfoActivity extends BaseTitleBarActivity {

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.customer_detail_info, -1, R.drawable.icon_back, -1);
        // -1 marks a missing extra, and in that case no request is made.
        int customerId = getIntent().getIntExtra("customerId",-1);
        if(customerId != -1){
            getCustomerInfo(customerId);
        }
    }

    private void getCustomerInfo(int customerId) {
        ApiEngine.instance().getCustomerInfo(customerId).subscribe(new CallBackSubscriber<CustomerInfoBean>() {
            @Override
            public void onSuccess(CustomerInfoBean value) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    public static void startActivity(Context context, int customerId) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        // NEW_TASK lets a non-activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("customerId",customerId);
        context.startActivity(intent);
    }

    /**
     * Clicks on all five buttons are routed to actionClick.
     */
    @OnClick({R.id.report_btn, R.id.phone_btn, R.id.add_note_btn, R.id.look_record_btn, R.id.edit_info_btn})
    public void actionClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
