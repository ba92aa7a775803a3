/*
 * Marks the app's Glide module so Glide's annotation processor generates its API.
 */
package com.welronia.base.config;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class AppGlide extends AppGlideModule {

}
