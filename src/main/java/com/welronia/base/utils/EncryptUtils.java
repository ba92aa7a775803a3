package com.welronia.base.utils;

/**
 * 号码脱敏
 */
public class EncryptUtils {

    /**
     * Masks the middle of a mobile number, keeping the first 3 and the last 4 digits:
     * 13800000000 gives 138****0000. Numbers shorter than 8 characters come back unchanged.
     */
    public static String encryptionMobileNumber(String mobile) {
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        StringBuilder sb = new StringBuilder(mobile.substring(0, 3));
        for (int i = 3; i < mobile.length() - 4; i++) {
            sb.append('*');
        }
        sb.append(mobile.substring(mobile.length() - 4));
        return sb.toString();
    }
}
