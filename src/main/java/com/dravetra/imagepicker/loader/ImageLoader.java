/*
 * A pluggable display contract that shows URL or file images in an ImageView, handles a video
 * path, and returns a Class for full-image display.
 */
package com.dravetra.imagepicker.loader;

import android.widget.ImageView;

public interface ImageLoader {
    void displayUserImage(ImageView imageView, String imagePathUrl);
    void displayFileImage(ImageView imageView, String imagePath);

    void displayFileVideo(String videoPath);

    Class<?> displayFullImageClass();
}
