/*
 * Static helpers over one private SharedPreferences file, opened when the class loads, plus the
 * key names the app stores. Every put goes through one shared Editor and is written with commit,
 * which blocks the calling thread until the write finishes. Getters return false, an empty string
 * or 0 when a key is absent.
 */
package com.welronia.base.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.welronia.klf.App;

/**
 * <p/>
 * 描述：全局的SharePreference工具类
 */
public class GlobalSPUtils {
    private static final String TAG = "GlobalSPUtils";
    // 定义SharePreference文件的名称
    private static final String PREFS_NAME = "User-Prefs-File";
    private static SharedPreferences sp = App.instance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    /**
     * A single Editor is reused for all writes; since every method commits right after its change,
     * nothing stays pending between calls.
     */
    private static SharedPreferences.Editor mEdit = sp.edit();

    /**
     * 是否为第一次显示新开盘对话框
     */
    public static final String FIRST_SHOW_NEW_DIALOG = "first_show_new_dialog";
    /**
     * 保存用户账号
     */
    public static final String USER_ACCOUNT = "user_account";
    /**
     * 保存用户id
     */
    public static final String USERID = "userId";
    /**
     * 保存用户当前城市
     */
    public static final String USER_CITYCODE = "user_citycode";
    /**
     * 用户每次打开app或者是重新登录进入时保存一个签名，后续接口调用都会传到服务器，可以作权限检查
     */
    public static final String USER_SESSION = "user_session";
    public static final String USER_PWD = "user_pwd";
    public static final String USER_IMAGE = "user_image";
    public static final String USER_COMPANY = "user_company";
    /**
     * 所属门店
     */
    public static final String USER_BELONG_SHOP = "user_belong_shop";
    public static final String USER_MURL = "user_murl";

    // 查房搜索记录储存KEY
    public static final String USER_SEARCH_HSTORY_NEW = "user_search_history_new";
    public static final String USER_SEARCH_HSTORY_USED = "user_search_history_used";
    public static final String USER_SEARCH_HSTORY_RENTAL = "user_search_history_rental";


    /**
     * commit writes synchronously and returns a success flag, which is ignored here.
     */
    public static void putBoolean(String key, boolean value) {
        mEdit.putBoolean(key, value);
        mEdit.commit();
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        mEdit.putString(key, value);
        mEdit.commit();
    }

    /**
     * AddHeaderInterceptor reads the session from here, so an absent USER_SESSION is sent as an
     * empty header value.
     */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void putInt(String key, int value) {
        mEdit.putInt(key, value);
        mEdit.commit();
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static void putFloat(String key, float value) {
        mEdit.putFloat(key, value);
        mEdit.commit();
    }

    /**
     * Removes the key and commits at once, after which the getters return their defaults for it.
     */
    public static void remove(String key) {
        mEdit.remove(key);
        mEdit.commit();
    }

}
