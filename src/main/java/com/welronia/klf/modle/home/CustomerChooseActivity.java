/*
 * Lets the user pick one customer from a list fetched from the server and returns that customer to
 * the caller as an activity result. The fetched list is shown by CustomerListAdapter and also kept
 * in data. The click handler uses data and positionChecked to keep at most one row checked. The
 * commit button returns the checked CustomerBean under the "customer" extra with RESULT_OK, or
 * shows a prompt if nothing is checked. Each row also has phone and message icons that open
 * dialing or SMS for that customer's mobile number.
 */
package com.welronia.klf.modle.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.CustomerBean;

import java.util.ArrayList;
import java.util.List;

public class CustomerChooseActivity extends BaseTitleBarActivity {


    @BindView(R.id.customer_recycler)
    RecyclerView customerRecyclerView;
    private CustomerListAdapter customerListAdapter;
    /**
     * Index in data of the single checked row, or -1 when no row is checked.
     */
    public int positionChecked = -1;
    /**
     * Mirrors the adapter's list. The item click and commit handlers read and write checked state
     * here, so its indexes must match adapter positions.
     */
    private List<CustomerBean> data = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_choose;
    }

    /**
     * The caller receives the result in onActivityResult under request code 1002. An Activity is
     * required because startActivityForResult is used.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, CustomerChooseActivity.class);
        context.startActivityForResult(intent, 1002);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.house_select_guest, -1, R.drawable.icon_back, -1);

        customerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        customerListAdapter = new CustomerListAdapter(R.layout.item_select_guest);
        customerListAdapter.bindToRecyclerView(customerRecyclerView);
        // The empty view shows until data arrives, and stays if the fetch returns nothing.
        customerListAdapter.setEmptyView(R.layout.item_house_source_empty);
        customerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // Example with row 2 checked: tapping 2 unchecks it and resets to -1. Tapping 4
                // unchecks 2, checks 4 and records 4. With nothing checked, tapping 2 checks it
                // and records 2.
                if (positionChecked == -1) {
                    positionChecked = position;
                    data.get(position).checked = true;
                } else if (positionChecked == position) {
                    data.get(position).checked = false;
                    positionChecked = -1;

                } else {
                    data.get(positionChecked).checked = false;
                    data.get(position).checked = true;
                    positionChecked = position;

                }
                // A full refresh redraws both the old and the new radio button, because convert
                // reads each row's checked flag.
                adapter.notifyDataSetChanged();

            }
        });

        getCutomerData();
    }

    private void getCutomerData() {
        ApiEngine.instance().getCustomerList().subscribe(new CallBackSubscriber<List<CustomerBean>>() {
            @Override
            public void onSuccess(List<CustomerBean> value) {
                // A null or empty response leaves the adapter and data untouched, so the empty
                // view remains.
                if (value != null && value.size() != 0) {
                    // The adapter and data receive the same list contents, so click positions line
                    // up with data indexes.
                    customerListAdapter.setNewData(value);
                    data.addAll(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                // There is no screen-specific error handling; only the base subscriber's onError
                // runs.
                super.onError(e);
            }
        });

    }


    public class CustomerListAdapter extends BaseQuickAdapter<CustomerBean, BaseViewHolder> {


        public CustomerListAdapter(int layoutResId) {
            super(layoutResId);

        }

        /**
         * The radio state comes from item.checked, which is why the click handler flips that flag
         * and then refreshes the list.
         */
        @Override
        protected void convert(BaseViewHolder helper, final CustomerBean item) {
            ImageView phoneIv = helper.getView(R.id.select_guest_phone_img);
            ImageView msgIv = helper.getView(R.id.select_guest_msg_img);

            helper.setText(R.id.select_guest_name_tv, item.name);//姓名
            // With no intended building, only the label is shown and the text "null" is not
            // appended.
            helper.setText(R.id.select_guest_place_tv, item.intentBuilding == null ? "意向楼盘："
                    : "意向楼盘：" + item.intentBuilding);//意向楼盘
            helper.setChecked(R.id.select_guest_radio_btn, item.checked);//单选框选中,
            // Listeners are set again on every bind, replacing those from the recycled row, so
            // each icon acts on the item currently shown.
            phoneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactInfoUtils.showDial(context , item.mobile);
                }
            });
            msgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactInfoUtils.showSms(context , item.mobile , "");

                }
            });


        }


    }

    @OnClick({R.id.text_commit})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.text_commit:
                // Without a selection, data.get(-1) would throw. The toast instead asks the user
                // to choose a customer first.
                if (positionChecked == -1) {
                    ToastUtil.showInfo(context, "请先选择客户");
                    return;
                }
                Intent intent = new Intent();
                // The whole CustomerBean travels inside the result Intent as an extra.
                intent.putExtra("customer", data.get(positionChecked));
                setResult(Activity.RESULT_OK, intent);
                finish();

                break;
        }
    }
}
