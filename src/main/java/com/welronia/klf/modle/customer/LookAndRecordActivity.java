/*
 * Records a property viewing for a customer. It reads building, customer, house and record ids
 * from the launching intent, asks the server for the visit status, and switches the screen between
 * not-started, running and finished layouts. From the not-started state the user either starts a
 * live visit, with a timer capped at 24 hours, or picks a past day and types start and end times.
 * In both cases a chosen result is checked and posted with the visit id. Without a building id the
 * user must first pick a house in another screen, whose result triggers the status check.
 */
package com.welronia.klf.modle.customer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.PopupWindowUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.base.utils.TimeUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.FilterBean;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.VisitCheckBean;
import com.welronia.klf.entry.VisitStatusBean;
import com.welronia.klf.widget.CustomCircleImageView;
import com.welronia.klf.widget.pickerview.OptionsPickerPopWin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带看
 */

public class LookAndRecordActivity extends BaseTitleBarActivity {
    @BindView(R.id.image_building)
    ImageView buildingIv;
    @BindView(R.id.image_record)
    CustomCircleImageView recordIv;
    @BindView(R.id.text_building_name)
    TextView buildingNameTv;
    @BindView(R.id.text_building_info)
    TextView buildingInfoTv;
    @BindView(R.id.text_building_position)
    TextView buildingPositionTv;
    @BindView(R.id.text_building_price)
    TextView priceTv;
    @BindView(R.id.text_timer)
    TextView timerTv;
    @BindView(R.id.layout_begin)
    RelativeLayout beginLayout;
    @BindView(R.id.time_layout)
    RelativeLayout timeLayout;
    @BindView(R.id.layout_item)
    LinearLayout itemLayout;
    @BindView(R.id.text_choose_visit_date)
    TextView chooseDateTv;
    @BindView(R.id.text_choose_start)
    TextView chooseStartTv;
    @BindView(R.id.text_choose_end)
    TextView chooseEndTv;
    @BindView(R.id.text_choose_result)
    TextView chooseResultTv;
    @BindView(R.id.edit_deposit)
    EditText depositEt;
    @BindView(R.id.edit_other_result)
    EditText otherResultEt;
    @BindView(R.id.layout_deposit)
    RelativeLayout depositLayout;
    @BindView(R.id.layout_end)
    LinearLayout endLayout;
    @BindView(R.id.layout_bottom)
    RelativeLayout bottomLayout;
    @BindView(R.id.building_layout)
    RelativeLayout buildingLayout;
    @BindView(R.id.text_choose_result_cus)
    TextView chooseResultCusTv;
    @BindView(R.id.layout_deposit_cus)
    RelativeLayout depositCusLayout;
    @BindView(R.id.edit_deposit_cus)
    EditText depositCusEt;
    @BindView(R.id.edit_other_result_cus)
    EditText otherResultCusEt;

    @BindView(R.id.text_choose_house)
    TextView chooseHouseTv;

    @BindView(R.id.text_start_end_time)
    TextView startAndEndTv;
    /**
     * Created only by setTimer, on NEW or START status. It stays null until then, which is why
     * stopVisit and onDestroy check it.
     */
    private CountDownTimer timer;

    /**
     * Latest status from checkStatus, null until the first non-null reply. startVisit, stopVisit
     * and submitVisit do nothing while it is null, and setEnd reads its start and end times.
     */
    private VisitStatusBean visitBean;

    /**
     * Query parameters for checkStatus. They are never cleared, so an inviteId put once is resent
     * on every later check in this activity.
     */
    private Map<String, String> fields = new HashMap<>();
    /**
     * Cleared at the start of every submit, so only the keys of the current choice are sent.
     */
    private Map<String, String> submitFields = new HashMap<>();
    /**
     * isReady means the server status is NEW (not started), isStart means running, and isEnd means
     * finished. isNow means the date popup is on key "1" (a live visit) rather than a past day; it
     * is set to true on NEW and START.
     */
    private boolean isReady = false;
    private boolean isStart = false;
    private boolean isEnd = false;
    private boolean isNow = false;
    /**
     * Options for the date popup. Only key "1" is tested, and any other key switches to manual
     * time entry.
     */
    private List<FilterBean> dateList = new ArrayList<>();
    /**
     * Six labels shared by both result pickers. submitVisit matches "交定金" and "其他" by their text,
     * so renaming them here breaks its checks.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Ids from the intent, reused by every checkStatus call. onActivityResult overwrites houseId
     * and buildingId after a house is picked.
     */
    private VisitCheckBean checkBean = new VisitCheckBean();

    /**
     * The title bar and ids are set first. Which branch runs depends on whether a building id came
     * in.
     */
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.string_look_record, -1, R.drawable.icon_back, -1);
        checkBean.buildingId = getIntent().getStringExtra("buildingId");
        checkBean.customerBaseId = getIntent().getStringExtra("customerBaseId");
        checkBean.houseId = getIntent().getStringExtra("houseId");
        checkBean.recordId = getIntent().getStringExtra("recordId");
        // A null building id means the one-argument startActivity was used. The building card is
        // hidden, the date chooser and record button are locked, and timeLayout is pushed down
        // 68dp until onActivityResult undoes all of this.
        if (checkBean.buildingId == null) {
            ToastUtil.showInfo(context, "请选择带看楼盘");
            chooseHouseTv.setText("选择房源");
            buildingLayout.setVisibility(View.GONE);
            chooseDateTv.setEnabled(false);
            beginLayout.setVisibility(View.VISIBLE);
            recordIv.setEnabled(false);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) timeLayout.getLayoutParams();
            lp.setMargins(0, DisplayUtils.dp2px(context, 68), 0, 0);
            timeLayout.setLayoutParams(lp);
        } else {
            // A building is known, so the status request goes out right away and its reply fills
            // the screen asynchronously.
            chooseHouseTv.setVisibility(View.GONE);
            checkStatus(checkBean);
            chooseDateTv.setEnabled(true);
        }
        // The lists are cleared before filling so a repeated call does not duplicate entries.
        dateList.clear();
        dateList.add(new FilterBean("1", "现在"));
        dateList.add(new FilterBean("2", "今天"));
        dateList.add(new FilterBean("3", "昨天"));
        dateList.add(new FilterBean("4", "前天"));
        resultList.clear();
        resultList.add("无意向");
        resultList.add("犹豫不决");
        resultList.add("意向一般");
        resultList.add("意向高");
        resultList.add("交定金");
        resultList.add("其他");

    }

    /**
     * Puts the ids into fields, sending an empty string for a null houseId. inviteId is added only
     * when a record id exists. The reply is handled on success and its error message is shown on
     * failure.
     */
    private void checkStatus(VisitCheckBean checkBean){
        fields.put("buildingId", checkBean.buildingId);
        fields.put("customerBaseId", checkBean.customerBaseId);
        fields.put("houseId", checkBean.houseId == null ? "" : checkBean.houseId);
        if (!TextUtils.isEmpty(checkBean.recordId)){
            fields.put("inviteId", checkBean.recordId == null? "" : checkBean.recordId);
        }
        ApiEngine.instance().checkVisitStatus(fields).subscribe(new CallBackSubscriber<VisitStatusBean>() {
            @Override
            public void onSuccess(VisitStatusBean value) {
                // A null reply is ignored silently, leaving the screen unchanged.
                if (value != null) {
                    visitBean = value;
                    // visitBean must be assigned before setUiByValue, because the END case calls
                    // setEnd, which reads visitBean's start and end times.
                    setUiByValue(value);
                    initUi(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showInfo(context, e.getMessage());
            }
        });
    }
    /**
     * 初始化ui
     */
    private void initUi(VisitStatusBean value) {
        //加载楼盘图片
        GlideApp.with(context).asBitmap().dontAnimate().placeholder(R.drawable.house_default_pic).load(value.imageUrl).into(buildingIv);
        buildingNameTv.setText(value.buildingName);
        // Room counts are shown only if at least one is non-zero. Each count goes through
        // StringUtils.checkNull with its suffix, followed by the area converted by flota2Int.
        // Otherwise only the area is shown, without that conversion.
        if (value.bedroom != 0 || value.hall != 0 || value.toilet != 0) {
            buildingInfoTv.setText(StringUtils.checkNull(value.bedroom, "室") + StringUtils.checkNull(value.hall, "厅") + StringUtils.checkNull(value.toilet, "卫") +
                    StringUtils.checkNull(" | ", StringUtils.flota2Int(value.houseArea) + "㎡"));
        } else {
            buildingInfoTv.setText(value.houseArea + "㎡");
        }
        // Orientation is appended unless empty or the placeholder "暂无朝向". The character "朝" is
        // removed, so "朝南" shows as "南".
        if (!TextUtils.isEmpty(value.orientation) && !value.orientation.equals("暂无朝向")) {
            buildingInfoTv.append(" | " + value.orientation.replace("朝", ""));
        }
        // The district and estate address are joined with " | ", each passed through
        // StringUtils.checkNull.
        buildingPositionTv.setText(StringUtils.checkNull(value.canton, "") + StringUtils.checkNull(" | ", value.estateAddress, ""));
        priceTv.setText(StringUtils.flota2Int(value.salePrice) + "万");
    }

    /**
     * Maps the server's visitStatus to the four flags, the timer and the layouts. An unknown
     * status leaves the flags as they were, and only the visibility rules after the switch apply.
     */
    private void setUiByValue(VisitStatusBean value) {
        switch (value.visitStatus) {
            case "NEW":
                isReady = true;
                isStart = false;
                isEnd = false;
                isNow = true;
                // NEW builds a timer for the full 24 hours but does not start it; startVisit
                // starts it after the server accepts.
                setTimer(24 * 60 * 60 * 1000);
                setNew();
                break;
            case "START":
                isStart = true;
                isNow = true;
                isReady = false;
                isEnd = false;
                // START resumes the count with the time left out of 24 hours since visitStartTime.
                // For a visit started 2 hours ago: 86,400,000 − 7,200,000 = 79,200,000 ms remain,
                // and setStart starts the timer at once.
                setTimer(24 * 60 * 60 * 1000 - (int) (System.currentTimeMillis() - value.visitStartTime));
                setStart();
                break;
            case "END":
                isReady = false;
                isStart = false;
                isNow = false;
                isEnd = true;
                setEnd();
                break;
            default:
                break;
        }
        // The house chooser is shown only before a visit starts. It is removed entirely when the
        // screen was opened for an existing record.
        chooseHouseTv.setVisibility(isReady ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(checkBean.recordId)){
            chooseHouseTv.setVisibility(View.GONE);
        }
        chooseDateTv.setEnabled(isReady);
        chooseDateTv.setVisibility(isReady || isStart || isEnd ? View.VISIBLE : View.INVISIBLE);
        // && binds tighter than ||, so this reads (isReady && !isNow) || isEnd. On NEW isNow is
        // true, so the submit bar stays hidden until a past day is chosen in the date popup.
        bottomLayout.setVisibility(isReady && !isNow || isEnd ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_and_record;
    }


    /**
     * Opens the screen with only a customer id, which leads to the house-picking branch of
     * initComponent. FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an
     * activity.
     */
    public static void startActivity(Context context, String customerBaseId) {
        Intent intent = new Intent(context, LookAndRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("customerBaseId", customerBaseId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a known building, so initComponent checks the status at once. A
     * non-empty recordId is sent as inviteId and hides the house chooser.
     */
    public static void startActivity(Context context, String buildingId, String customerBaseId, String houseId, String recordId) {
        Intent intent = new Intent(context, LookAndRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("customerBaseId", customerBaseId);
        intent.putExtra("houseId", houseId);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    /**
     * Shows only the record button and timer area, waiting for a tap on image_record.
     */
    private void setNew() {
        beginLayout.setVisibility(View.VISIBLE);
        itemLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);


    }

    /**
     * Swaps the record icon to the finish image to match isStart, so the next tap stops the visit.
     * The timer must already exist from setTimer.
     */
    private void setStart() {
        beginLayout.setVisibility(View.VISIBLE);
        itemLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        recordIv.setImageResource(R.drawable.customer_record_finish);

        timer.start();
    }

    /**
     * Shows the finished layout. The start and end times are formatted with TimeUtils, and the
     * date text loses its drawables and shows the visit length. stopVisit calls this before fresh
     * status arrives, and the following checkStatus calls it again through setUiByValue with the
     * server's times.
     */
    private void setEnd() {
        beginLayout.setVisibility(View.GONE);
        itemLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        startAndEndTv.setText("开始" +
                TimeUtils.getTime(visitBean.visitStartTime, TimeUtils.CUSTOM_FORMAT) +
                "-结束" + TimeUtils.getTime(visitBean.visitEndTime, TimeUtils.CUSTOM_FORMAT));
        chooseDateTv.setCompoundDrawables(null, null, null, null);
        chooseDateTv.setText("本次带看" + TimeUtils.getTimeByMillesWithChinese(visitBean.visitEndTime - visitBean.visitStartTime));
    }

    /**
     * Single click handler for all bound controls, dispatched by view id.
     */
    @OnClick({R.id.image_record, R.id.text_choose_visit_date,
            R.id.btn_submit, R.id.text_choose_start, R.id.text_choose_end,
            R.id.text_choose_result,R.id.text_choose_result_cus,
            R.id.text_choose_house
    })
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.image_record:
                // The record button toggles: it stops a running visit and otherwise asks the
                // server to start one.
                if (isStart) {
                    stopVisit();
                } else {
                    startVisit();
                }
                break;
            case R.id.text_choose_visit_date:
                // Picking key "1" (now) shows the record and timer area and hides the submit bar.
                // Any past day shows the manual start and end entry with the submit bar. isNow is
                // stored for the submit-bar rule in setUiByValue.
                PopupWindowUtil.showPopupBelowBtn(context, chooseDateTv, dateList, new PopupWindowUtil.OnFilterSelectListener() {
                    @Override
                    public void onSelected(String key, String value) {
                        chooseDateTv.setText(value);
                        isNow = key.equals("1");
                        if (isNow) {
                            beginLayout.setVisibility(View.VISIBLE);
                            itemLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            beginLayout.setVisibility(View.GONE);
                            itemLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

                break;
            // Start and end share one picker chain and differ only in the TextView that receives
            // the text.
            case R.id.text_choose_start:
                selectTime(chooseStartTv);
                break;
            case R.id.text_choose_end:
                selectTime(chooseEndTv);
                break;
            case R.id.text_choose_result:
                // Result picker for a running or finished visit. "交定金" reveals the deposit field,
                // "其他" reveals the free-text field, and any other label hides both. The text
                // colour change marks that a choice was made.
                OptionsPickerPopWin pickerPopWin = new OptionsPickerPopWin.Builder(this, new OptionsPickerPopWin.OnOptionsPickedListener() {
                    @Override
                    public void onDatePickCompleted(String result) {
                        chooseResultTv.setTextColor(Color.parseColor("#2dcab7"));
                        chooseResultTv.setText(result);
                        switch (result) {
                            case "交定金":
                                depositLayout.setVisibility(View.VISIBLE);
                                otherResultEt.setVisibility(View.GONE);
                                break;
                            case "其他":
                                otherResultEt.setVisibility(View.VISIBLE);
                                depositLayout.setVisibility(View.GONE);
                                break;
                            default:
                                depositLayout.setVisibility(View.GONE);
                                otherResultEt.setVisibility(View.GONE);
                                break;
                        }

                    }
                }).setList(resultList).build();
                pickerPopWin.showPopWin(this);
                break;
            case R.id.btn_submit:
                submitVisit();
                break;
            case R.id.text_choose_result_cus:
                // Same picker for the manual-entry form. It fills the "_cus" views, which
                // submitVisit reads while isReady is true.
                OptionsPickerPopWin cusPickerPopWin = new OptionsPickerPopWin.Builder(this, new OptionsPickerPopWin.OnOptionsPickedListener() {
                    @Override
                    public void onDatePickCompleted(String result) {
                        chooseResultCusTv.setTextColor(Color.parseColor("#2dcab7"));
                        chooseResultCusTv.setText(result);
                        switch (result) {
                            case "交定金":
                                depositCusLayout.setVisibility(View.VISIBLE);
                                otherResultCusEt.setVisibility(View.GONE);
                                break;
                            case "其他":
                                otherResultCusEt.setVisibility(View.VISIBLE);
                                depositCusLayout.setVisibility(View.GONE);
                                break;
                            default:
                                depositCusLayout.setVisibility(View.GONE);
                                otherResultCusEt.setVisibility(View.GONE);
                                break;
                        }

                    }
                }).setList(resultList).build();
                cusPickerPopWin.showPopWin(this);
                break;
            case R.id.text_choose_house:
                // Request code 1001 is matched in onActivityResult, which takes the chosen house
                // and building ids.
                Intent intent = new Intent(context, ChooseSecondHouseActivity.class);
                startActivityForResult(intent,1001);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date dialog on today. Its callback opens a 24-hour time dialog on the current time,
     * and the combined text goes into the given view. Month is incremented because DatePicker
     * months start at zero. Nothing is zero-padded, so a minute of 5 is written as "5", and this
     * text is sent to the server as is.
     */
    private void selectTime(final TextView textView) {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(final DatePicker datePicker,
                                          final int year, final int monthOfYear, final int dayOfMonth) {
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String slectedStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " " + hourOfDay + ":" + minute;
                                textView.setText(slectedStr);
                            }
                        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true);
                        timePickerDialog.show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Builds the submit request from the form that matches the state. While isReady (manual past
     * visit), it reads the "_cus" result views and also requires start and end times. Otherwise
     * (live or finished), it reads the plain result views and sends no times. The whole method
     * does nothing while visitBean is null.
     */
    private void submitVisit() {
        submitFields.clear();
        int resultIndex = -1;
        if (visitBean != null) {
            if (isReady) {
                // Turns the chosen label into a case. The placeholder "请选择" becomes 0 (rejected),
                // "交定金" 1 (needs a deposit amount), and "其他" 2 (needs a summary). Any other label
                // stays at −1 and is sent as visitIntent directly.
                switch (chooseResultCusTv.getText().toString()) {
                    case "请选择":
                        resultIndex = 0;
                        break;
                    case "交定金":
                        resultIndex = 1;
                        break;
                    case "其他":
                        resultIndex = 2;
                        break;
                    default:
                        break;
                }
                switch (resultIndex) {
                    case 0:
                        ToastUtil.showInfo(context, "请先选择带看结果");
                        return;
                    case 1:
                        if (TextUtils.isEmpty(depositCusEt.getText())) {
                            ToastUtil.showInfo(context, "请输入定金金额");
                            return;
                        }
                        submitFields.put("visitIntent", "交定金");
                        submitFields.put("deposit", depositCusEt.getText().toString());

                        break;
                    case 2:
                        if (TextUtils.isEmpty(otherResultCusEt.getText())) {
                            ToastUtil.showInfo(context, "请输入带看结果");
                            return;
                        }
                        submitFields.put("visitIntent", "其他");
                        submitFields.put("visitSummary", otherResultCusEt.getText().toString());
                        break;
                    default:
                        submitFields.put("visitIntent", chooseResultCusTv.getText().toString());

                        break;
                }
                // An empty text or the "请选择" placeholder means no time was picked, and submission
                // stops with a toast.
                if (TextUtils.isEmpty(chooseStartTv.getText()) || "请选择".equals(chooseStartTv.getText())) {
                    ToastUtil.showInfo(context, "请选选择开始时间");
                    return;
                } else {
                    submitFields.put("visitStartTime", chooseStartTv.getText().toString());
                }
                if (TextUtils.isEmpty(chooseEndTv.getText()) || "请选择".equals(chooseEndTv.getText())) {
                    ToastUtil.showInfo(context, "请选选择结束时间");
                    return;
                } else {
                    submitFields.put("visitEndTime", chooseEndTv.getText().toString());
                }
            } else {
                // Same mapping as above, but read from the picker shown during or after a live
                // visit.
                String resultText = chooseResultTv.getText().toString();
                switch (resultText) {
                    case "请选择":
                        resultIndex = 0;
                        break;
                    case "交定金":
                        resultIndex = 1;
                        break;
                    case "其他":
                        resultIndex = 2;
                        break;
                    default:
                        break;
                }
                switch (resultIndex) {
                    case 0:
                        ToastUtil.showInfo(context, "请先选择带看结果");
                        return;
                    case 1:
                        if (TextUtils.isEmpty(depositEt.getText())) {
                            ToastUtil.showInfo(context, "请输入定金金额");
                            return;
                        }
                        submitFields.put("visitIntent", "交定金");
                        submitFields.put("deposit", depositEt.getText().toString());

                        break;
                    case 2:
                        if (TextUtils.isEmpty(otherResultEt.getText())) {
                            ToastUtil.showInfo(context, "请输入带看结果");
                            return;
                        }
                        submitFields.put("visitIntent", "其他");
                        submitFields.put("visitSummary", otherResultEt.getText().toString());
                        break;
                    default:
                        submitFields.put("visitIntent", chooseResultTv.getText().toString());

                        break;
                }
            }
            // The visit id is added only after every check has passed. On success the screen
            // closes; on failure the progress is dismissed and the error shown, leaving the form
            // as it was.
            submitFields.put("id", visitBean.id + "");
            showProgress();
            ApiEngine.instance().submitVisit(submitFields).subscribe(new CallBackSubscriber<NullEntity>() {
                @Override
                public void onSuccess(NullEntity value) {
                    dismissProgress();
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgress();
                    ToastUtil.showInfo(context, e.getMessage());
                }
            });
        }
    }

    /**
     * Ends the visit on the server. It is reached by a tap on the record button while running, or
     * by the timer's onFinish at 24 hours.
     */
    private void stopVisit() {
        if (visitBean != null) {
            ApiEngine.instance().endVisit(visitBean.id + "").subscribe(new CallBackSubscriber<NullEntity>() {
                @Override
                public void onSuccess(NullEntity value) {
                    // The timer is cancelled before the layout switch so it stops updating
                    // timerTv. checkStatus then reloads visitBean so the finished view uses the
                    // server's end time.
                    if (timer != null) {
                        timer.cancel();
                    }
                    setEnd();
                    checkStatus(checkBean);
                }


                @Override
                public void onError(Throwable e) {
                    ToastUtil.showInfo(context, e.getMessage());
                }
            });
        }
    }


    /**
     * Starts the visit on the server; only on success is the local timer started.
     */
    private void startVisit() {
        if (visitBean != null) {
            ApiEngine.instance().startVisit(visitBean.id + "").subscribe(new CallBackSubscriber<NullEntity>() {
                @Override
                public void onSuccess(NullEntity value) {
                    // This timer was built in setUiByValue for a NEW status with the full 24
                    // hours.
                    timer.start();
                    // The date chooser is locked and the flags flipped so the next tap on
                    // image_record calls stopVisit. isNow stays true, so the submit bar remains
                    // hidden.
                    chooseDateTv.setEnabled(false);
                    isStart = true;
                    isReady = false;
                    chooseHouseTv.setVisibility(View.GONE);
                    recordIv.setImageResource(R.drawable.customer_record_finish);

                }


                @Override
                public void onError(Throwable e) {
                    ToastUtil.showInfo(context, e.getMessage());
                }
            });
        }
    }

    /**
     * A countdown is used to show elapsed time, ticking every 1000 ms. Both branches give 24 hours
     * minus the time left. Resumed example: finishTime 79,200,000 and 79,199,000 left → 86,400,000
     * − 79,199,000 = 7,201,000 ms, that is 2 h 0 min 1 s since the visit began.
     */
    private void setTimer(final int finishTime) {
        timer = new CountDownTimer(finishTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (finishTime == 24 * 60 * 60 * 1000) {
                    timerTv.setText(TimeUtils.getTimeByMilles(finishTime - millisUntilFinished));
                } else {
                    timerTv.setText(TimeUtils.getTimeByMilles(finishTime - millisUntilFinished + (24 * 60 * 60 * 1000 - (finishTime))));
                }

            }

            // When the 24 hours since the start run out, the visit is ended automatically through
            // stopVisit.
            @Override
            public void onFinish() {
                stopVisit();
            }
        };
    }

    /**
     * Runs when the house picker returns OK for request 1001. It unlocks the chooser and record
     * button, shows the building card, and restores the 10dp margin that initComponent had changed
     * to 68dp.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            chooseDateTv.setEnabled(true);
            buildingLayout.setVisibility(View.VISIBLE);
            recordIv.setEnabled(true);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) timeLayout.getLayoutParams();
            lp.setMargins(0, DisplayUtils.dp2px(context, 10), 0, 0);
            timeLayout.setLayoutParams(lp);
            // The ids come back as ints and are stored as strings; a missing extra becomes "-1".
            // checkStatus then fetches the status for the new house and fills the screen.
            checkBean.houseId = "" + data.getIntExtra("house_id",-1);
            checkBean.buildingId = ""+ data.getIntExtra("building_id", -1);
            checkStatus(checkBean);
            
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancelling the timer stops further ticks from writing to timerTv, and stops onFinish from
     * calling stopVisit after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
