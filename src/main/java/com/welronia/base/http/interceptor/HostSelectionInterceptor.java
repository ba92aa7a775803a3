/*
 * OkHttp interceptor that redirects every request to a host and optional port set at runtime
 * through updateDOMain. Until one is set, or after a parse failure, requests pass through
 * unchanged. The host and port are written together under the instance lock and read together
 * under it in intercept, so a request never pairs a new host with an old port. Each rewritten
 * request also posts a CURRENT_HOST event on the default EventBus.
 */
package com.welronia.base.http.interceptor;

import com.welronia.base.event.AppEvent;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * <p/>
 * 描述：host修改数据拦截器
 */
public final class HostSelectionInterceptor implements Interceptor {

    private static HostSelectionInterceptor mHostSelectionInterceptor = new HostSelectionInterceptor();
    private volatile String host;
    private volatile int port;

    public static HostSelectionInterceptor instance() {
        return mHostSelectionInterceptor;
    }

    /**
     * URI.getPort returns -1 when the string names no port, and intercept then keeps the request's
     * own port; scheme, path and query are always kept.
     */
    public synchronized void updateDOMain(String newUrl) {
        try {
            URI url = new URI(newUrl);
            this.host = url.getHost();
            this.port = url.getPort();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            this.host = null;
            this.port = -1;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final String host;
        final int port;
        synchronized (this) {
            host = this.host;
            port = this.port;
        }
        if (host != null) {
            HttpUrl newUrl;
            if (port != -1) {
                newUrl = request.url().newBuilder()
                        .host(host)
                        .port(port)
                        .build();
            } else {
                newUrl = request.url().newBuilder()
                        .host(host)
                        .build();
            }
            request = request.newBuilder()
                    .url(newUrl)
                    .build();

            EventBus.getDefault().post(new AppEvent<>(AppEvent.Type.CURRENT_HOST, host));
        }

        return chain.proceed(request);
    }

}
