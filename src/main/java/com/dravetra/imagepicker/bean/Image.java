/*
 * A Parcelable image item that exposes the URL string it is loaded from.
 */
package com.dravetra.imagepicker.bean;

import android.os.Parcelable;

public interface Image extends Parcelable {
    String getImageUrl();
}
