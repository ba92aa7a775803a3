/*
 * Lets an agent set up a meeting with a customer about one house. It reads the customer, building
 * and house ids from the intent extras and loads a summary of the house from the API. The user
 * picks a meeting place on a map, which opens SelectLocationActivity, and picks start and end
 * times with date and time dialogs. The entries are checked, then sent either for a preview or to
 * create or modify a record, whose invitation is shown in PreviewDialog. The fields marker,
 * latLng, locationInfo and markered are shared between the edit-mode setup, the location result
 * and the submit step.
 */
package com.welronia.klf.modle.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welronia.base.BaseTitleBarActivity
import com.welronia.base.http.api.ApiEngine
import com.welronia.base.http.callback.CallBackSubscriber
import com.welronia.base.toast.ToastUtil
import com.welronia.base.utils.ContactInfoUtils
import com.welronia.base.utils.LogUtil
import com.welronia.base.utils.StringUtils
import com.welronia.base.utils.TimeUtils
import com.welronia.base.utils.dateString
import com.welronia.klf.R
import com.welronia.klf.entry.SecondHouseInfoBean
import com.welronia.klf.modle.common.CommonWebViewActivity

import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_arrange_schedule.*

class ArrangeScheduleActivity : BaseTitleBarActivity() {

    // These keys name the intent extras. BUILDING_ID through MEET_PLACE_DES are also used as the
    // field names of the request map in createPreviewOrRecord. RECORD_ID and EDIT_FLAG are only
    // read from the intent.
    companion object Factory {
        val CUSTOMER_NAME = "customerName"
        val CUSTOMER_PHONE = "customerPhone"
        val CUSTOMER_BASE_ID = "customerBaseId"
        val BUILDING_ID = "buildingId"
        val HOUSE_ID = "houseId"
        val INVITE_START_TIME = "inviteStartTime"
        val INVITE_END_TIME = "inviteEndTime"
        val MEET_PLACE_LAT = "meetPlaceLat"
        val MEET_PLACE_LNG = "meetPlaceLng"
        val MEET_PLACE_DES = "meetPlaceDes"

        val RECORD_ID = "record_id"
        val EDIT_FLAG = "editFlag"

        /**
         * getIntentData reads every extra from this bundle, so callers should fill it with the
         * keys above.
         */
        fun startActivity(context: Context, bundle: Bundle) {
            val intent = Intent(context, ArrangeScheduleActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_arrange_schedule
    }

    // Set to true once a marker has been added. This guards the lateinit marker: the first chosen
    // place calls addMarker, and later places only move it. It also tells createPreviewOrRecord
    // that latLng and locationInfo have been assigned.
    private var markered = false

    // marker, latLng and locationInfo are assigned only in the edit branch of getIntentData or in
    // onActivityResult, and always before markered becomes true.
    private lateinit var marker: Marker
    private lateinit var latLng: LatLng
    private lateinit var locationInfo: String
    // The three ids keep 0 when the extra is missing and are sent to the API as strings.
    private var customerId: Int = 0
    private var buildingId: Int = 0
    private var houseId: Int = 0
    private var mapView: MapView by Delegates.notNull()
    private var aMap: AMap by Delegates.notNull()

    // The order matters. mapView.onCreate runs before map is read, and getIntentData runs last
    // because both of its branches use aMap.
    override fun initComponent(savedInstanceState: Bundle?) {
        setTitleBar(-1, R.string.string_arrange_schedule, -1, R.drawable.icon_back, -1)

        schedule_start_time_tv.setOnClickListener {
            selectTime(schedule_start_time_tv)
        }
        schedule_end_time_tv.setOnClickListener {
            selectTime(schedule_end_time_tv)
        }
        // These three views are routed through onClick, while the time fields use their own
        // lambdas.
        schedule_more_tv.setOnClickListener(this)
        schedule_preview_tv.setOnClickListener(this)
        schedule_send_tv.setOnClickListener(this)

        mapView = findViewById(R.id.map_view)
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map

        // Any tap on the map opens the place picker, and its answer comes back through
        // onActivityResult.
        aMap.setOnMapClickListener {
            startActivityForResult(Intent(this, SelectLocationActivity::class.java), SelectLocationActivity.REQUEST_LOCATION)
        }
        getIntentData()
    }

    private fun getIntentData() {
        val bundleIntent = intent.extras

        val name = bundleIntent.getString(CUSTOMER_NAME)
        schedule_guest_name_tv.text = name

        val phone = bundleIntent.getString(CUSTOMER_PHONE)
        schedule_phone_img.setOnClickListener {
            ContactInfoUtils.showDial(context, phone)
        }

        schedule_msg_img.setOnClickListener {
            ContactInfoUtils.showSms(context, phone, "")
        }

        // If the extra is missing, the customer id stays 0, and the "more" page is then opened
        // with that 0.
        customerId = bundleIntent.getInt(CUSTOMER_BASE_ID, 0)
        LogUtil.e(customerId)
        buildingId = bundleIntent.getInt(BUILDING_ID, 0)
        houseId = bundleIntent.getInt(HOUSE_ID, 0)

        // The house summary arrives asynchronously and only fills the header views, so the form
        // stays usable before it returns.
        ApiEngine.instance().getSecondHouseInfo(houseId)
                .subscribe(object : CallBackSubscriber<SecondHouseInfoBean>() {

                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(value: SecondHouseInfoBean?) {
                        value?.let {
                            used_rl_house_name.text = it.houseName
                            used_rl_room_price1.text = StringUtils.checkNull(it.salePrice, "万")
                            // getTemp adds a separator only when at least one room count is
                            // non-zero. Its check treats the three numbers alike, so the argument
                            // order has no effect.
                            used_rl_attention.text = StringUtils.checkNull(it.orientation, "/") + StringUtils.checkNull(it.houseArea, "㎡") +
                                    getTemp(it.bedroom, it.hall, it.toilet) + StringUtils.checkNull(it.bedroom, "室") +
                                    StringUtils.checkNull(it.hall, "厅") + StringUtils.checkNull(it.toilet, "卫")
                            if (it.features.size > 0) {
                                // At most four feature labels are shown. With 6 features, labels
                                // 0–3 fill the four views. With 2 features, only the first two
                                // views become visible and the rest keep their layout visibility.
                                val position = if (it.features.size > 4) 4 else it.features.size
                                val tvs = listOf(used_rl_room_type1, used_rl_room_type2, used_rl_room_type3, used_rl_room_type4).subList(0, position)
                                tvs.forEachIndexed { index, customTextView ->
                                    customTextView.text = it.features[index]
                                    customTextView.visibility = View.VISIBLE
                                }
                            }

                            if (it.imgs.size > 0) {
                                // Only the first image is loaded, center-cropped, with the default
                                // house picture used as both placeholder and error image.
                                Glide.with(context as Activity).asBitmap().load(it.imgs[0].imageUrl).apply(RequestOptions().centerCrop().placeholder(R.drawable.house_default_pic).error(R.drawable.house_default_pic)).into(used_rl_img)
                            }
                        }
                    }
                })

        // In edit mode the previous place and times are restored and the marker is placed at once,
        // so a resend needs no new choice. Otherwise only the current-location layer is shown.
        if (bundleIntent.getBoolean(EDIT_FLAG, false)) {
            locationInfo = bundleIntent.getString(MEET_PLACE_DES)
            meet_location_tv.text = locationInfo
            schedule_start_time_tv.text = bundleIntent.getString(INVITE_START_TIME)
            schedule_end_time_tv.text = bundleIntent.getString(INVITE_END_TIME)
            // getDouble returns 0.0 for a missing coordinate.
            latLng = LatLng(bundleIntent.getDouble(MEET_PLACE_LAT), bundleIntent.getDouble(MEET_PLACE_LNG))
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
            marker = aMap.addMarker(MarkerOptions().position(latLng))
            markered = true
        } else {
            initMarker()
        }

    }

    private fun getTemp(toilet: Int, hall: Int, bedroom: Int): String {
        return if (toilet == 0 && hall == 0 && bedroom == 0) "" else "/"
    }

    private fun initMarker() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(0)
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.showMyLocation(true)
        aMap.setMyLocationStyle(myLocationStyle)
        // Zoom 17 is used here as well as in both places that centre on a chosen place.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f))
        aMap.isMyLocationEnabled = true // 设置为true表示显示定位层并可触发定位
    }

    // The date dialog comes first, and choosing a date opens the time dialog; both start at the
    // current moment. DatePickerDialog months are zero-based, so March arrives as 2 and is written
    // with dateString(3).
    private fun selectTime(view: View) {
        DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                val time = "$year-${dateString(month + 1)}-${dateString(dayOfMonth)} ${dateString(hourOfDay)}:${dateString(minute)}"
                // The view that was passed in decides which field receives the text.
                if (view == schedule_start_time_tv) {
                    schedule_start_time_tv.text = time
                } else if (view == schedule_end_time_tv) {
                    schedule_end_time_tv.text = time
                }
            }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show()
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show()
    }


    // Only a RESULT_OK answer to the location request is handled, and the returned intent is
    // expected to carry both extras.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SelectLocationActivity.REQUEST_LOCATION && resultCode == RESULT_OK) {
            locationInfo = data!!.getStringExtra(SelectLocationActivity.LOCATION_INFO)
            latLng = data.getParcelableExtra<LatLng>(SelectLocationActivity.LOCATION_LATLNG)
            // The current-location layer is hidden once a place has been chosen.
            aMap.isMyLocationEnabled = false
            meet_location_tv.text = locationInfo
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))

            // The first place adds the marker, and any later place only moves it.
            if (!markered) {
                marker = aMap.addMarker(MarkerOptions().position(latLng))
                markered = true
            } else {
                marker.position = latLng
            }
        }
    }

    // MapView needs the activity's lifecycle forwarded to it, so each callback passes the matching
    // call on after super.
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    // The clicks on the time fields are not handled here; they use the lambdas set in
    // initComponent.
    override fun onClick(clickView: View?) {
        when (clickView?.id) {
            R.id.common_title_bar_left -> {
                finish()
            }

            R.id.schedule_more_tv -> {
                // The page path ends with the customer id, for example
                // "/roomSource/purchaseDetails/12".
                CommonWebViewActivity.startActivity(context, "/roomSource/purchaseDetails/" + customerId)
            }

            R.id.schedule_preview_tv -> {
                createPreviewOrRecord(0)
            }

            R.id.schedule_send_tv -> {
                createPreviewOrRecord(1)
            }
        }
    }

    // Type 0 asks for a preview, and any other value sends. The checks run in order: place, start,
    // end, start time, end time, then end against start. The first one that fails shows a toast
    // and returns without a request.
    private fun createPreviewOrRecord(type: Int) {
        if (!markered) {
            ToastUtil.showInfo(context, "请选择见面地点"); return
        }
        if (TextUtils.isEmpty(schedule_start_time_tv.text)) {
            ToastUtil.showInfo(context, "请选择开始时间"); return
        }

        if (TextUtils.isEmpty(schedule_end_time_tv.text)) {
            ToastUtil.showInfo(context, "请选择结束时间"); return
        }

        if (!TimeUtils.compareTime(schedule_start_time_tv.text.toString())) {
            ToastUtil.showInfo(context, "开始时间必须大于当前时间"); return
        }

        if (!TimeUtils.compareTime(schedule_end_time_tv.text.toString())) {
            ToastUtil.showInfo(context, "结束时间必须大于当前时间"); return
        }

        if (!TimeUtils.compareTime(schedule_end_time_tv.text.toString(), schedule_start_time_tv.text.toString())) {
            ToastUtil.showInfo(context, "结束时间不能小于开始时间"); return
        }

        // Every value is a string. latLng and locationInfo are safe to read here only because
        // markered was checked first.
        val param = mutableMapOf<String, String>(
                BUILDING_ID to buildingId.toString(),
                CUSTOMER_BASE_ID to customerId.toString(),
                HOUSE_ID to houseId.toString(),
                INVITE_END_TIME to schedule_end_time_tv.text.toString(),
                INVITE_START_TIME to schedule_start_time_tv.text.toString(),
                MEET_PLACE_DES to locationInfo,
                MEET_PLACE_LAT to latLng.latitude.toString(),
                MEET_PLACE_LNG to latLng.longitude.toString()
        )

        // A preview passes false to PreviewDialog, and both send paths pass true.
        if (type == 0) {//预览
            ApiEngine.instance().createPreview(param)
                    .subscribe(object : CallBackSubscriber<String>() {
                        override fun onSuccess(value: String?) {
                            LogUtil.e(value)
                            PreviewDialog.instance(context, value, false).show(supportFragmentManager, "preview_dialog")
                        }
                    })
        } else {//发送
            // A modify happens only when EDIT_FLAG is true and RECORD_ID is positive; otherwise a
            // new record is created. For a modify, the three ids are dropped and the record id is
            // sent as "id".
            if (intent.extras.getBoolean(EDIT_FLAG, false) && intent.extras.getInt(RECORD_ID, 0) > 0) {
                //编辑发送
                param.remove(BUILDING_ID)
                param.remove(CUSTOMER_BASE_ID)
                param.remove(HOUSE_ID)
                param["id"] = intent.extras.getInt(RECORD_ID, 0).toString()
                // observeOn(Schedulers.io()) makes the following getInvitation request run on an
                // io thread, using the id of the saved record.
                ApiEngine.instance().modifyAppRecord(param)
                        .observeOn(Schedulers.io())
                        .flatMap {
                            ApiEngine.instance().getInvitation(it.id)
                        }.subscribe(object : CallBackSubscriber<String>() {
                    override fun onSuccess(value: String) {
                        PreviewDialog.instance(context, value, true).show(supportFragmentManager, "invitation_dialog")
                    }
                })

            } else {
                //添加发送
                ApiEngine.instance().createAppRecord(param)
                        .observeOn(Schedulers.io())
                        .flatMap {
                            // The new record's id is used to fetch the invitation, which is then
                            // shown the same way as in the modify path.
                            ApiEngine.instance().getInvitation(it.id)
                        }
                        .subscribe(object : CallBackSubscriber<String>() {
                            override fun onSuccess(value: String) {
                                PreviewDialog.instance(context, value, true).show(supportFragmentManager, "invitation_dialog")
                            }
                        })
            }

        }
    }
}
