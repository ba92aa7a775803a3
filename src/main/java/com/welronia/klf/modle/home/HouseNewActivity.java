/*
 * Collects a building, one or more customers, an arrival time and an optional remark, then posts
 * them as a building report and opens a result screen. Entry comes through one of three static
 * starters, which can preset the building (locking its label) or a single customer through intent
 * extras read in parseIntent. Building and customer picks are made on other screens and come back
 * through onActivityResult, which overwrites buildingId and guestData. submit reads those same
 * fields, so whatever was picked last is what gets sent. guestData is also the adapter's list, so
 * each change to it is followed by notifyDataSetChanged or setNewData to redraw the guest rows.
 */
package com.welronia.klf.modle.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.base.utils.SystemUtils;
import com.welronia.base.utils.TimeUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.HouseEntry;
import com.welronia.klf.entry.NewHouseItem;
import com.welronia.klf.entry.ReportBuildingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseNewActivity extends BaseTitleBarActivity {

    /**
     * Intent extra keys shared by the starters and parseIntent; a starter and the reader must use
     * the same key for a preset to arrive.
     */
    private static String BUILDING_NAME="building_name";
    private static String BUILDING_ID="building_id";
    private static String CUSTOMER_NAME="customer_name";
    private static String CUSTOMER_PHONE="customer_phone";

    @BindView(R.id.report_building_tv)
    TextView reportBuildTv;
    @BindView(R.id.select_guest_tv)
    TextView selectGuestTv;
    @BindView(R.id.select_time_tv)
    TextView selectTimeTv;
    @BindView(R.id.edit_content)
    EditText contentEt;
    @BindView(R.id.edit_number_tv)
    TextView numberTv;
    @BindView(R.id.layout_client)
    LinearLayout guestLl;
    @BindView(com.welronia.ClientCube.R.id.select_guest_recycler)
    RecyclerView guestRecycler;
    @BindView(R.id.sv_new)
    ScrollView mScrollView;
    @BindColor(R.color.color_base)
    int baseColor;
    private List<NewHouseItem> guestData;
    private GuestListAdapter adapter;
    /**
     * 0 means no building chosen: it is the getIntExtra default in parseIntent, and submit refuses
     * to send while it is 0.
     */
    private int buildingId;
    /**
     * Last list returned by the guest picker, sent back to it on the next open so earlier picks
     * can show as checked; null until the first pick returns.
     */
    private List<NewHouseItem> checkedGuest;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so it can be called with a non-Activity Context, unlike the two
     * overloads below.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent(context,HouseNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Presets one customer; parseIntent turns these extras into the first guest row.
     */
    public static void startActivity(Context context,String name,String phone){
        Intent intent=new Intent(context,HouseNewActivity.class);
        intent.putExtra(CUSTOMER_NAME,name);
        intent.putExtra(CUSTOMER_PHONE,phone);
        context.startActivity(intent);
    }

    /**
     * Presets the building; a positive buildingId makes parseIntent fix the label so it cannot be
     * changed.
     */
    public static void startActivity(Context context,String buildingName,int buildingId){
        Intent intent=new Intent(context,HouseNewActivity.class);
        intent.putExtra(BUILDING_NAME,buildingName);
        intent.putExtra(BUILDING_ID,buildingId);
        context.startActivity(intent);
    }

    /**
     * Creates guestData before initComponent runs, so the adapter is handed a non-null list that
     * parseIntent can append to.
     */
    public HouseNewActivity() {
        guestData=new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_new;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1,R.string.home_icon_newhouse, R.string.house_record, R.drawable.icon_back,-1);
        setTitleRightColor(getResources().getColor(R.color.color_base));
        reportBuildTv.setOnClickListener(this);
        selectGuestTv.setOnClickListener(this);
        selectTimeTv.setOnClickListener(this);
        findViewById(R.id.text_commit).setOnClickListener(this);
        // Starts the counter at 0 before any text is typed; afterTextChanged keeps it in step
        // afterwards.
        numberTv.setText(getResources().getString(R.string.string_edit_number,0));
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length, e.g. typing "abc" gives 3; empty text falls back to 0.
                if (!StringUtils.isEmpty(s.toString())){
                    numberTv.setText(getResources().getString(R.string.string_edit_number,s.length()));
                } else {
                    numberTv.setText(getResources().getString(R.string.string_edit_number,0));
                }
            }
        });
        guestRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter=new GuestListAdapter(R.layout.item_guest_simple_info,guestData);
        guestRecycler.setAdapter(adapter);
        // Must run after the adapter is set, since a preset customer is added to guestData and
        // then notifyDataSetChanged is called on that adapter.
        parseIntent();

        contentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift the scroll view is moved to the bottom, posted so it runs on a
                // later pass of the message queue rather than inside touch dispatch; returning
                // false leaves the touch to the EditText for focus and cursor placement.
                if (event.getAction()==MotionEvent.ACTION_UP){
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                }
                return false;
            }
        });


    }

    private void parseIntent() {
        buildingId=getIntent().getIntExtra(BUILDING_ID,0);
        // Only a positive id locks the building: the label stops taking clicks and loses its
        // drawables.
        if (buildingId>0){
            reportBuildTv.setText(getIntent().getStringExtra(BUILDING_NAME));
            reportBuildTv.setClickable(false);
            reportBuildTv.setCompoundDrawables(null,null,null,null);
        }
        // A customer is added only when a name is present; the phone is read as given and may be
        // null.
        String customerName=getIntent().getStringExtra(CUSTOMER_NAME);
        if (!TextUtils.isEmpty(customerName)){
            NewHouseItem item=new NewHouseItem();
            item.mobile=getIntent().getStringExtra(CUSTOMER_PHONE);
            item.name=getIntent().getStringExtra(CUSTOMER_NAME);
            guestData.add(item);
            // The count label is set to one to match the single preset row.
            selectGuestTv.setText("1");
            selectGuestTv.setTextColor(baseColor);
            guestLl.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_title_bar_left:
                finish();
                break;
            case R.id.common_title_bar_right:
                startActivity(new Intent(this,ReportRecordActivity.class));
                break;
            case R.id.report_building_tv:
                ArrayList<Integer> selectedList=new ArrayList<>();
                // Passes the current building as preselected so the picker can show it; the list
                // is empty when none is set.
                if (buildingId>0)selectedList.add(buildingId);
                ReportBuildingActivity.startActivity(this,false,selectedList,ReportBuildingActivity.REQUEST_CODE);
                break;
            case R.id.select_guest_tv:
                Intent intent=new Intent(this, SelectGuestActivity.class);
                // checkedGuest is null here until a guest pick has returned; 1002 must match the
                // request code checked in onActivityResult.
                intent.putParcelableArrayListExtra("CHECKED_GUEST_LIST", (ArrayList<? extends Parcelable>) checkedGuest);
                startActivityForResult(intent,1002);
                break;
            case R.id.select_time_tv:
                // selectTimeTv is handed to TimeUtils.selectTime and is the only place the time is
                // kept; submit reads it back from the view's text.
                TimeUtils.selectTime(this,selectTimeTv);
                selectTimeTv.setTextColor(baseColor);
                break;
            case R.id.text_commit:
                // submit runs only when SystemUtils.isFastClick() returns true.
                if (SystemUtils.isFastClick()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // Checks run in order and only the first failing one shows a toast; nothing is sent until
        // all of them pass.
        if (buildingId==0){
            ToastUtil.showInfo(this,"请选择报备楼盘");
        } else if (guestData.size()==0){
            ToastUtil.showInfo(this,"请选择客户");
        } else if (selectTimeTv.getText().toString().equals("请选择")) {
            ToastUtil.showInfo(this,"请选择到场时间");
        } else if (!TimeUtils.compareTime(selectTimeTv.getText().toString())){
            ToastUtil.showInfo(this,"到场时间必须大于当前时间");
        } else {
            Map<String,String> map=new HashMap<>();
            map.put("arrivalDate",selectTimeTv.getText().toString());
            map.put("buildingId",buildingId+"");
            // Builds name:mobile pairs joined by commas, e.g. two guests give n1:m1,n2:m2, and
            // deleteCharAt drops the trailing comma. guestData is non-empty here because of the
            // size check above, so there is always a character to remove.
            StringBuilder sb=new StringBuilder();
            for (NewHouseItem item:guestData){
                sb.append(item.name).append(":").append(item.mobile).append(",");
            }
            sb.deleteCharAt(sb.length()-1);
            map.put("nameAndMobile",sb.toString());
            map.put("remark",contentEt.getText().toString());
            ApiEngine.instance().reportBuilding(map).subscribe(new CallBackSubscriber<ReportBuildingResult>() {
                @Override
                public void onSuccess(ReportBuildingResult value) {
                    // guestData.size() is passed on as the number of reported customers.
                    ReportResultActivity.startActivity(HouseNewActivity.this,value,guestData.size());
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    // The request failure is shown as an alert with the exception's message, and
                    // the screen stays open for another try.
                    ToastUtil.showAlert(HouseNewActivity.this,e.getMessage());
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the first checked building is used; an empty list leaves the previous building in
        // place.
        if (requestCode == ReportBuildingActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<HouseEntry> checkedList = (ArrayList<HouseEntry>) intent.getSerializableExtra(ReportBuildingActivity.CHECKED_LIST);
            if (checkedList.size()>0){
                buildingId=checkedList.get(0).id;
                reportBuildTv.setText(checkedList.get(0).name);
                reportBuildTv.setTextColor(baseColor);
            }
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            checkedGuest = intent.getExtras().getParcelableArrayList("CHECKED_GUEST_LIST");
            if (checkedGuest != null) {
                selectGuestTv.setText("" + checkedGuest.size());
                selectGuestTv.setTextColor(baseColor);
                guestLl.setVisibility(View.VISIBLE);
                // guestData and checkedGuest now refer to the same list, and setNewData gives it
                // to the adapter, so submit, the count label and the rows all use the returned
                // picks, replacing any preset customer.
                guestData = checkedGuest;
                adapter.setNewData(guestData);
            } else {
                // A null list hides the guest rows but leaves guestData and the count label as
                // they were.
                guestLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders each guest as name and mobile separated by two spaces in item_guest_simple_info.
     */
    class GuestListAdapter extends BaseQuickAdapter<NewHouseItem,BaseViewHolder> {

        public GuestListAdapter(int layoutResId, @Nullable List<NewHouseItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewHouseItem item) {
            helper.setText(R.id.guest_name_phone_tv,item.name +"  "+item.mobile);
        }
    }
}
