/*
 * OkHttp interceptor, shared through one eagerly created instance, that copies every outgoing
 * request and adds four headers before passing it down the chain.
 */
package com.welronia.base.http.interceptor;

import android.support.annotation.NonNull;

import com.welronia.base.config.AppInfo;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.utils.L;
import com.welronia.klf.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p/>
 * 描述：添加必要参数的拦截器
 */
public class AddHeaderInterceptor implements Interceptor {
    private static final String TAG = "AddHeaderInterceptor";
    private static final AddHeaderInterceptor mAddInterceptor = new AddHeaderInterceptor();

    private AddHeaderInterceptor() {
    }

    public static AddHeaderInterceptor instance() {
        return mAddInterceptor;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        L.i(TAG, "add header interceptor");
        // The session header comes from GlobalSPUtils, which yields an empty string when nothing
        // is stored. The version is read on each request, while the OS type and city code are
        // fixed. addHeader appends, so a header of the same name already on the request stays
        // alongside the new one.
        Request request = chain.request().newBuilder()
                .addHeader("sessionId", GlobalSPUtils.getString(GlobalSPUtils.USER_SESSION))
                .addHeader("version", "" + AppInfo.getAppVersion(App.instance()))
                .addHeader("osType", "ANDROID")
                .addHeader("cityCode", "0431")
                .build();
        return chain.proceed(request);
    }
}
