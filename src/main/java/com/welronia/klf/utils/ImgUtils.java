package com.welronia.klf.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.welronia.base.config.GlideApp;

public class ImgUtils {

    /**
     * 加载图片
     *
     * @param context         上下文
     * @param url             图片地址
     * @param defaultImgResId 默认显示图片资源id
     * @param errorImgResId   加载错误显示的图片资源id
     * @param iv              iv控件
     */
    public static void load(Context context, String url, int defaultImgResId, int errorImgResId, ImageView iv) {
        GlideApp.with(context).load(url).placeholder(defaultImgResId).error(errorImgResId).into(iv);
    }

    /**
     * 加载图片
     *
     * @param context       上下文
     * @param url           图片地址
     * @param errorImgResId 加载错误显示的图片资源id
     * @param iv            iv控件
     */
    public static void load(Context context, String url, int errorImgResId, ImageView iv) {
        GlideApp.with(context).load(url).error(errorImgResId).into(iv);
    }

    public static void load(Context context, String url, ImageView iv) {
        GlideApp.with(context).load(url).into(iv);
    }

    /**
     * 加载图片
     *
     * @param context       上下文
     * @param uri           图片文件uri
     * @param iv            iv控件
     */
    public static void load(Context context, Uri uri, ImageView iv) {
        GlideApp.with(context).load(uri).into(iv);
    }
}
