/*
 * Lets an agent schedule a viewing of a resale house with a customer. It reads the customer and
 * house from the launching intent, loads the house summary from the server, and lets the user pick
 * a meeting place on the map and a start and end time. Tapping the map opens
 * SelectLocationActivity, whose result sets locationInfo, latLng and the marker; in edit mode
 * these come prefilled from the intent instead. createPreviewOrRecord checks the inputs, packs
 * them into a map keyed by the companion constants, and either previews the invitation or creates
 * or modifies a record and then shows the finished invitation.
 */
package com.welronia.klf.modle.home.appointmentlook

import android.annotation.SuppressLint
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
import com.welronia.klf.entry.AppRecordBean
import com.welronia.klf.entry.SecondHouseInfoBean
import com.welronia.klf.modle.common.CommonWebViewActivity
import com.welronia.klf.modle.home.map.SelectLocationActivity
import kotlinx.android.synthetic.main.activity_arrange_schedule.*

import java.util.Calendar
import kotlin.properties.Delegates

/**
 * 创建约看 - 二手房
 */
class ArrangeScheduleActivity : BaseTitleBarActivity() {

    /**
     * Set in initComponent; Delegates.notNull throws if this is read before then, so anything
     * touching the map must run after that assignment.
     */
    private var mapView: MapView by Delegates.notNull()
    private var aMap: AMap by Delegates.notNull()
    /**
     * Created on the first chosen location, or from edit data, and only moved afterwards; reading
     * this lateinit before it is set throws, which markered guards against.
     */
    private lateinit var marker: Marker

    /**
     * Serves as the meeting-place-chosen flag: it becomes true only after marker, latLng and
     * locationInfo have all been set, so createPreviewOrRecord checks it before reading them.
     */
    private var markered: Boolean = false

    /**
     * These ids come from the intent extras, default to 0 when absent, and are sent as strings in
     * the request map.
     */
    private var customerId: Int = 0
    private var houseId: Int = 0
    private var buildingId: Int = 0
    private lateinit var locationInfo: String
    private lateinit var latLng: LatLng


    override fun getLayoutId(): Int {
        return R.layout.activity_arrange_schedule
    }

    /**
     * Wires the time pickers and buttons, binds the map to the saved state, then reads the intent;
     * getIntentData must come last because its edit branch and initMarker both use aMap.
     */
    override fun initComponent(savedInstanceState: Bundle?) {
        setTitleBar(-1, R.string.string_arrange_schedule, -1, R.drawable.icon_back, -1)
        schedule_start_time_tv.setOnClickListener { selectTime(schedule_start_time_tv) }
        schedule_end_time_tv.setOnClickListener { selectTime(schedule_end_time_tv) }
        schedule_more_tv.setOnClickListener(this)
        schedule_preview_tv.setOnClickListener(this)
        schedule_send_tv.setOnClickListener(this)
        mapView = map_view as MapView
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        aMap.setOnMapClickListener {
            // Any tap on the map opens the location picker; the chosen place comes back through
            // onActivityResult under REQUEST_LOCATION.
            startActivityForResult(Intent(this@ArrangeScheduleActivity, SelectLocationActivity::class.java), SelectLocationActivity.REQUEST_LOCATION)
        }
        getIntentData()
    }

    private fun getIntentData() {
        // Throws if the intent carries no extras; Factory.startActivity supplies them from a
        // bundle.
        val bundle = intent.extras!!
        val name = bundle.getString(CUSTOMER_NAME)
        schedule_guest_name_tv.text = name
        val phone = bundle.getString(CUSTOMER_PHONE)
        // The phone and message buttons capture the number read here; the SMS opens with an empty
        // body.
        schedule_phone_img.setOnClickListener {
            ContactInfoUtils.showDial(context, phone)
        }
        schedule_msg_img.setOnClickListener {
            ContactInfoUtils.showSms(context, phone, "")
        }
        customerId = bundle.getInt(CUSTOMER_BASE_ID, 0)
        LogUtil.e(customerId)
        buildingId = bundle.getInt(BUILDING_ID, 0)
        houseId = bundle.getInt(HOUSE_ID, 0)

        // Loads the house summary asynchronously; a null result leaves the card as laid out, and
        // the edit prefill below does not wait for this call.
        ApiEngine.instance().getSecondHouseInfo(houseId)
                .subscribe(object : CallBackSubscriber<SecondHouseInfoBean>() {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(value: SecondHouseInfoBean?) {
                        value?.let {
                            used_rl_house_name.text = it.houseName
                            used_rl_room_price1.text = StringUtils.checkNull(it.salePrice, "万")
                            // Builds one summary line from orientation, area and layout; getTemp
                            // inserts the separator only if at least one layout count is nonzero.
                            used_rl_attention.text = "${StringUtils.checkNull(it.orientation, "/")}" +
                                    "${StringUtils.checkNull(it.houseArea, "㎡")}" +
                                    "${getTemp(it.bedroom, it.hall, it.toilet)}" +
                                    "${StringUtils.checkNull(it.bedroom, "室")}" +
                                    "${StringUtils.checkNull(it.hall, "厅")}" +
                                    StringUtils.checkNull(it.toilet, "卫")
                            if (it.features.size > 0) {
                                // Shows at most three feature tags: with five features, max is 3
                                // and only the first three tag views get text and become visible.
                                val max = if (it.features.size > 3) 3 else it.features.size
                                val list = listOf(used_rl_room_type1, used_rl_room_type2, used_rl_room_type3, used_rl_room_type4)
                                        .subList(0, max)
                                list.forEachIndexed { index, customTextView ->
                                    customTextView.text = it.features[index]
                                    customTextView.visibility = View.VISIBLE
                                }
                            }
                            if (it.imgs.size > 0) {
                                // Only the first image is loaded, center-cropped; the default
                                // house picture covers both loading and failure.
                                Glide.with(context).asBitmap().load(it.imgs[0].imageUrl)
                                        .apply(RequestOptions().centerCrop()
                                                .placeholder(R.drawable.house_default_pic)
                                                .error(R.drawable.house_default_pic))
                                        .into(used_rl_img)
                            }
                        }
                    }
                })

        // Edit mode prefills place and times and drops the pin directly; otherwise the map starts
        // at the device location and markered stays false until the user picks a place.
        if (bundle.getBoolean(EDIT_FLAG, false)) {
            locationInfo = bundle.getString(MEET_PLACE_DES)
            meet_location_tv.text = locationInfo
            schedule_start_time_tv.text = bundle.getString(INVITE_START_TIME)
            schedule_end_time_tv.text = bundle.getString(INVITE_END_TIME)
            // getDouble yields 0.0 for a missing coordinate.
            latLng = LatLng(bundle.getDouble(MEET_PLACE_LAT), bundle.getDouble(MEET_PLACE_LNG))
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
            marker = aMap.addMarker(MarkerOptions().position(latLng))
            markered = true
        } else {
            initMarker()
        }
    }

    /**
     * Example: bedroom 2, hall 0, toilet 0 returns "/"; all three zero returns an empty string, so
     * no separator precedes an empty layout.
     */
    private fun getTemp(num1: Int, num2: Int, num3: Int): String {
        return if (num1 == 0 && num2 == 0 && num3 == 0) {
            ""
        } else {
            "/"
        }
    }

    /**
     * Shows the device location with a fully transparent accuracy circle (alpha 0 for stroke and
     * fill) at zoom 17; this is only a starting view and sets no marker, latLng or locationInfo.
     */
    private fun initMarker() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(0)
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.showMyLocation(true)
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f))
        aMap.setMyLocationEnabled(true)
    }

    /**
     * Chains a date picker into a time picker, both starting at the current moment, and writes the
     * combined text into whichever of the two time views was passed in.
     */
    private fun selectTime(view: View) {
        DatePickerDialog(this, 3, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            TimePickerDialog(this, 3, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                val date = "$year-${(month + 1).dateString()}-${dayOfMonth.dateString()} " +
                        "${hourOfDay.dateString()}:${minute.dateString()}"
                when (view) {
                    schedule_start_time_tv -> schedule_start_time_tv.text = date
                    schedule_end_time_tv -> schedule_end_time_tv.text = date
                }
            }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true)
                    .show()
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                .show()
    }

    /**
     * Acts only on a successful location pick: it turns off the my-location layer, shows the
     * address, centers at zoom 17, and creates the marker once, moving it on later picks. A
     * cancelled pick changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SelectLocationActivity.REQUEST_LOCATION && resultCode == RESULT_OK) {
            locationInfo = data?.getStringExtra(SelectLocationActivity.LOCATION_INFO)!!
            latLng = data!!.getParcelableExtra(SelectLocationActivity.LOCATION_LATLNG)
            aMap.setMyLocationEnabled(false) //将定位取消
            meet_location_tv.text = locationInfo
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
            if (!markered) {
                marker = aMap.addMarker(MarkerOptions().position(latLng))
                markered = true
            } else {
                marker.setPosition(latLng)
            }

        }
    }

    /**
     * The MapView must receive each host lifecycle event; this and the overrides below call super
     * and then forward to it.
     */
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

    /**
     * The title bar back button finishes; more opens a web page for this customer id; preview and
     * send share createPreviewOrRecord with type 0 and 1.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_title_bar_left -> finish()
            R.id.schedule_more_tv -> {
                CommonWebViewActivity.startActivity(context,
                        "roomSource/purchaseDetails/${customerId}")
            }
            R.id.schedule_preview_tv -> createPreviewOrRecord(0)
            R.id.schedule_send_tv -> createPreviewOrRecord(1)
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: place chosen, both times
     * set, each time accepted by compareTime, then the end and start pair accepted. Only then is
     * the request map built.
     */
    private fun createPreviewOrRecord(type: Int) {
        if (!markered) {
            ToastUtil.showInfo(context, "请选择见面地点")
            return
        }
        if (TextUtils.isEmpty(schedule_start_time_tv.text)) {
            ToastUtil.showInfo(context, "请选择开始时间")
            return
        }
        if (TextUtils.isEmpty(schedule_end_time_tv.text)) {
            ToastUtil.showInfo(context, "请选择结束时间")
            return
        }
        if (!TimeUtils.compareTime(schedule_start_time_tv.text.toString())) {
            ToastUtil.showInfo(context, "开始时间必须大于当前时间")
            return
        }
        if (!TimeUtils.compareTime(schedule_end_time_tv.text.toString())) {
            ToastUtil.showInfo(context, "结束时间必须大于当前时间")
            return
        }
        if (!TimeUtils.compareTime(schedule_end_time_tv.text.toString(), schedule_start_time_tv.text.toString())) {
            ToastUtil.showInfo(context, "结束时间不能小于开始时间")
            return
        }
        // Keys are the same constants used as intent extras, so edit data comes back under
        // identical names; ids and coordinates are sent as strings.
        val map =
                mutableMapOf(
                        BUILDING_ID to buildingId.toString(),
                        CUSTOMER_BASE_ID to customerId.toString(),
                        HOUSE_ID to houseId.toString(),
                        INVITE_END_TIME to schedule_end_time_tv.text.toString(),
                        INVITE_START_TIME to schedule_start_time_tv.text.toString(),
                        MEET_PLACE_DES to locationInfo,
                        MEET_PLACE_LAT to latLng.latitude.toString(),
                        MEET_PLACE_LNG to latLng.longitude.toString()
                )

        // Type 0 asks the server for a preview and shows the returned string in PreviewDialog with
        // the flag false.
        if (type == 0) {
            ApiEngine.instance().createPreview(map)
                    .subscribe(object : CallBackSubscriber<String>() {
                        override fun onSuccess(value: String?) {
                            LogUtil.e(value)
                            PreviewDialog.instance(context, value, false).show(supportFragmentManager, "preview_dialog")
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            ToastUtil.showInfo(context, e.message)
                        }
                    })
        } else {
            // Editing an existing record (edit flag set and record id above 0) sends the times and
            // place plus "id", dropping the building, customer and house keys; otherwise a new
            // record is created with every field.
            if (intent.extras!!.getBoolean(EDIT_FLAG, false) && intent.extras!!.getInt(RECORD_ID, 0) > 0) {
                map.remove(BUILDING_ID)
                map.remove(CUSTOMER_BASE_ID)
                map.remove(HOUSE_ID)
                map["id"] = intent.extras!!.getInt(RECORD_ID, 0).toString()
                ApiEngine.instance().modifyAppRecord(map)
                        .subscribe(object : CallBackSubscriber<AppRecordBean>() {
                            override fun onSuccess(value: AppRecordBean?) {
                                value?.let {
                                    displayDialog(it.id)
                                }
                            }

                            override fun onError(e: Throwable) {
                                ToastUtil.showInfo(context, e.message)
                            }
                        })
            } else {
                ApiEngine.instance().createAppRecord(map)
                        .subscribe(object : CallBackSubscriber<AppRecordBean>() {
                            override fun onSuccess(value: AppRecordBean?) {
                                value?.let {
                                    displayDialog(it.id)
                                }
                            }

                            override fun onError(e: Throwable) {
                                ToastUtil.showInfo(context, e.message)
                            }
                        })

            }

        }
    }

    /**
     * Fetches the invitation text for a saved record id and shows it in PreviewDialog with the
     * flag true, unlike the preview path, which passes false.
     */
    private fun displayDialog(id: Int) {
        ApiEngine.instance().getInvitation(id)
                .subscribe(object : CallBackSubscriber<String>() {
                    override fun onSuccess(value: String) {
                        PreviewDialog.instance(context, value, true).show(supportFragmentManager, "invitation_dialog")
                    }
                })
    }

    companion object Factory {
        /**
         * Starts this screen with the given bundle as extras; getIntentData reads the key
         * constants below from it.
         */
        fun startActivity(context: Context, bundle: Bundle) {
            val intent = Intent(context, ArrangeScheduleActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * These strings name both the intent extras and the request fields sent to the server;
         * RECORD_ID is only read from the intent and is sent under "id".
         */
        val BUILDING_ID = "buildingId"
        val CUSTOMER_BASE_ID = "customerBaseId"
        val HOUSE_ID = "houseId"
        val INVITE_END_TIME = "inviteEndTime"
        val INVITE_START_TIME = "inviteStartTime"
        val MEET_PLACE_DES = "meetPlaceDes"
        val MEET_PLACE_LAT = "meetPlaceLat"
        val MEET_PLACE_LNG = "meetPlaceLng"
        val CUSTOMER_NAME = "customerName"
        val CUSTOMER_PHONE = "customerPhone"
        val EDIT_FLAG = "editFlag"
        val RECORD_ID = "record_id"
    }
}
