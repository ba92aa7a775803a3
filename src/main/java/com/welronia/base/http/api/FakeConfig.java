/*
 * Decides whether a request path should be served from a local fake file, and maps known paths to
 * that file's name.
 */
package com.welronia.base.http.api;

import android.support.v4.util.ArraySet;

import java.util.Set;

public class FakeConfig {

    private static Set<String> mFake = new ArraySet<>();

    public static boolean isUseFake(String basePath) {
        // True only for paths present in mFake, matched as exact strings.
        return mFake.contains(basePath);
    }

    public static String getFakeFileName(String basePath) {
        String fileName;
        // The cases are PathVal's short paths. For example, "search/search/getConditions" gives
        // "N500_CT_1", an unlisted path gives "no_path", and a null path throws
        // NullPointerException.
        switch (basePath) {
            case PathVal.N000_CT_1:
                fileName = "N000_CT_1";
                break;
            case PathVal.N200_CT_1:
                fileName = "N200_CT_1";
                break;
            case PathVal.N200_CT_2:
                fileName = "N200_CT_2";
                break;
            case PathVal.N300_CT_1:
                fileName = "N300_CT_1";
                break;
            case PathVal.N500_CT_1:
                fileName = "N500_CT_1";
                break;
            default:
                fileName = "no_path";
                break;
        }
        return fileName;
    }

}
