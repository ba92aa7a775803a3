/*
 * Shows the customer list fetched from the API in a RecyclerView, lets the user tick at most one
 * row, and returns the ticked CustomerBean to the caller as the "customer" result extra. Selection
 * is held in two places that the item click listener keeps in step: the checked flag on each bean,
 * which the adapter draws as a radio button, and positionChecked, the index of the ticked bean in
 * data. Callers launch it through startActivity, which uses request code 1002, and read the chosen
 * customer in their own onActivityResult.
 */
package com.welronia.klf.modle.home.memo;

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
    /**
     * Mirrors the adapter's list so that click positions can index into it; it is filled once,
     * when the customer list loads.
     */
    private List<CustomerBean> data=new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_choose;
    }

    /**
     * Started for a result with request code 1002, so the calling Activity must match that code in
     * onActivityResult to receive the "customer" extra.
     */
    public static void startActivity(Activity context){
        Intent intent=new Intent(context,CustomerChooseActivity.class);
        context.startActivityForResult(intent,1002);
    }

    @BindView(R.id.customer_recycler)
    RecyclerView customerRecyclerView;
    private  CustomerListAdapter customerListAdapter;
    /**
     * Index in data of the single ticked row, or -1 when none is ticked; the commit button refuses
     * to finish while it is -1.
     */
    public int positionChecked=-1;
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.house_select_guest, -1, R.drawable.icon_back,-1 );
        customerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        customerListAdapter=new CustomerListAdapter(R.layout.item_select_guest);
        customerListAdapter.bindToRecyclerView(customerRecyclerView);
        customerListAdapter.setEmptyView(R.layout.item_house_source_empty);
        // Three cases: nothing ticked ticks the clicked row; clicking the ticked row unticks it;
        // otherwise the old row is unticked and the new one ticked. For example, with
        // positionChecked 2 and a click on row 5, row 2 becomes false, row 5 becomes true and
        // positionChecked becomes 5.
        customerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (positionChecked==-1){
                    positionChecked=position;
                    data.get(position).checked=true;
                }else {
                    //取消当前选中
                    if (positionChecked==position){
                        data.get(position).checked=false;
                        positionChecked=-1;
                    }else {
                        data.get(positionChecked).checked=false;
                        data.get(position).checked=true;
                        positionChecked=position;
                    }
                }
                // A full refresh is used because up to two rows change their radio state on one
                // click.
                adapter.notifyDataSetChanged();
            }
        });

        getCutomerData();

    }

    private void getCutomerData() {
        ApiEngine.instance().getCustomerList().subscribe(new CallBackSubscriber<List<CustomerBean>>() {
            @Override
            public void onSuccess(List<CustomerBean> value) {
                // A null or empty reply leaves data empty and the adapter showing the empty view
                // set in initComponent.
                if (value == null || value.size() == 0) {
                    return;
                }
                // The adapter and data receive the same items in the same order, which keeps
                // positionChecked valid for both.
                customerListAdapter.setNewData(value);
                data.addAll(value);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @OnClick({R.id.text_commit})
    public void actionClick(View view){
        switch (view.getId()){
            case R.id.text_commit:
                // Commit needs a ticked row; otherwise a toast asks the user to pick a customer
                // first and the screen stays open.
                if (positionChecked==-1){
                    ToastUtil.showInfo(context,"请先选择客户");
                    return;
                }
                Intent intent=new Intent();
                // The bean travels as an intent extra, so CustomerBean has to be Parcelable or
                // Serializable for this putExtra call to compile.
                intent.putExtra("customer",data.get(positionChecked));
                setResult(RESULT_OK,intent);
                finish();
                break;
        }

    }
    /**
     * Binds one CustomerBean per row: its name, its intended-building label, a radio button
     * showing checked, and phone and message icons that act on the customer's mobile number.
     */
    public class CustomerListAdapter extends BaseQuickAdapter<CustomerBean,BaseViewHolder>{

        public CustomerListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerBean item) {
            ImageView phoneIv = helper.getView(R.id.select_guest_phone_img);
            ImageView msgIv = helper.getView(R.id.select_guest_msg_img);

            helper.setText(R.id.select_guest_name_tv, item.name);
            // When intentBuilding is null, only the label prefix is shown.
            helper.setText(R.id.select_guest_place_tv, item.intentBuilding == null ? "意向楼盘：" : "意向楼盘：" + item.intentBuilding);

            // The radio button only displays state; ticking is decided by the item click listener,
            // which then refreshes the list.
            helper.setChecked(R.id.select_guest_radio_btn, item.checked);
            // Listeners are set again on every bind because rows are recycled, so each one
            // captures the item currently shown in that row.
            phoneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactInfoUtils.showDial(context, item.mobile);
                }
            });
            msgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactInfoUtils.showSms(context, item.mobile, "");
                }
            });
        }
    }
}
