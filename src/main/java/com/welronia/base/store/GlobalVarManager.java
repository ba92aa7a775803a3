/*
 * Holds app-wide state in one eagerly created instance: a shared Gson, search history lists, login
 * data and flags, and the current city code. Fields are public and read or written directly.
 * mIsLogin, mHXLoginState and the city code are volatile, so a change made on one thread is seen
 * by others.
 */
package com.welronia.base.store;

import com.google.gson.Gson;
import com.welronia.klf.entry.UserLoginResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 描述：盛放全局变量和工具的类
 */
public class GlobalVarManager {

    private static final GlobalVarManager sGlobalStaticCache = new GlobalVarManager();
    private List<GlobalVarChangeObserve> mVarChangeObserves = new ArrayList<>();
    // 全局共用的Gson
    public final Gson mGson = new Gson();
    /**
     * 存放搜索历史内容
     */
    public LinkedList<String> searchHistoryNew, searchHistoryUsed, searchHistoryRental;

    /**
     * Defaults to the same code that AddHeaderInterceptor sends as a fixed header.
     */
    private volatile String mCityCode = "0431";

    /**
     * 保存用户的登录信息
     */
    public UserLoginResultBean mLoginResultBean;

    public static GlobalVarManager instance() {
        return sGlobalStaticCache;
    }

    /**
     * 登录状态 true: 已登录 false:未登录
     */
    public volatile boolean mIsLogin = false;
    /**
     * 环信的登录状态
     */
    public volatile byte mHXLoginState = 0;

    /**
     * 从聊天界面进入其他界面时，标示从哪个聊天账号进来的
     */
    public String mFromChatUserAccount = "";

    public String getCityCode() {
        return this.mCityCode;
    }

    public Map<String, LinkedList<String>> searchHistoryData = new HashMap<>(4);
}
