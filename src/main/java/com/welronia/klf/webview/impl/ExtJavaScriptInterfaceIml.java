/*
 * Receives calls from page JavaScript and turns each into a CallBackEntry tagged with an action
 * string and up to two string arguments. The entry is posted to the main thread, where
 * MainRunnable either acts on the bound ExtWebView itself for history actions or hands it to the
 * host callback. That host callback is registered in ExtWebViewCallbackManager under the key
 * passed to the constructor. Boolean arguments travel as the strings TRUE or FALSE. Until
 * bindWebView is called, back goes to the host and one_level_page does nothing.
 */
package com.welronia.klf.webview.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.utils.L;
import com.welronia.klf.webview.ExtWebView;
import com.welronia.klf.webview.base.IExtJavascriptInterface;
import com.welronia.klf.webview.callback.ExtWebViewCallbackManager;

/**
 * js调android本地方法的  接口实现类
 */
public class ExtJavaScriptInterfaceIml implements IExtJavascriptInterface {
    private static final String TAG = "ExtJavaScriptInterfaceIml";
    private ExtWebView mWebView;
    /**
     * Key under which the host bound its callback with bindActAndFrag; every forwarded entry is
     * looked up with it.
     */
    private final String mCallBackKey;
    /**
     * JavascriptInterface methods are called on a WebView background thread, so work is posted
     * through this main-looper handler before it touches the view or the host.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ExtJavaScriptInterfaceIml(String callBackKey) {
        this.mCallBackKey = callBackKey;
    }

    @Override
    public void bindWebView(ExtWebView webView) {
        // Null is rejected, so mWebView is either unset or a real view; a second call replaces the
        // earlier view.
        if (webView == null) {
            throw new NullPointerException("can not binding webView of null ");
        }
        this.mWebView = webView;
    }

    @JavascriptInterface
    @Override
    public void open(String value) {
        postMainThread(CallBackEntry.instance("open").first(value));
    }

    @JavascriptInterface
    @Override
    public void goChatRoom(String value) {
        postMainThread(CallBackEntry.instance("go_chat_room").first(value));
    }

    @JavascriptInterface
    @Override
    public void webWindowPop(boolean isShow) {
        L.d(TAG, "webWindowPop:isShow = " + isShow);
        // The boolean is encoded as the string TRUE or FALSE in the entry's first slot.
        postMainThread(CallBackEntry.instance("is_show_windowPop").first(isShow ? "TRUE" : "FALSE"));
    }

    @JavascriptInterface
    @Override
    public void go(String value) {
        postMainThread(CallBackEntry.instance("go_new_activity").first(value));
    }

    @JavascriptInterface
    @Override
    public String getCode(String k) {
        if (k.equals("cityCode")) {
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public void setTitle(String value) {

    }

    @JavascriptInterface
    @Override
    public void sendLocation(String value) {
        L.i(TAG, "JAVA_JS_STR--->:value = " + value);
        postMainThread(CallBackEntry.instance("send_location").first(value));
    }

    @JavascriptInterface
    @Override
    public void shareNews(String value) {
        L.e(TAG, "news value:" + value);
        postMainThread(CallBackEntry.instance("share_news").first(value));
    }

    @JavascriptInterface
    @Override
    public void goPay(String value) {
        postMainThread(CallBackEntry.instance("go_pay").first(value));
    }

    @JavascriptInterface
    @Override
    public void sellHouse() {
        // Actions without arguments post a bare entry carrying only the action name.
        postMainThread(CallBackEntry.instance("sell_house"));
    }



    @JavascriptInterface
    @Override
    public void autoSearchHouse(String searchObj) {
        postMainThread(CallBackEntry.instance("smart_search").first(searchObj));
    }

    @JavascriptInterface
    @Override
    public void back() {
        // MainRunnable handles this action: it steps back in page history when it can, and
        // otherwise the host receives it.
        postMainThread(CallBackEntry.instance("back"));
    }

    @JavascriptInterface
    @Override
    public void finishActivity() {
        postMainThread(CallBackEntry.instance("finish_activity"));
    }

    @JavascriptInterface
    @Override
    public void setCityCode(String value) {
        postMainThread(CallBackEntry.instance("cityCode_changed").first(value));
    }

    @JavascriptInterface
    @Override
    public void oneLevelPage(boolean value) {
        // MainRunnable clears the WebView's history for this action and does not read the TRUE or
        // FALSE value.
        postMainThread(CallBackEntry.instance("one_level_page").first(value ? "TRUE" : "FALSE"));
    }

    @JavascriptInterface
    @Override
    public String getGPS() {
        return "";
    }

    @JavascriptInterface
    @Override
    public void goLogin() {
        postMainThread(CallBackEntry.instance("publish_to_login"));
    }

    @JavascriptInterface
    @Override
    public String getPerformance() {
        return "";
    }

    @JavascriptInterface
    @Override
    public void goSearchList(String listName, String searchValue) {
        // The two arguments fill the first and second slots. Posting straight through mHandler is
        // the same as calling postMainThread.
        mHandler.post(new MainRunnable(CallBackEntry.instance("search").first(listName).second(searchValue)));
    }

    @JavascriptInterface
    @Override
    public void bindPhone() {
        mHandler.post(new MainRunnable(CallBackEntry.instance("bind_phone")));
    }

    @JavascriptInterface
    @Override
    public void editHouse(String obj) {
        mHandler.post(new MainRunnable(CallBackEntry.instance("edit_house").first(obj)));
    }

    @JavascriptInterface
    @Override
    public void chooseNewHouse(String value) {//选择新楼盘列表
        postMainThread(CallBackEntry.instance("go_choose_new_house_list").first(value));
    }

    @JavascriptInterface
    @Override
    public void chooseSecondHouse(String value) {//选择二手楼盘列表
        postMainThread(CallBackEntry.instance("go_choose_second_house_list").first(value));
    }

    @JavascriptInterface
    @Override
    public void previewImg(String value) {//查看大图
        postMainThread(CallBackEntry.instance("previewImg").first(value));
    }

    @JavascriptInterface
    @Override
    public void addCustomerSuccess(String value) {//添加准客户成功
        postMainThread(CallBackEntry.instance("add_customer_success").first(value));
    }

    @JavascriptInterface
    @Override
    public void goPrepareCustomers(String value) {//我的准客户列表
        postMainThread(CallBackEntry.instance("go_prepare_customers").first(value));
    }

    @JavascriptInterface
    @Override
    public void goRecordSee(String customerId) {//我的准客户选择看房记录
        postMainThread(CallBackEntry.instance("go_record_see").first(customerId));
    }


    @JavascriptInterface
    @Override
    public void goAppointmentSee(String value) {//我的准客户选择预约看房
        postMainThread(CallBackEntry.instance("go_appointment_see").first(value));
    }

    @JavascriptInterface
    @Override
    public void goAppMailList() {//通讯录列表
        postMainThread(CallBackEntry.instance("go_mailList"));
    }

    @JavascriptInterface
    @Override
    public void goMessage() {//消息列表
        postMainThread(CallBackEntry.instance("go_msg_list"));
    }

    @JavascriptInterface
    @Override
    public void goMailList() {//联系人列表
        postMainThread(CallBackEntry.instance("go_contact_list"));
    }

    @JavascriptInterface
    @Override
    public void goBuildingMap(String buildingId) {//楼盘的地图
        postMainThread(CallBackEntry.instance("goBuildingMap").first(buildingId));
    }

    @JavascriptInterface
    @Override
    public void selectBuildingInfo(String id) {//好房等级终端页面选择房源信息
        postMainThread(CallBackEntry.instance("selectBuildingInfo").first(id));
    }

    @JavascriptInterface
    @Override
    public void goContactDetail(String userId) {
        mHandler.post(new MainRunnable(CallBackEntry.instance("go_contact_detail").first(userId)));
    }

    @JavascriptInterface
    @Override
    public void callPhoneSendMsg(String contactMobile) {
        mHandler.post(new MainRunnable(CallBackEntry.instance("call_or_send").first(contactMobile)));
    }

    @JavascriptInterface
    @Override
    public void saveImgToAlbum(String imgUrl) {
        mHandler.post(new MainRunnable(CallBackEntry.instance("img_url").first(imgUrl)));
    }

    /**
     * Wraps the entry so the host receives it on the main thread, in posting order.
     */
    private void postMainThread(CallBackEntry entry) {
        mHandler.post(new MainRunnable(entry));
    }

    private void postMainThread(CallBackEntry entry, Object object) {
        mHandler.post(new MainRunnable(entry, object));
    }

    /**
     * Runs on the main thread and uses the entry's action to decide whether the WebView or the
     * host handles it.
     */
    private class MainRunnable implements Runnable {

        Object mObject;
        CallBackEntry mEntry;

        MainRunnable(CallBackEntry entry) {
            mEntry = checkNull(entry);
        }

        MainRunnable(CallBackEntry entry, Object object) {
            mEntry = checkNull(entry);
            this.mObject = object;
        }

        private CallBackEntry checkNull(CallBackEntry entry) {
            // A null entry is replaced by CallBackEntry.DEFAULT, so run always has an entry to
            // switch on.
            return entry == null ? CallBackEntry.DEFAULT : entry;
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            switch (mEntry.action()) {
                case "back":
                    // With a bound view that has history, back stays within the page stack. E.g.
                    // after two page loads, one back returns to the first page and the host is not
                    // told.
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        // If no view is bound or no history is left, the host gets the entry and
                        // decides what back means.
                        ExtWebViewCallbackManager.instance().toActOrFrag(mCallBackKey, mEntry);
                    }

                    break;
                case "one_level_page":

                    if (mWebView == null) {
                        break;
                    }
                    // Clearing history makes the current page the root, so a later back, from
                    // script or from the back key, reaches the host.
                    mWebView.clearHistory();

                    break;
                // This action is accepted but neither acted on here nor forwarded.
                case "cityCode_changed":
                    break;
                default:
                    // Every other action, including an unknown one, goes to the host callback. If
                    // none is bound the manager returns FALSE, and that result is dropped.
                    ExtWebViewCallbackManager.instance().toActOrFrag(mCallBackKey, mEntry);
                    break;
            }
        }
    }
}
