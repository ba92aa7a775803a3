/*
 * Chainable holder for one callback: instance(action) fixes the action, then the first, second,
 * parcelable and serializable setters each store a value and return the same object. Matching
 * no-argument getters read the values back. The first and second strings can also be read as a
 * boolean or an int.
 */
package com.welronia.base.callback;

import android.os.Parcelable;
import android.text.TextUtils;

import com.welronia.base.utils.L;

import java.io.Serializable;

/**
 * CallBack的封装实体
 */
public class CallBackEntry {

    private static final String TAG = "CallBackEntry";
    private String mAction;
    private String mFirst;
    private String mSecond;
    private Parcelable mParcel;
    private Serializable mSerializable;
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    /**
     * DEFAULT is one shared static object, and because the setters change and return it, chaining
     * them on DEFAULT alters it for everyone who uses it.
     */
    public static CallBackEntry DEFAULT = new CallBackEntry(ActionKey.ERROR_ENTRY_IS_NULL);

    private CallBackEntry(String action) {
        mAction = action;
    }

    public static CallBackEntry instance(String action){
        L.i(TAG,"fun:CallBackEntry-val:action =  "+action);
        return new CallBackEntry(action);
    }

    public String action(){
        return mAction;
    }

    public CallBackEntry first(String first){
        L.i(TAG,"fun:CallBackEntry-val:first =  "+first);
        mFirst = first;
        return this;
    }

    public CallBackEntry second(String second){
        L.i(TAG,"fun:CallBackEntry-val:second =  "+second);
        mSecond = second;
        return this;
    }

    public CallBackEntry parcelable(Parcelable parcelable){
        mParcel = parcelable;
        return this;
    }

    public CallBackEntry serializable(Serializable serializable){
        mSerializable = serializable;
        return this;
    }

    public String first(){
        return mFirst;
    }

    public String second(){
        return mSecond;
    }

    public Parcelable parcelable(){
        return mParcel;
    }

    public Serializable serializable(){
        return mSerializable;
    }

    public CallBackEntry jsonParse(String json){
        return this;
    }

    public boolean firstBlooen() {
        // The check ignores case: "true" or "TRUE" gives true, while null or any other text gives
        // false.
        return TRUE.equalsIgnoreCase(mFirst);
    }

    private boolean secondBlooen() {
        return TRUE.equalsIgnoreCase(mSecond);
    }

    public int firstInt(){
        // Null or empty gives 0, "12" gives 12, and non-numeric text such as "1.5" throws
        // NumberFormatException.
        return TextUtils.isEmpty(mFirst) ? 0 : Integer.parseInt(mFirst);
    }

    public int secondInt(){
        return TextUtils.isEmpty(mSecond) ? 0 : Integer.parseInt(mSecond);
    }
}
