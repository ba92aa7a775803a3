/*
 * Adapts the image picker's ImageLoader callbacks to ImgUtils: local file paths are wrapped as
 * file Uris before loading, user image strings pass straight through, displayFileVideo does
 * nothing, and displayFullImageClass returns null.
 */
package com.welronia.klf.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.dravetra.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImagePickLoader implements ImageLoader {


    @Override
    public void displayFileImage(ImageView view, String url) {
        ImgUtils.load(view.getContext(), Uri.fromFile(new File(url)),view);
    }

    @Override
    public void displayFileVideo(String url) {

    }

    @Override
    public void displayUserImage(ImageView view, String url) {
        ImgUtils.load(view.getContext(),url,view);
    }

    @Override
    public Class<?> displayFullImageClass() {
        return null;
    }
}
