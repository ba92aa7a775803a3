package com.welronia.base.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 号码校验
 */
public class NumberUtils {

    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
    /**
     * Mainland mobile numbers: 11 digits starting with 13..19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");

    /**
     * True when the text is not empty and holds digits only.
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && NUMBER.matcher(str).matches();
    }

    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
