/*
 * Reports one customer, given by name and mobile number, to the server together with zero or more
 * chosen buildings. The customer can be typed in, picked from the app's guest list or picked from
 * the phone contacts. Buildings come from ReportBuildingActivity, and their HouseEntry ids are
 * joined into buildingIdStr when the title bar's right button calls report(). The phone field may
 * show a masked number; in that case phoneNumber holds the real one and report() uses it. Results
 * from every picker return through onActivityResult, matched by the request codes declared below.
 */
package com.welronia.klf.modle.home.reportnewhouse;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.EncryptUtils;
import com.welronia.base.utils.LogUtil;
import com.welronia.base.utils.NumberUtils;
import com.welronia.base.utils.PopWindowHelper;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.HouseEntry;
import com.welronia.klf.entry.NewHouseItem;
import com.welronia.klf.entry.SingleCustomerBatchResponse;
import com.welronia.klf.modle.home.SelectGuestActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestReportActivity extends BaseTitleBarActivity implements View.OnFocusChangeListener {

    public static final String KEY_BUILDINGID = "buildingId";

    public static final String KEY_BUILDINGNAME = "buildingName";

    public static final String KEY_REPORTTYPE = "reportType";

    public static final String KEY_CUSTOMERNAME = "customerName";

    public static final String KEY_CUSTOMERMOBILE = "customerMobile";

    /**
     * Report modes are read from KEY_REPORTTYPE; REPORTTYPE_QUICKLY is used when the extra is
     * absent.
     */
    public static final int REPORTTYPE_CUSTOMER = 1;

    public static final int REPORTTYPE_QUICKLY = 2;

    public static final int REPORTTYPE_BUILDING = 3;

    /**
     * These request codes are matched one by one in onActivityResult, so they must all differ from
     * each other.
     */
    private static final int REQUESTCODE = 0x15;

    private static final int REQUESTCODE_BUILDING = 0x16;

    private static final int REQUESTCODE_BATCHREPORT = 0x17;

    public static final int REQUEST_CODE_CONTACTS = 0x18;
    public static final String BUILD_ID = "build_id";
    public static final String CUSTOMER_HOUSE_STYLE = "customer_house_style";

    private int buildingId;
    private String buildingName;

    private String customerName;

    private String customerMobile;

    private EditText etName;

    private EditText etPhone;

    private Handler mHandler = new Handler();

    private int reportType = REPORTTYPE_QUICKLY;

    private EditText reportBuildingName;

    private LinearLayout reportBuildingLayout;

    private TextView reportBottomLable;

    private TextView reportBottomPrompt;

    private LinearLayout reportBottomLayout;

    private LinearLayout reportMidLayout;

    private TextView reportMidLable;

    private TextView reportMidPrompt;
    private boolean etPhoneHasFocus = false;

    /**
     * Holds the real, unmasked mobile number. When etPhone's text contains '*', report() sends
     * this value instead of the displayed text.
     */
    private String phoneNumber = "";
    /**
     * Ids from a REQUESTCODE_BUILDING result; here they only drive the "selected N" count on both
     * prompts.
     */
    private ArrayList<String> buildingIds = new ArrayList<>();
    /**
     * Forwarded to SelectGuestActivity; it stays -1 when the launcher passed no
     * CUSTOMER_HOUSE_STYLE extra.
     */
    private int demandType = -1;

    @Override
    public void setOnRippleClickListener(View view, int rippleColor) {
        super.setOnRippleClickListener(view, rippleColor);
    }

    /**
     * Passes only a building id, so the screen opens in quick mode. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void startActivity(Context context, int buildingId) {
        Intent intent = new Intent(context, GuestReportActivity.class);
        intent.putExtra(BUILD_ID, buildingId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guest_report_header);
        StatusBarUtil.applyBaseColor(this);
        // The intent has to be read before initView, because initView branches on reportType and
        // fills the fields from the customer extras.
        getIntentData();
        initView();
        setTitleBar(-1, R.string.fast_report, R.string.report_tv_customer_report, R.drawable.icon_back, -1);
        setTitleRightColor(getResources().getColor(R.color.color_base));
        initData();
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending posts on mHandler so that none of them run after the Activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initData() {
    }

    private void getIntentData() {
        reportType = getIntent().getIntExtra(KEY_REPORTTYPE, REPORTTYPE_QUICKLY);
        demandType = getIntent().getIntExtra(CUSTOMER_HOUSE_STYLE, -1);
        // Set to -1 when the BUILD_ID extra is absent.
        buildingId= getIntent().getIntExtra(BUILD_ID, -1);
    }


    private void initView() {
        etName = (EditText) findViewById(R.id.customer_report_et_name);
        etPhone = (EditText) findViewById(R.id.customer_report_et_phone);
        reportBuildingLayout = (LinearLayout) findViewById(R.id.customer_report_building_layout);
        reportBuildingName = (EditText) findViewById(R.id.customer_report_building_name);
        reportBottomLayout = (LinearLayout) findViewById(R.id.customer_report_bottem_item);
        reportBottomLable = (TextView) findViewById(R.id.customer_report_bottem_lable);
        reportBottomPrompt = (TextView) findViewById(R.id.customer_report_bottem_prompt);

        reportMidLayout = (LinearLayout) findViewById(R.id.customer_report_mid_item);
        reportMidLable = (TextView) findViewById(R.id.customer_report_mid_lable);
        reportMidPrompt = (TextView) findViewById(R.id.customer_report_mid_prompt);



        setOnRippleClickListener(findViewById(R.id.customer_report_person_choose));



        etPhone.setOnFocusChangeListener(this);
        setOnRippleClickListener(reportBottomLayout, getResources().getColor(android.R.color.white));

        setOnRippleClickListener(reportMidLayout, getResources().getColor(android.R.color.white));

        // In customer mode, the name and mobile come from extras. The raw number is kept in
        // phoneNumber while the field shows EncryptUtils' version of it, and report() swaps back
        // to phoneNumber whenever the displayed text contains '*'.
        if (reportType == REPORTTYPE_CUSTOMER) {
            customerName = getIntent().getStringExtra(KEY_CUSTOMERNAME);
            customerMobile = getIntent().getStringExtra(KEY_CUSTOMERMOBILE);
            etName.setText(customerName == null ? "" : customerName);
            phoneNumber = customerMobile == null ? "" : customerMobile;
            etPhone.setText(EncryptUtils.encryptionMobileNumber(phoneNumber));
        }

        // Quick mode hides the whole row holding the bottom item and shows the middle item, so
        // buildings are chosen through reportMidLayout.
        if (reportType == REPORTTYPE_QUICKLY) {
            ((View) reportBottomLayout.getParent()).setVisibility(View.GONE);
            reportMidLayout.setVisibility(View.VISIBLE);
        }
        // The building name input is hidden in every mode.
        reportBuildingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;

            case com.welronia.ClientCube.R.id.common_title_bar_right:
                report();
                break;

            // Both items open the building picker. In quick mode, name and phone must be filled in
            // first. selectedList, the ids from the previous pick, is passed along, and the
            // picker's result returns under ReportBuildingActivity.REQUEST_CODE.
            case R.id.customer_report_mid_item:
            case R.id.customer_report_bottem_item:
                if (reportType == REPORTTYPE_QUICKLY) {
                    String name = etName.getText().toString().trim();
                    String phone = etPhone.getText().toString().trim();
                    if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                        ToastUtil.showAlert(this, "用户名字或者手机号不能为空");
                        break;
                    }
                }
                ReportBuildingActivity.startActivity(this,true,selectedList,ReportBuildingActivity.REQUEST_CODE);
                etPhone.clearFocus();
                break;
            case R.id.customer_report_person_choose:
                showPopWindow(v);

                break;
            default:
                etPhone.clearFocus();
                break;
        }
    }
    private void showPopWindow(View view) {
        // Position 0 opens SelectGuestActivity with demandType and the guests picked earlier;
        // position 1 opens the system phone-number picker. Both hand their choice back through
        // onActivityResult.
        PopWindowHelper.showFloatList(view, Arrays.asList("客户列表", "通讯录"), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    Intent intent = new Intent(GuestReportActivity.this, SelectGuestActivity.class);
                    intent.putExtra("CUSTOMER_HOUSE_STYLE", demandType);
                    // mNewHouseItems is null until a guest has been picked at least once.
                    intent.putParcelableArrayListExtra("CHECKED_GUEST_LIST", (ArrayList) mNewHouseItems);
                    intent.putExtra(SelectGuestActivity.Factory.getSELECT_TYPE(), false);
                    startActivityForResult(intent, REQUESTCODE);

                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); // vnd.android.cursor.dir/phone_v2
                    startActivityForResult(intent, REQUEST_CODE_CONTACTS);

                }
            }
        });
    }

    private List<NewHouseItem> mNewHouseItems;
    private ArrayList<HouseEntry> mCheckedList;
    /**
     * Checks run in order: name present, mobile present, digits only, then mobile format. The
     * first failure shows an alert and returns before showProgress, so the progress indicator
     * appears only when a request is actually sent.
     */
    private void report() {
        String name = etName.getText().toString().trim();

        String mobile = etPhone.getText().toString().trim();
        // A '*' means the field shows a masked number, so the real number stored in phoneNumber is
        // used instead.
        if (mobile.indexOf("*") != -1) {
            mobile = phoneNumber == null ? "" : phoneNumber.trim();
        }
        if (name.length() == 0) {
            ToastUtil.showAlert(this, "请输入客户姓名");
            return;
        }
        if (mobile.length() == 0) {
            ToastUtil.showAlert(this, "请输入客户电话号码");
            return;
        }
        if (!NumberUtils.isNumber(mobile)){
            ToastUtil.showAlert(this, "电话号码只能输入数字");
            return;
        }

        if (!NumberUtils.isMobileNO(mobile)){
            ToastUtil.showAlert(this, "请输入正确的手机号码!");
            return;
        }
        showProgress();
        // One id is taken from each checked HouseEntry. With no checked buildings, buildingIdStr
        // is sent empty.
        List<String> houseId=new ArrayList<>();
        if (mCheckedList!=null&&!mCheckedList.isEmpty()){
            for (int i = 0; i <mCheckedList.size() ; i++) {

                HouseEntry houseEntry=mCheckedList.get(i);
                houseId.add(String.valueOf(houseEntry.id));
            }
        }
        String buildingIdStr="";
        if (!houseId.isEmpty()){
            buildingIdStr=StringUtils.listToString(",",houseId);
        }
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        param.put("mobile", mobile);
        param.put("buildingIdStr", buildingIdStr);

        ApiEngine.instance().reportSingleCustomerToBatchBuilding(param).subscribe(new CallBackSubscriber<SingleCustomerBatchResponse>() {
            @Override
            public void onSuccess(SingleCustomerBatchResponse value) {

                dismissProgress();
                // On success the screen finishes and opens GuestReportHintActivity with the number
                // of buildings sent and the server reply. finish() only schedules the close, so
                // starting the next screen from here still works.
                if (value.isResult()) {
                    ToastUtil.showInfo(GuestReportActivity.this, getString(R.string.successful_report));
                    finish();
                    GuestReportHintActivity.startActivity(GuestReportActivity.this, houseId.size(), value);
                } else
                    ToastUtil.showInfo(GuestReportActivity.this, getString(R.string.fail_report));
            }

            @Override
            public void onError(Throwable e) {
                // On failure the progress indicator is dismissed and the exception message is
                // shown, leaving the form as it was for another try.
                LogUtil.e(e.toString());
                dismissProgress();
                ToastUtil.showInfo(GuestReportActivity.this, e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned guest is used; its name and unmasked mobile fill the form, and
        // phoneNumber is updated to match.
        if (REQUESTCODE == requestCode && resultCode == RESULT_OK&&data!=null) {

            mNewHouseItems = data.getParcelableArrayListExtra(SelectGuestActivity.Factory.getCHECKED_GUEST_LIST());

            if (mNewHouseItems != null && !mNewHouseItems.isEmpty()) {
                NewHouseItem newHouseItem = mNewHouseItems.get(0);
                if (newHouseItem != null) {
                    String name = newHouseItem.name;
                    phoneNumber = newHouseItem.mobile;
                    etName.setText(name);
                    etPhone.setText(phoneNumber);
                }
            }
        }
        // Both prompts show the count, e.g. three returned ids give "已选择3个".
        if (REQUESTCODE_BUILDING == requestCode && resultCode == RESULT_OK&&data!=null) {
            buildingIds.clear();
            buildingIds.addAll(data.getStringArrayListExtra("IDS"));
            reportBottomPrompt.setText("已选择" + buildingIds.size() + "个");
            reportMidPrompt.setText("已选择" + buildingIds.size() + "个");
        }
        // A successful batch report also closes this screen.
        if (REQUESTCODE_BATCHREPORT == requestCode && resultCode == RESULT_OK) {
            finish();
        }
        // selectedList is rebuilt from the returned entries, skipping null ones. An empty result
        // sets mCheckedList to null, so report() then sends no building ids.
        if(ReportBuildingActivity.REQUEST_CODE==requestCode && resultCode == RESULT_OK && data!=null){

            selectedList.clear();

            mCheckedList=(ArrayList<HouseEntry>)data.getSerializableExtra(ReportBuildingActivity.CHECKED_LIST);

            if(mCheckedList.size()>0) {
                reportMidPrompt.setText("已选择" + mCheckedList.size() + "个");
                for(int i=0;i<mCheckedList.size();i++){
                    HouseEntry houseEntry=mCheckedList.get(i);

                    if(houseEntry!=null){
                        selectedList.add(houseEntry.id);
                    }
                }

            }
            else
                mCheckedList=null;


        }
        // A picked contact fills both fields, and an exception at any step leaves them unchanged.
        if (REQUEST_CODE_CONTACTS == requestCode && resultCode == RESULT_OK) {
            readContacts(data);


        }
    }


    /**
     * Ids of the buildings from the last picker result, sent back into the picker when it is
     * opened again.
     */
    ArrayList<Integer> selectedList = new ArrayList<>();

    /**
     * 获取联系人
     *
     * @param data
     */
    @TargetApi(16)
    private void readContacts(Intent data) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = getContentResolver();
            Uri uri = data.getData();
            cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            cursor.close();
            String usernumber = null;
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone._ID + " = " + contactId,
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {

                usernumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                // Spaces are stripped, e.g. "123 456 789" becomes "123456789", so the number can
                // pass report()'s digits-only check.
                usernumber = usernumber.replace(" ", "");
            }
            cursor.close();
            etName.setText(username);
            etPhone.setText(usernumber);

        } catch (Exception e) {
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // etPhone loses focus every time the screen resumes, including after returning from any
        // picker.
        etPhone.clearFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only records the focus state; nothing else reacts to it here.
        etPhoneHasFocus = hasFocus;
        if (etPhoneHasFocus) {
        }
    }

    private void allShow() {
        etPhone.setText(phoneNumber);
        etPhone.setSelection(etPhone.getText().length());
    }

    private void encryptionShow() {
        String phoneshow = etPhone.getText().toString().trim();
        if (phoneshow.indexOf("*") == -1) {
            phoneNumber = phoneshow;
            etPhone.setText(EncryptUtils.encryptionMobileNumber(phoneNumber));
        }
        etPhone.setSelection(etPhone.getText().length());
    }




}
