/*
 * Holds the server's common reply envelope. The code is a string, and each check compares it with
 * one constant, so a null or unknown code makes all three checks false.
 */
package com.welronia.base.http.callback;

/**
 * 服务端返回的统一结构: {"code":..., "info":..., "data":...}
 */
public class BaseResponse<T> {
    /**
     * 成功
     */
    public static final String CODE_OK = "1";
    /**
     * 成功, 只有提示信息
     */
    public static final String CODE_OK2 = "2";
    /**
     * 登录失效, 需要重新登录
     */
    public static final String CODE_RELOGIN = "401";

    private String code;
    private String info;
    private T data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        // Calling equals on the constant means a null code returns false instead of throwing.
        return CODE_OK.equals(code);
    }

    public boolean isOk2() {
        return CODE_OK2.equals(code);
    }

    public boolean needReLogin() {
        return CODE_RELOGIN.equals(code);
    }
}
