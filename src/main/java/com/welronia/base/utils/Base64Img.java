package com.welronia.base.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

/**
 * 图片转 Base64, for the image upload requests.
 */
public class Base64Img {

    /**
     * Reads the whole file and returns its bytes as one Base64 line (no line breaks).
     */
    public static String encodeBase64File(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
