/*
 * Declares the methods a page script can call on the native side once an implementation is added
 * to an ExtWebView under a JavaScript name. Most take strings from the page and return nothing.
 * getCode, getGPS and getPerformance hand a string straight back to the calling script.
 */
package com.welronia.klf.webview.base;

import com.welronia.klf.webview.ExtWebView;

/**
 * js调android本地方法的 接口类
 */
public interface IExtJavascriptInterface {
    void open(String value);

    /**
     * 绑定的webView 接口方法
     */
    void bindWebView(ExtWebView webView);

    /**
     * js 方法  进入聊天界面
     */
    void goChatRoom(String value);

    /**
     * js 方法  弹窗显示状态
     */
    void webWindowPop(boolean isShow);

    /**
     * js 方法  页面跳转
     */
    void go(String value);

    /**
     * @param k cityCode
     */
    String getCode(String k);

    void setTitle(String value);

    void sendLocation(String value);

    void shareNews(String value);

    void goPay(String value);

    void sellHouse();

    void autoSearchHouse(String value);

    void back();

    void finishActivity();

    void setCityCode(String value);

    /**
     * Passes true or false; the implementation clears the view's page history on this call
     * whichever value is passed.
     */
    void oneLevelPage(boolean b);

    String getGPS();

    void goLogin();

    String getPerformance();


    void goSearchList(String listName, String searchValue);


    void bindPhone();

    void editHouse(String obj);

    void chooseNewHouse(String value);

    void chooseSecondHouse(String value);

    void previewImg(String value);

    void addCustomerSuccess(String value);

    void goPrepareCustomers(String value);

    void goRecordSee(String customerId);

    void goAppointmentSee(String value);

    void goAppMailList();

    void goMessage();

    void goMailList();

    void goBuildingMap(String buildingId);

    void selectBuildingInfo(String id);

    void goContactDetail(String userId);

    void callPhoneSendMsg(String contactMobile);

    void saveImgToAlbum(String imgUrl);
}
