/*
 * Turns a request failure into a ResponseThrowable whose code and message a caller can show,
 * keeping the original exception as the cause.
 */
package com.welronia.base.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转换成可以提示给用户的信息.
 */
public class ExceptionHandle {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public static Throwable handleException(Throwable e) {
        // HTTP errors carry their status, so a 404 gives 网络错误(404). Gson parse errors come next,
        // then any IOException counts as a failed connection. Anything else keeps its own message,
        // or gets 未知错误 when it has none.
        if (e instanceof HttpException) {
            return new ResponseThrowable(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException) {
            return new ResponseThrowable(e, PARSE_ERROR, "数据解析错误");
        } else if (e instanceof IOException) {
            return new ResponseThrowable(e, NETWORK_ERROR, "网络连接失败,请检查网络");
        }
        // 服务端返回的错误信息(HandleFunc抛出)原样提示
        return new ResponseThrowable(e, UNKNOWN, e.getMessage() != null ? e.getMessage() : "未知错误");
    }

    public static class ResponseThrowable extends Exception {
        public final int code;

        public ResponseThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
        }
    }
}
