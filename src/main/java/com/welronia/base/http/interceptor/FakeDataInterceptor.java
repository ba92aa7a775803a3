/*
 * OkHttp interceptor that logs each call and forwards the original request unchanged to the rest
 * of the chain, returning whatever comes back.
 */
package com.welronia.base.http.interceptor;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.welronia.base.utils.L;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p/>
 * 描述：假数据拦截器
 */
public class FakeDataInterceptor implements Interceptor {
    private static final String TAG = "FakeDataInterceptor";
    private static final String mFileCachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String FILE_SUFFIX = ".txt";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        L.d(TAG, "start fetch fake data");
        Request request = chain.request();
        String path = request.url().encodedPath();
        return chain.proceed(chain.request());
    }

    /**
     * 构造一个不经过服务器的本地响应
     */
    private Response doResponse(Request request, int code, String info, ResponseBody body) {
        // Builds an HTTP/1.1 response for the given request from the caller's code, message and
        // body, marked as received at the current time, so a response exists without any network
        // round trip.
        Response response = new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(info)
                .sentRequestAtMillis(-2L)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .body(body)
                .build();
        return response;
    }
}
