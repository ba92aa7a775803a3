/*
 * Form for reporting customers for a new-house building: the user picks a building and customers,
 * optionally sets an arrival time and a remark, and submit sends them and opens a result screen.
 * The three startActivity overloads put different extras: a fast-report flag, a preset customer,
 * or a preset building. initComponent reads the flag, wires listeners and the guest list, then
 * parseIntent applies the presets. The selection screens report back through onActivityResult,
 * which updates buildingId and guestData, the state that submit reads.
 */
package com.welronia.klf.modle.home.reportnewhouse;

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
import butterknife.OnClick;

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
import com.welronia.klf.modle.home.SelectGuestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新房报备
 */
public class HouseNewActivity extends BaseTitleBarActivity {

    /**
     * 快速报备
     */
    public static final String FAST_REPORT = "fast_report";

    /**
     * These views are assigned by HouseNewActivity_ViewBinding; each must exist in the layout or
     * binding throws.
     */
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

    @BindView(R.id.text_commit)
    TextView tvCommit;
    @BindView(R.id.sv_new)
    ScrollView mScrollView;

    @BindColor(R.color.color_base)
    int baseColor;
    /**
     * 0 means no building chosen, and submit refuses to send in that case. It is set from the
     * BUILDING_ID extra or from the first building returned by the selection screen.
     */
    private int buildingId;
    private static String BUILDING_NAME = "building_name";
    private static String BUILDING_ID = "building_id";
    private static String CUSTOMER_NAME = "customer_name";
    private static String CUSTOMER_PHONE = "customer_phone";

    /**
     * Read from the FAST_REPORT extra; it decides whether the fast-report entry is shown.
     */
    boolean mShowFastReport = false;

    @BindView(R.id.tv_fast_report)
    TextView tvFastReport;

    @BindView(R.id.layout_client)
    LinearLayout guestLl;

    @BindView(com.welronia.ClientCube.R.id.select_guest_recycler)
    RecyclerView guestRecycler;
    private GuestListAdapter adapter;

    /**
     * Rows shown by the guest list and sent by submit. onActivityResult replaces this reference,
     * so the adapter must be handed the new list through setNewData.
     */
    private List<NewHouseItem> guestData = new ArrayList<>();

    /**
     * 打开新房报备，可选择是否显示快速报备入口
     * @param context
     */
    public static void startActivity(Context context, boolean fastReport) {
        // FLAG_ACTIVITY_NEW_TASK lets this overload be called with a context that is not an
        // Activity.
        Intent intent = new Intent(context, HouseNewActivity.class);
        intent.putExtra(FAST_REPORT, fastReport);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 从客户页面跳转
     * @param context
     * @param name
     * @param phone
     */
    public static void startActivity(Context context, String name, String phone) {
        // The name and phone become one preselected guest in parseIntent, but only when the name
        // is non-empty.
        Intent intent = new Intent(context, HouseNewActivity.class);
        intent.putExtra(CUSTOMER_NAME, name);
        intent.putExtra(CUSTOMER_PHONE, phone);
        context.startActivity(intent);
    }

    /**
     * 从楼盘页面跳转
     * @param context
     * @param buildingName 默认楼盘名称
     * @param buildingId   默认楼盘id
     */
    public static void startActivity(Context context, String buildingName, int buildingId) {
        // A buildingId above 0 makes parseIntent lock the building field to this building.
        Intent intent = new Intent(context, HouseNewActivity.class);
        intent.putExtra(BUILDING_NAME, buildingName);
        intent.putExtra(BUILDING_ID, buildingId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_new;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The right-hand title text opens the report records, handled in onClick under
        // common_title_bar_right.
        setTitleBar(-1, R.string.home_icon_newhouse, R.string.house_record, R.drawable.icon_back, -1);
        setTitleRightColor(getResources().getColor(R.color.color_base));

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mShowFastReport = bundle.getBoolean(FAST_REPORT);
            }
        }

        if (mShowFastReport) {
            tvFastReport.setVisibility(View.VISIBLE);
        } else {
            tvFastReport.setVisibility(View.GONE);

            // Without the fast-report button, the commit button gets 55dp side margins. The layout
            // params are edited in place.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCommit.getLayoutParams();
            int margin = (int) getResources().getDimension(R.dimen.dp_55);
            layoutParams.setMargins(margin, 0, margin, 0);
        }

        reportBuildTv.setOnClickListener(this);
        selectGuestTv.setOnClickListener(this);
        selectTimeTv.setOnClickListener(this);
        findViewById(R.id.text_commit).setOnClickListener(this);
        numberTv.setText(getResources().getString(R.string.string_edit_number, 0));
        // Updates the character counter after every edit. For example, typing "abc" shows 3, and
        // clearing the field shows 0.
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    numberTv.setText(getResources().getString(R.string.string_edit_number, s.length()));
                } else {
                    numberTv.setText(getResources().getString(R.string.string_edit_number, 0));
                }
            }
        });

        guestRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the guestData list itself, so parseIntent can add to it and just
        // notify.
        adapter = new GuestListAdapter(R.layout.item_guest_simple_info, guestData);
        guestRecycler.setAdapter(adapter);

        // Must run after the adapter is created, because parseIntent calls
        // adapter.notifyDataSetChanged.
        parseIntent();

        // When the finger lifts on the remark field, the scroll to the bottom is posted so it runs
        // after the current event is handled. Returning false leaves the touch for the EditText to
        // process as usual.
        contentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP){
                    mScrollView.post(new Runnable() {
                        public void run() {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }

                return false;
            }
        });
    }

    private void parseIntent() {
        // Defaults to 0 when the extra is absent, which leaves the building unselected.
        buildingId = getIntent().getIntExtra(BUILDING_ID, 0);
        if (buildingId > 0) {
            reportBuildTv.setText(getIntent().getStringExtra(BUILDING_NAME));
            // A preset building cannot be changed: the field stops taking clicks and its compound
            // drawables are removed.
            reportBuildTv.setClickable(false);
            reportBuildTv.setCompoundDrawables(null, null, null, null);
        }
        String name = getIntent().getStringExtra(CUSTOMER_NAME);

        if (!TextUtils.isEmpty(name)) {
            NewHouseItem guestItem = new NewHouseItem();
            guestItem.mobile = getIntent().getStringExtra(CUSTOMER_PHONE);
            guestItem.name = getIntent().getStringExtra(CUSTOMER_NAME);

            guestData.add(guestItem);

            // Shows the guest count, which is always 1 for a preset customer.
            selectGuestTv.setText("1");
            selectGuestTv.setTextColor(baseColor);

            guestLl.setVisibility(View.VISIBLE);

            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_fast_report})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_fast_report:
                // Passes the current buildingId, which is 0 if no building was chosen.
                GuestReportActivity.startActivity(this, buildingId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
            case com.welronia.ClientCube.R.id.common_title_bar_right:
                //报备记录
                startActivity(new Intent(this, ReportRecordActivity.class));
                break;
            case R.id.report_building_tv:
                // The current building, if any, is passed to the selection screen as already
                // selected.
                ArrayList<Integer> alreadySel = new ArrayList<>();
                if (buildingId > 0) {
                    alreadySel.add(buildingId);
                }
                ReportBuildingActivity.startActivity(this, false, alreadySel, ReportBuildingActivity.REQUEST_CODE);
                break;
            case R.id.select_guest_tv:
                //选择客户
                Intent intent = new Intent(this, SelectGuestActivity.class);
                // Passes checkedGuest, which is null until a customer selection has returned,
                // under the same key that onActivityResult reads back.
                intent.putParcelableArrayListExtra("CHECKED_GUEST_LIST", (ArrayList<? extends Parcelable>) checkedGuest);
                startActivityForResult(intent, 1002);
                break;
            case R.id.select_time_tv:
                //选择到场时间
                TimeUtils.selectTime(this, selectTimeTv);
                selectTimeTv.setTextColor(baseColor);
                break;
            case R.id.text_commit:
                //提交
                if (SystemUtils.isFastClick()) {
                    submit();
                }
                break;
        }
    }

    /**
     * Checks in order: a building is chosen, at least one guest is present, and an arrival time,
     * if set, is later than now. Only then does it build the request and send it.
     */
    private void submit() {
        if (buildingId == 0) {
            ToastUtil.showInfo(this, "请选择报备楼盘");
        } else if (guestData.size() == 0) {
            ToastUtil.showInfo(this, "请选择客户");
        } else if (!selectTimeTv.getText().toString().equals("请选择") && !TimeUtils.compareTime(selectTimeTv.getText().toString())) {
            ToastUtil.showInfo(this, "到场时间必须大于当前时间");
        } else {
            showProgress(false);
            String arrivalDate = selectTimeTv.getText().toString();
            // The placeholder text means no time was picked, so an empty arrivalDate is sent.
            if (arrivalDate.equals("请选择")) {
                arrivalDate = "";
            }
            Map<String, String> params = new HashMap<>();
            params.put("arrivalDate", arrivalDate);
            params.put("buildingId", buildingId + "");
            StringBuilder guest = new StringBuilder();
            // Builds "name:mobile" pairs joined by commas. For example, two guests A/111 and B/222
            // give "A:111,B:222,", and the trailing comma is removed next. guestData was checked
            // non-empty above, so there is always a character to delete.
            for (NewHouseItem guestItem : guestData) {
                guest.append(guestItem.name).append(":").append(guestItem.mobile).append(",");
            }
            guest.deleteCharAt(guest.length() - 1);
            params.put("nameAndMobile", guest.toString());
            params.put("remark", contentEt.getText().toString());
            ApiEngine.instance().reportBuilding(params).subscribe(new CallBackSubscriber<ReportBuildingResult>() {
                @Override
                public void onSuccess(ReportBuildingResult value) {
                    dismissProgress();
                    ReportResultActivity.startActivity(HouseNewActivity.this, value, guestData.size());
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgress();
                    ToastUtil.showAlert(HouseNewActivity.this, e.getMessage());
                }
            });
        }
    }


    /**
     * The last list returned by the customer selection screen. After a selection, guestData refers
     * to this same list.
     */
    private List<NewHouseItem> checkedGuest;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ReportBuildingActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            //选择楼盘的回调
            ArrayList<HouseEntry> checkedList = (ArrayList<HouseEntry>) data.getSerializableExtra(ReportBuildingActivity.CHECKED_LIST);
            // Only the first returned building is used.
            if (checkedList.size() > 0) {
                buildingId = checkedList.get(0).id;
                reportBuildTv.setText(checkedList.get(0).name);
                reportBuildTv.setTextColor(baseColor);
            }
        }
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            //选择客户的回调
            checkedGuest = data.getExtras().getParcelableArrayList("CHECKED_GUEST_LIST");
            if (checkedGuest != null) {
                selectGuestTv.setText(checkedGuest.size() + "");
                selectGuestTv.setTextColor(baseColor);
                guestLl.setVisibility(View.VISIBLE);
                guestData = checkedGuest;
                adapter.setNewData(guestData);
            } else {
                guestLl.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each row shows the name and the mobile separated by two spaces.
     */
    class GuestListAdapter extends BaseQuickAdapter<NewHouseItem, BaseViewHolder> {

        public GuestListAdapter(int layoutResId, @Nullable List<NewHouseItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewHouseItem item) {
            helper.setText(R.id.guest_name_phone_tv, item.name + "  " + item.mobile);
        }
    }
}
