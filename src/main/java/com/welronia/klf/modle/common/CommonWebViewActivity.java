/*
 * Hosts a web page inside an ExtWebAgent and acts as the bridge between that page and native
 * screens. The page sends named actions to callBack, which either opens a native screen or acts
 * directly. Screens opened for a result report back through onActivityResult, and the chosen data
 * is returned to the page by loading a "javascript:" call built from one of the prefix constants.
 * loadUrl and the "doUpdateVisitedHistory" action share the isClearHistory flag, so that history
 * is wiped once after each new address. Images the page asks to save are downloaded on an IO
 * thread and written under IMG_PATH.
 */
package com.welronia.klf.modle.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.base.utils.L;
import com.welronia.base.utils.LogUtil;
import com.welronia.base.utils.ShareHelper;
import com.welronia.klf.R;
import com.welronia.klf.entry.HouseEntry;
import com.welronia.klf.entry.PhotoEntry;
import com.welronia.klf.entry.RoomAttributeInfoCopy;
import com.welronia.klf.entry.UsedHouseListEntry;
import com.welronia.klf.modle.customer.ChooseSecondHouseActivity;
import com.welronia.klf.modle.customer.LookAndRecordActivity;
import com.welronia.klf.modle.home.EditBuildingNoActivity;
import com.welronia.klf.modle.home.SelectBuildingNoActivity;
import com.welronia.klf.modle.home.appointmentlook.ArrangeScheduleActivity;
import com.welronia.klf.modle.home.map.SelectLocationActivity;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;
import com.welronia.klf.modle.home.reportnewhouse.ReportBuildingActivity;
import com.welronia.klf.modle.msg.MsgActivity;
import com.welronia.klf.modle.user.UserLoginActivity;
import com.welronia.klf.webview.ExtWebAgent;
import com.welronia.klf.widget.SelectImageDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CommonWebViewActivity extends BaseTitleBarActivity {
    /**
     * Intent extra key for the page address; initComponent reads it and goNewActivity writes it.
     */
    public static final String URL_KEY = "url_key";
    public static final String TITLE = "title";
    public static final String MAP_TYPE = "map_local";
    public static final String H5_TYPE = "h5_type";
    //本地地址
    public static final String IMG_PATH = Environment.getExternalStorageDirectory() + "/KLF_IMG/";
    private static final String TAG = "CommonWebViewActivity";
    /**
     * Request codes used with startActivityForResult; each value is distinct so onActivityResult
     * can tell which picker returned.
     */
    public static final int WHAT_GET_MAIL_LIST = 1;//通讯录
    private static final int GET_HOUSE_INFO = 2;//二手房
    private static final int GET_NEW_HOUSE_INFO = 3;//新房
    private static final int GET_BUILDING_INFO = 4;//一手二手房楼盘
    private static final int GET_EDIT_BUILDING_INFO = 5;//一手二手房楼盘编辑状态
    /**
     * Prefixes of JavaScript calls sent back to the page; the caller appends the argument and the
     * closing parenthesis before passing the string to loadUrl.
     */
    private static final String callMail = "javascript:getMailInfo(";
    private static final String getEntrustInfo = "javascript:getEntrustInfo(";
    private static final String getAppBuildingInfo = "javascript:getAppBuildingInfo(";
    private static final String callWebVideoStop = "javascript:stopPlay()";
    private ExtWebAgent mWebAgent;
    private View mWebView;
    private volatile String mHomeUrl;
    //加载新地址后是否清除历史记录
    private boolean isClearHistory;
    private SelectImageDialog mSelectImageDialog;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context such as the
     * application context.
     */
    public static void startActivity(Context context, String url) {
        Intent it = new Intent(context, CommonWebViewActivity.class);
        it.putExtra(URL_KEY, url);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * Same as the single-address version, but also stores the flag under the "IS_ADD_USER_AGENT"
     * extra.
     */
    public static void startActivity(Context context, String url, boolean flag) {
        Intent it = new Intent(context, CommonWebViewActivity.class);
        it.putExtra(URL_KEY, url);
        it.putExtra("IS_ADD_USER_AGENT", flag);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * A non-empty title makes initComponent show the title bar; without it the bar is hidden.
     */
    public static void startActivity(Context context, String url, String title) {
        Intent it = new Intent(context, CommonWebViewActivity.class);
        it.putExtra(URL_KEY, url);
        it.putExtra(TITLE, title);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }


    /**
     * An empty address reloads whatever the web view currently shows and keeps its history; a
     * non-empty one marks history to be cleared once the new page records its visit, so Back
     * cannot return to the previous page.
     */
    public void loadUrl(String url) {
        // Returns quietly if the agent or its web view has not been built yet.
        if (mWebAgent == null || mWebAgent.getWebView() == null) return;
        if (TextUtils.isEmpty(url)) {
            url = mWebAgent.getWebView().getUrl();
        } else {
            isClearHistory = true;
        }
        mWebAgent.loadUrl(url);
    }

    /**
     * 获取布局View
     *
     * @return View
     */
    @Override
    protected View getLayoutView() {
        // The agent is created here and its web view becomes the whole content of the screen, so
        // every later call goes through mWebAgent.
        mWebAgent = ExtWebAgent.builder(this).build();
        mWebView = mWebAgent.web();
        return mWebView;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initComponent(Bundle onSaveInstance) {
        ExtWebAgent.bindActAndFrag(
                this
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (null == getIntent()) {
            mHomeUrl = onSaveInstance.getString(URL_KEY);
        }
        // The address always comes from the launching intent.
        mHomeUrl = getIntent().getStringExtra(URL_KEY);
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            setVisibility(true);
            setTitleBar(null, title, null, getDrawable1(R.mipmap.nav_back_black), null);
        } else {
            setVisibility(false);
        }
        // Addresses that contain this prefix are handed to the system viewer through ACTION_VIEW,
        // and this screen closes without loading anything.
        if (mHomeUrl.contains("http://p.qiao.baidu.com")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(mHomeUrl);
            intent.setData(content_url);
            startActivity(intent);
            finish();
            return;
        }
        loadUrl(mHomeUrl);
    }


    /**
     * 点击监听
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // Stores the current home address in the bundle under URL_KEY.
        outState.putString(URL_KEY, mHomeUrl);
    }

    @Override
    public String callBack(CallBackEntry t) {
        String action = t.action();
        LogUtil.i("action---" + action);
        switch (action) {
            case "send_location":
                // Returns the location string to the caller under "key_location_data" with
                // RESULT_OK, creating an intent first if none exists, then closes.
                Intent intent = getIntent();
                String locationData;
                if (intent == null) {
                    intent = new Intent();
                    setIntent(intent);
                }
                locationData = t.first();
                intent.putExtra("key_location_data",
                        locationData);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "publish_to_login"://跳转到登录页面
                ToastUtil.showInfo(this, "您还未登录，将跳转到登录页面");
                // The one second delay leaves the toast visible before the login screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(CommonWebViewActivity.this, UserLoginActivity.class));
                    }
                }, 1000);
                return "true";
            case "go_new_activity":    //开启新的页面
                goNewActivity(t.first());
                return "true";
            case "go_appointment_see"://预约带看
                // All five keys must be present; the three ids must parse as int, so for example a
                // buildingId of "12a" throws NumberFormatException and nothing opens, though
                // "true" is still returned.
                try {
                    JSONObject jsonObject = new JSONObject(t.first());
                    String name = jsonObject.getString("name");
                    String mobile = jsonObject.getString("mobile");
                    String customerId = jsonObject.getString("customerId");
                    String buildingId = jsonObject.getString("buildingId");
                    String houseId = jsonObject.getString("houseId");
                    Bundle bundle = new Bundle();
                    //楼盘id
                    bundle.putInt(ArrangeScheduleActivity.Factory.getBUILDING_ID(), Integer.parseInt(buildingId));
                    //房源id
                    bundle.putInt(ArrangeScheduleActivity.Factory.getHOUSE_ID(), Integer.parseInt(houseId));
                    bundle.putInt(ArrangeScheduleActivity.Factory.getCUSTOMER_BASE_ID(), Integer.parseInt(customerId));
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_NAME(), name);
                    bundle.putString(ArrangeScheduleActivity.Factory.getCUSTOMER_PHONE(), mobile);

                    ArrangeScheduleActivity.Factory.startActivity(this, bundle);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

                return "true";
            case "go_record_see"://带看记录
                LookAndRecordActivity.startActivity(this, t.first());
                return "true";
            case "go_msg_list"://消息列表
                startActivity(new Intent(this, MsgActivity.class));
                return "true";
            case "go_prepare_customers"://跳转至添加客源
                try {
                    JSONObject jsonObject = new JSONObject(t.first());
                    String name = jsonObject.getString("name");
                    String id = jsonObject.getString("id");
                    // The value is discarded, but getString throws when "customerId" is missing,
                    // so the whole action needs that key.
                    jsonObject.getString("customerId");
                    String phone = jsonObject.getString("phone");
                    String customerName = jsonObject.getString("customerName");

                    // A non-empty name means an existing record, opened by name and numeric id;
                    // otherwise a new one is started from customerName and phone.
                    if (!TextUtils.isEmpty(name)) {
                        HouseNewActivity.startActivity(this, name, Integer.valueOf(id));
                    } else {
                        HouseNewActivity.startActivity(this, customerName, phone);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "true";

            case "share_news"://分享动态
                try {
                    JSONObject jsonObject = new JSONObject(t.first());
                    String link = jsonObject.getString("link");
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("summary");
                    String imgSrc = jsonObject.getString("image");
                    ShareHelper.share(this, title, content, link, imgSrc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "true";
            case "go_mailList"://通讯录
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case "doUpdateVisitedHistory":
                // Fires on every visited-history update, but clears history only once after each
                // new address given to loadUrl.
                if (null != mWebAgent && isClearHistory) {
                    isClearHistory = false;
                    mWebAgent.clearHistory(mWebAgent.getWebView());
                }
                break;
            case "go_contact_list": //通讯录
                ContactActivity.startActivity(CommonWebViewActivity.this, 1);
                break;
            case "go_contact_detail": //通讯详情
                try {
                    JSONObject jsonObject = new JSONObject(t.first());
                    String phone = jsonObject.getString("mobile");
                    String name = jsonObject.getString("customerName");

                    ContactDetailActivity.startAction(CommonWebViewActivity.this, phone, name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "call_or_send":
                try {
                    JSONObject jsonObject = new JSONObject(t.first());
                    String phone = jsonObject.getString("phone");
                    String type = jsonObject.getString("type");
                    // Dials when type equals "callphone" in any letter case; any other type opens
                    // an SMS draft with empty text.
                    if (type.equalsIgnoreCase("callphone")) {
                        ContactInfoUtils.showDial(CommonWebViewActivity.this, phone);
                    } else {
                        ContactInfoUtils.showSms(CommonWebViewActivity.this, phone, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "img_url":

                String url = t.first();
                LogUtil.e(url);
                downloadImg(url);
                break;
            case "go_choose_second_house_list":
                try {
                    Intent intent1 = new Intent(CommonWebViewActivity.this, ChooseSecondHouseActivity.class);
                    Gson gson = new Gson();
                    // An empty string or "[]" opens the picker with nothing preselected; otherwise
                    // the parsed houses are passed as the current selection.
                    if (!TextUtils.isEmpty(t.first()) && !t.first().equals("[]")) {
                        Type listType = new TypeToken<List<HouseEntry>>() {
                        }.getType();
                        List<HouseEntry> houseEntries = gson.fromJson(t.first(), listType);
                        if (houseEntries != null && houseEntries.size() != 0) {
                            intent1.putExtra("chooseList", (Serializable) houseEntries);
                        }
                    }
                    intent1.putExtra("chooseMore", true);
                    // Multi-select is limited to 10 houses; the result arrives in onActivityResult
                    // under GET_HOUSE_INFO.
                    intent1.putExtra("chooseLimit", 10);
                    startActivityForResult(intent1, GET_HOUSE_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "go_choose_new_house_list":
                Gson newHouseGson = new Gson();
                ArrayList<Integer> checkedList = new ArrayList<>();
                // Only the ids of the parsed houses are passed on as preselected items; an empty
                // string or "[]" gives an empty list.
                if (!TextUtils.isEmpty(t.first()) && !t.first().equals("[]")) {
                    Type type = new TypeToken<List<HouseEntry>>() {
                    }.getType();
                    List<HouseEntry> houseEntries = newHouseGson.fromJson(t.first(), type);
                    if (houseEntries != null && houseEntries.size() != 0) {
                        for (HouseEntry houseEntry : houseEntries) {
                            checkedList.add(houseEntry.id);
                        }
                    }
                }
                ReportBuildingActivity.startActivity(CommonWebViewActivity.this, true, checkedList, GET_NEW_HOUSE_INFO);
                break;
            case "add_customer_success": //添加客源
                EventBusFactory.getBus().post(new AppEvent<>(AppEvent.Type.EVENT_ADD_CUSTOMER, true));
                // The add-customer event is posted in every case, but the screen closes only when
                // the page sends "yes".
                if (t.first().equals("yes")) {
                    finish();
                }
                break;
            case "previewImg": //预览图片
                Intent intent2 = new Intent(CommonWebViewActivity.this, PhotoViewActivity.class);
                Gson newPicGson = new Gson();
                ArrayList<String> urlList = new ArrayList<>();
                // The viewer opens even when there are no pictures, then with an empty list;
                // otherwise it gets each entry's src in page order.
                if (!TextUtils.isEmpty(t.first()) && !t.first().equals("[]")) {
                    Type type = new TypeToken<List<PhotoEntry>>() {
                    }.getType();
                    Log.e("value", t.first());
                    List<PhotoEntry> photoEntries = newPicGson.fromJson(t.first(), type);
                    if (photoEntries != null && photoEntries.size() != 0) {
                        for (PhotoEntry photoEntry : photoEntries) {
                            urlList.add(photoEntry.src);
                        }

                    }
                } else {
                    Log.e("value", "no picture");
                }
                intent2.putExtra("photoList", urlList);
                startActivity(intent2);
                break;
            case "goBuildingMap": //楼盘地图
                try {
                    Log.e("value", t.first());
                    JSONObject jsonObject = new JSONObject(t.first());
                    // coordinateX is passed as latitude and coordinateY as longitude; a value that
                    // is not a number throws and is caught below, so no map opens.
                    String lat = jsonObject.getString("coordinateX");
                    String lng = jsonObject.getString("coordinateY");
                    String name = jsonObject.getString("name");
                    String address = jsonObject.getString("address");
                    double la = Double.valueOf(lat);
                    double ln = Double.valueOf(lng);

                    SelectLocationActivity.startActivity(this, la, ln
                            , name, address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "selectBuildingInfo"://一手二手房房源选择
                try {
                    JSONObject json = new JSONObject(t.first());
                    String buildingId = json.getString("buildingId");
                    String managerType = json.getString("managerType");
                    // An empty buildingId opens the free-text editor instead of the building
                    // picker; break here leaves the switch, so super.callBack still runs.
                    if(buildingId==null || buildingId.equals("")){//编辑状态
                        Intent intent3 = new Intent(CommonWebViewActivity.this, EditBuildingNoActivity.class);
                        startActivityForResult(intent3, GET_EDIT_BUILDING_INFO);
                        break;
                    }
                    SelectBuildingNoActivity.startActivity(this, Long.parseLong(buildingId), managerType, GET_BUILDING_INFO);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "show_file_chooser"://网页选择图片
                // Only shows the dialog; nothing else in this class reads mSelectImageDialog
                // afterwards.
                mSelectImageDialog = new SelectImageDialog();
                mSelectImageDialog.show(getSupportFragmentManager(), SelectImageDialog.TAG);
                break;

            default:
                break;
        }
        return super.callBack(t);
    }

    /**
     * Shows a toast at once, downloads on an IO thread, writes the bytes to disk inside map on the
     * same thread, and reports on the main thread. A false from writeFile and an error in the
     * stream both show the failure toast.
     */
    private void downloadImg(String url) {
        ToastUtil.showInfo(this, "图片保存中...");
        ApiEngine.instance().downloadImg(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(ResponseBody responseBody) throws Exception {
                        return writeFile(responseBody.byteStream());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtil.showInfo(CommonWebViewActivity.this, "图片保存成功,图片文件夹路径为" + IMG_PATH);
                        } else {
                            ToastUtil.showInfo(CommonWebViewActivity.this, "图片保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showInfo(CommonWebViewActivity.this, "图片保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Saves the stream as a new ".jpg" named by the current time in milliseconds, for example
     * 1700000000000.jpg, creating the folder first if needed. Returns false on any I/O failure;
     * the finally block closes both streams on every path, including after the explicit closes.
     */
    private Boolean writeFile(InputStream inputStream) {
        File filePath = new File(IMG_PATH);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        long timeStamp = System.currentTimeMillis();
        File file = new File(IMG_PATH + timeStamp + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            inputStream.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fos);
            closeQuietly(inputStream);
        }

        return true;
    }

    /**
     * Null is ignored and a failing close is only logged, so it can run in finally without hiding
     * the outcome.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * EasyPermissions calls this method again once request code 200 is granted, so the contact
     * picker opens after the user accepts.
     */
    @AfterPermissionGranted(200)
    private void permissionsReadContacts() {
        //检查是否有读写通讯录的权限
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // The picked contact comes back in onActivityResult under WHAT_GET_MAIL_LIST.
            startActivityForResult(intent, WHAT_GET_MAIL_LIST);
        } else {
            EasyPermissions.requestPermissions(CommonWebViewActivity.this, getString(R.string.read_contacts),
                    200, Manifest.permission.READ_CONTACTS);
        }

    }

    /**
     * 跳转
     *
     * @param url
     */
    public void goNewActivity(String url) {
        // Opens the address in another instance of this screen, leaving the current page in place
        // underneath.
        Intent it = new Intent(this, CommonWebViewActivity.class);
        it.putExtra(URL_KEY, url);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebAgent.getWebView() != null) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web agent after the base class has finished its own teardown.
        mWebAgent.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the page receives nothing.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case WHAT_GET_MAIL_LIST:
                    String userName = data.getStringExtra("NAME");
                    String userNumber = data.getStringExtra("PHONE");
                    // String.valueOf turns a missing name or number into "null" before
                    // JSONObject.quote escapes and quotes it; for example "Ann" and "123" produce
                    // javascript:getMailInfo({name:"Ann",mobile:"123"}).
                    String content = callMail +
                            "{name:" + JSONObject.quote(String.valueOf(userName)) + ",mobile:" + JSONObject.quote(String.valueOf(userNumber)) +
                            "})";
                    L.e(TAG, "-------------->::" + content);
                    if (mWebAgent != null) {
                        mWebAgent.loadUrl(content);
                    }
                    break;
                case GET_HOUSE_INFO:
                    List<UsedHouseListEntry.ValBean> checkedList = new ArrayList<>();
                    checkedList.clear();
                    // Each chosen house's houseId and houseTitle become the id and name of a
                    // HouseEntry, and the list is sent to the page as a JSON array through
                    // getEntrustInfo.
                    checkedList.addAll((List<UsedHouseListEntry.ValBean>) data.getSerializableExtra("checkList"));
                    List<HouseEntry> houseList = new ArrayList<>();
                    for (int i = 0; i < checkedList.size(); i++) {
                        HouseEntry entry = new HouseEntry();
                        entry.id = checkedList.get(i).houseId;
                        entry.name = checkedList.get(i).houseTitle;
                        houseList.add(entry);
                    }
                    Gson gson = new Gson();
                    String houseString = gson.toJson(houseList);
                    String houseContent = getEntrustInfo + houseString + ")";
                    if (mWebAgent != null) {
                        mWebAgent.loadUrl(houseContent);
                    }
                    break;
                case GET_NEW_HOUSE_INFO:
                    ArrayList<HouseEntry> newHouseCheckedList = new ArrayList<>();

                    // New houses come back already as HouseEntry items and are serialised without
                    // mapping, reusing the same page function as second-hand houses.
                    newHouseCheckedList = (ArrayList<HouseEntry>) data.getSerializableExtra(ReportBuildingActivity.CHECKED_LIST);
                    Gson newHouseGson = new Gson();
                    String newHouseString = newHouseGson.toJson(newHouseCheckedList);
                    String newHouseContent = getEntrustInfo + newHouseString + ")";
                    if (mWebAgent != null) {
                        mWebAgent.loadUrl(newHouseContent);
                    }
                    break;
                case GET_BUILDING_INFO://一手二手房楼盘
                    // The building id defaults to 0 when absent; the fields are then looked up on
                    // the server before anything is sent to the page.
                    long buildingId = data.getLongExtra(SelectBuildingNoActivity.BUILDING_ID, 0);
                    String buildingName = data.getStringExtra(SelectBuildingNoActivity.BUILDING_NAME);
                    String unitName = data.getStringExtra(SelectBuildingNoActivity.UNIT_NAME);
                    String roomName = data.getStringExtra(SelectBuildingNoActivity.ROOM_NAME);
                    requestHouseInfo(buildingId, buildingName, unitName, roomName);
                    break;
                case GET_EDIT_BUILDING_INFO:
                    String buildingName1 = data.getStringExtra(SelectBuildingNoActivity.BUILDING_NAME);
                    String unitName1 = data.getStringExtra(SelectBuildingNoActivity.UNIT_NAME);
                    String roomName1 = data.getStringExtra(SelectBuildingNoActivity.ROOM_NAME);
                    // The edit path sends only the three typed names to the page, without any
                    // server lookup.
                    RoomAttributeInfoCopy roomInfo = new RoomAttributeInfoCopy(buildingName1, unitName1, roomName1);
                    backToH5(roomInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Serialises any object with Gson and passes it to the page's getAppBuildingInfo function.
     */
    private void backToH5(Object object){
        LogUtil.e(object);
        Gson gson = new Gson();
        String roomInfoString = gson.toJson(object);
        String roomInfoContent = getAppBuildingInfo + roomInfoString + ")";
        if (mWebAgent != null) {
            mWebAgent.loadUrl(roomInfoContent);
        }
    }

    /**
     * Sends the server's room details when they come back as a non-empty map; a null or empty
     * result falls back to a RoomAttributeInfoCopy holding only the three names, so the page
     * always gets an answer on success.
     */
    private void requestHouseInfo(long buildingId, final String buildingName, final String unitName, final String roomName) {
        ApiEngine.instance().getRoomAttributeInfoCopy(buildingId, buildingName, unitName, roomName)
                .subscribe(new CallBackSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object roomAttributeInfo) {
                        // Gson turns untyped JSON objects into LinkedTreeMap, so the result is
                        // cast to that to check its size.
                        if(roomAttributeInfo!=null && ((LinkedTreeMap) roomAttributeInfo).size()>0){
                            backToH5(roomAttributeInfo);
                        }else{
                            RoomAttributeInfoCopy roomInfo = new RoomAttributeInfoCopy(buildingName, unitName, roomName);
                            backToH5(roomInfo);
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web page history and closes the screen only when there is
        // nothing left to go back to.
        if (mWebAgent.getWebView().canGoBack()) {
            mWebAgent.getWebView().goBack();
        } else {
            finish();
        }
    }

}
