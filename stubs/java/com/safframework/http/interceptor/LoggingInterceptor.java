/*
 * Stand-in for SAF's LoggingInterceptor (com.safframework.http.interceptor, not served): the logging is handed to
 * okhttp3.logging.HttpLoggingInterceptor (level BODY when loggable). Lines of the request ("-->" ...) go to the log
 * under the request tag and lines of the response ("<--" ...) under the response tag, each only if switched on.
 */
package com.safframework.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private final Builder mBuilder;
    private final HttpLoggingInterceptor mDelegate;
    private final ThreadLocal<Boolean> mInResponse = new ThreadLocal<>();

    private LoggingInterceptor(Builder builder) {
        mBuilder = builder;
        mDelegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                write(message);
            }
        });
        mDelegate.setLevel(builder.loggable && (builder.request || builder.response)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    private void write(String message) {
        if (message.startsWith("-->")) {
            mInResponse.set(Boolean.FALSE);
        } else if (message.startsWith("<--")) {
            mInResponse.set(Boolean.TRUE);
        }
        boolean response = Boolean.TRUE.equals(mInResponse.get());
        if (response && mBuilder.response) {
            Log.i(mBuilder.responseTag, message);
        } else if (!response && mBuilder.request) {
            Log.i(mBuilder.requestTag, message);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mDelegate.intercept(chain);
    }

    public static class Builder {
        private boolean loggable;
        private boolean request;
        private boolean response;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private boolean hideVerticalLine;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder request() {
            this.request = true;
            return this;
        }

        public Builder requestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response() {
            this.response = true;
            return this;
        }

        public Builder responseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        /** The lines are written without a frame, so there is no vertical line to hide. */
        public Builder hideVerticalLine() {
            this.hideVerticalLine = true;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
