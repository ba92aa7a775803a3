/*
 * Appends .ImagePickerFileProvider to the app's package name, so package a.b yields
 * a.b.ImagePickerFileProvider.
 */
package com.dravetra.imagepicker.util;

import android.content.Context;

public class ProviderUtil {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".ImagePickerFileProvider";
    }
}
