/*
 * Lists the two media kinds a picked item can be: video or image.
 */
package com.dravetra.imagepicker;

public enum MediaType {
    VIDEO,
    IMAGE
}
