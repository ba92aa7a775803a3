/*
 * Fixed external-storage paths, computed once at class load: a klf folder and its icon_cache
 * subfolder.
 */
package com.welronia.base.config;

import android.os.Environment;

public class GlobalConstants {
    public static final String DIRECTORY_GLOBAL = Environment.getExternalStorageDirectory().getPath() + "/klf/";
    public static final String DIRECTORY_CACHE_PHOTO = DIRECTORY_GLOBAL + "icon_cache/";
}
