/*
 * Shows one contact's name and phone, the call-log entries whose number contains that phone, and
 * an intent-customer label when the server reports one. Callers pass PHONE and NAME extras through
 * startAction. initData reads them, filters the call history, starts the detail request and then
 * calls initView to bind the list. initComponent runs initData before setTitleBar because the
 * title is nameStr. The call button records the call on the server and opens the dialer.
 */
package com.welronia.klf.modle.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.base.utils.TimeUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.CallBean;
import com.welronia.klf.entry.ContactDetailBean;
import com.welronia.klf.entry.NullEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailActivity extends BaseTitleBarActivity {
    @BindView(R.id.contact_detail_name)
    TextView name;
    @BindView(R.id.contact_detail_phone)
    TextView phone;
    @BindView(R.id.contact_detail_intent)
    TextView intentTv;
    @BindView(R.id.contact_detail_recycler)
    RecyclerView recyclerView;
    private List<CallBean> callBeans;
    String nameStr;
    String phoneStr;

    public static void startAction(Activity activity, String phone, String name) {
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        intent.putExtra("PHONE", phone);
        intent.putExtra("NAME", name);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_detail;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

        initData();

        setTitleBar("", nameStr, "", getResources().getDrawable(R.drawable.icon_back), null);
    }

    private void initData() {
        if (getIntent() != null) {
            // Spaces are stripped so formatted numbers match call-log entries; e.g. "12 34"
            // becomes "1234", which matches a logged number "+861234" by containment.
            phoneStr = getIntent().getStringExtra("PHONE").replace(" ", "");
            nameStr = getIntent().getStringExtra("NAME");
        }

        List<CallBean> temp = ContactInfoUtils.getCallHistoryList(this);
        callBeans = new ArrayList<>();

        // Entries with no number are skipped; the rest keep the order that getCallHistoryList
        // returns.
        for (CallBean bean : temp) {
            if (bean.phone != null) {
                if (bean.phone.contains(phoneStr.trim())) {
                    callBeans.add(bean);
                }
            }
        }

        // The request runs asynchronously, and setVisibility is called only on success with
        // isIntentCustomer true.
        ApiEngine.instance().getContactDetail(phoneStr).subscribe(new CallBackSubscriber<ContactDetailBean>() {
            @Override
            public void onSuccess(ContactDetailBean value) {
                if (value.isIntentCustomer) {
                    intentTv.setVisibility(View.VISIBLE);
                }
            }
        });
        initView();
    }

    private void initView() {
        name.setText(nameStr);
        phone.setText(phoneStr);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CallLogAdapter adapter = new CallLogAdapter(R.layout.item_call_log, callBeans);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.contact_detail_call)
    void call() {
        // 保存呼叫记录
        ApiEngine.instance().saveCallRecord(TimeUtils.getCurrentTime1(), nameStr, phoneStr).subscribe(new CallBackSubscriber<NullEntity>() {
            @Override
            public void onSuccess(NullEntity value) {

            }
        });
        // The dialer opens right away without waiting for the record request, whose result is
        // ignored.
        ContactInfoUtils.showDial(this, phoneStr);
    }


    class CallLogAdapter extends BaseQuickAdapter<CallBean, BaseViewHolder> {
        public CallLogAdapter(int layoutResId, @Nullable List<CallBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CallBean item) {
            // Date and duration share one text view, separated by two spaces.
            helper.setText(R.id.item_call_log_date, item.date + "  " + item.duration);
            helper.setText(R.id.item_call_log_type, item.type);
        }
    }
}
