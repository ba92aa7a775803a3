/*
 * Builds the app's single Retrofit client when the class is initialized and hands the generated
 * ApiService to ApiEngine. The client stacks OkHttp interceptors, a 5 MB disk cache and an
 * 8-second read timeout. Later callers reach the same object through instance().
 */
package com.welronia.base.http.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.http.interceptor.AddHeaderInterceptor;
import com.welronia.base.http.interceptor.FakeDataInterceptor;
import com.welronia.base.http.interceptor.HostSelectionInterceptor;
import com.welronia.base.utils.SystemUtil;
import com.welronia.klf.App;
import com.safframework.http.interceptor.LoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class RetrofitManager {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes of HTTP response cache in the disk cache directory.
     */
    private static final long MAX_CACHE_SIZE = 5 * 1024 * 1024;
    private Retrofit mRetrofit;

    /**
     * Created eagerly during class initialization, so App.instance() must already be usable the
     * first time this class is touched.
     */
    private static RetrofitManager mRetrofitManager = new RetrofitManager();

    private RetrofitManager() {
        create();
    }

    /**
     * Logging follows SystemUtil.isDebug for the app context. Because this interceptor is added
     * last, it sees each request after the three earlier interceptors have run, and it sees
     * nothing when one of them returns without proceeding.
     */
    private void create() {
        // 拦截器
        LoggingInterceptor logInterceptor = new LoggingInterceptor.Builder()
                .loggable(SystemUtil.isDebug(App.instance()))
                .request()
                .requestTag("Request")
                .response()
                .responseTag("Response")
                .hideVerticalLine()
                .build();

        // The base URL is copied from CoreConstants.DEFAULT_DO_MAIN once, here; a later
        // changeWebUrl does not change this Retrofit.
        mRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(CoreConstants.DEFAULT_DO_MAIN)
                .addConverterFactory(GsonConverterFactory.create())
                .client(
                        // okhttp3
                        new OkHttpClient.Builder()
                                .addInterceptor(HostSelectionInterceptor.instance())
                                .addInterceptor(new FakeDataInterceptor())
                                .addInterceptor(AddHeaderInterceptor.instance())
                                // 设置缓存, 不设置默认不用缓存.
                                .cache(new Cache(new File(SystemUtil.getDiskCacheDir(App.instance())), MAX_CACHE_SIZE))
                                .readTimeout(8, TimeUnit.SECONDS)
                                // log interceptor
                                .addInterceptor(logInterceptor)
                                .build()
                )
                .build();

        ApiEngine.onBindApiService(mRetrofit.create(ApiService.class));
    }

    static RetrofitManager instance() {
        return mRetrofitManager;
    }

}
