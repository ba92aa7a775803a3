package com.welronia.base.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dravetra.imagepicker.util.ProviderUtil;

import java.io.File;

/**
 * 拍照: a temporary file for the camera to write into, shared through the image picker's
 * FileProvider (authority from ProviderUtil; its paths must cover the app's external or internal
 * cache dir "photo").
 */
public class PhotoHelper {

    private static final String TAG = "PhotoHelper";

    /**
     * Creates an empty cache file IMG_&lt;time&gt;.jpg and returns its content:// Uri, or null if the
     * file cannot be created.
     */
    public static Uri generateTempImageUri(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File photoDir = new File(dir, "photo");
        if (!photoDir.exists() && !photoDir.mkdirs()) {
            L.e(TAG, "cannot create " + photoDir);
            return null;
        }
        File file = new File(photoDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
            return FileProvider.getUriForFile(context, ProviderUtil.getFileProviderName(context), file);
        } catch (Exception e) {
            L.e(TAG, "generateTempImageUri: " + e);
            return null;
        }
    }

    /**
     * Tells a camera (ACTION_IMAGE_CAPTURE) intent to write the picture to uri, and lets the camera
     * app write there.
     */
    public static void addPhotoPickerExtras(Intent intent, Uri uri) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (uri != null) {
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
        }
    }
}
