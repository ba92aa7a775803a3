/*
 * String helpers for display text. The checkNull family turns missing or non-positive values into
 * empty text and otherwise adds a prefix or suffix, with isEmpty as the shared test for missing
 * text. The other helpers trim a trailing .0, join lists, percent-encode high characters and space
 * out phone numbers.
 */
package com.welronia.base.utils;

import java.text.DecimalFormat;
import java.util.List;

public class StringUtils {

    public static final String UNDERLINE = "-";
    public static final String SPACE = " ";
    public static final String EMPTY = "";
    static DecimalFormat df = new DecimalFormat( "#" );

    public static String checkNull(int s, String suffix) {
        return s <= 0 ? "" : s + suffix;
    }

    public static String checkNull(double d, String suffix) {
        // Near-whole values drop the fraction through df: 3.0 with kg gives 3kg, 3.0004 also gives
        // 3kg, and 2.5 gives 2.5kg.
        return d <= 0 ? "" : (d - (long) d < 0.001 ? df.format( (long)d ) +  suffix : d + suffix);
    }

    public static String checkNull(String s) {
        return isEmpty(s) ? "" : s;
    }

    public static String checkNull1(String s) {
        return isEmpty(s) ? "--" : s;
    }

    public static String checkNull(String s, String suffix) {
        return isEmpty(s) ? "" : s + suffix;
    }

    public static String checkNull(String pre, int s, String suffix) {
        return s <= 0 ? "" : pre + s + suffix;
    }

    public static String checkNull(String pre, float s, String suffix) {
        return s <= 0 ? "" : pre + s + suffix;
    }

    public static String checkNull(String pre, String s, String suffix) {
        return isEmpty(s) ? "" : pre + s + suffix;
    }

    public static boolean isEmpty(String str) {
        // The literal text null in any letter case also counts as empty.
        return (str == null || str.length() == 0 || "null".equalsIgnoreCase(str));
    }

    public static String flota2Int(float date) {
        String returnString = date + "";
        // 5.0f prints as 5.0 and becomes 5; 5.5f stays 5.5.
        if (returnString.endsWith(".0")) {
            returnString = (int) date + "";
        }
        return returnString;
    }

    public static String flota2Int(String date) {
        String returnString = date + "";
        if (returnString.endsWith(".0")) {
            // replace removes every .0 in the text, not only the trailing one; 10.0 becomes 10.
            returnString = date.replace(".0", "");
        }
        return returnString;
    }

    private static final String HEX_STRING = "0123456789ABCDEF";

    /*
     * 将码点大于 0x100 的字符按默认字符集的字节转为 %XX 形式，其余字符原样保留
     */
    public static String toBrowserCode(String word) {
        byte[] bytes = word.getBytes();
        // If every character is one byte in the default charset, the word is returned unchanged.
        if (bytes.length != word.length()) {
            StringBuilder browserUrl = new StringBuilder();
            String tempStr = "";
            for (int i = 0; i < word.length(); i++) {
                char currentChar = word.charAt(i);
                // Characters up to 0x100 are copied as they are. Higher ones collect in tempStr
                // until a low character or the end of the word flushes them as one %XX per byte.
                if (currentChar <= 0x100) {
                    if (tempStr.length() > 0) {
                        byte[] cBytes = tempStr.getBytes();
                        for (int j = 0; j < cBytes.length; j++) {
                            browserUrl.append('%');
                            // The masks keep each index in 0..15 even for negative bytes: 0xE4
                            // gives E, then 4.
                            browserUrl.append(HEX_STRING.charAt((cBytes[j] & 0xf0) >> 4)); //取高4位
                            browserUrl.append(HEX_STRING.charAt((cBytes[j] & 0x0f) >> 0)); //取低4位
                        }
                        tempStr = "";
                    }
                    browserUrl.append(currentChar);
                } else
                    tempStr += currentChar;
            }
            if (tempStr.length() > 0) {
                byte[] cBytes = tempStr.getBytes();
                for (int j = 0; j < cBytes.length; j++) {
                    browserUrl.append('%');
                    browserUrl.append(HEX_STRING.charAt((cBytes[j] & 0xf0) >> 4));
                    browserUrl.append(HEX_STRING.charAt((cBytes[j] & 0x0f) >> 0));
                }
            }
            word = browserUrl.toString();
        }
        return word;
    }

    public static String listToString(String delims, List<String> data) {
        if (data == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String string : data) {
            // The delimiter goes only between elements: [a, b] with a comma gives a,b, and an
            // empty list gives empty text.
            if (flag) {
                result.append(delims);
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }

    public static String formatMobileNumber(String MobileNumber) {
        if (MobileNumber == null)
            return null;
        StringBuffer sb = new StringBuffer(MobileNumber);
        try {
            // For 13812345678, a space goes in at index 3 (138 12345678), then at index 8, giving
            // 138 1234 5678. If insert throws, the string is returned with the spaces added so
            // far.
            if (sb.length() >= 2)
                sb.insert(3, " ");
            if (sb.length() >= 7)
                sb.insert(8, " ");
        }catch (Exception e){

        }
        return sb.toString();


    }
}
