/*
 * Adapts an RxJava Observer so a subclass only implements onSuccess. Each emitted value is handed
 * straight to onSuccess, and errors are only logged.
 */
package com.welronia.base.http.callback;

import com.welronia.base.utils.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求的回调, 结果在onSuccess中处理.
 */
public abstract class CallBackSubscriber<T> implements Observer<T> {
    private static final String TAG = "CallBackSubscriber";

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        // Errors are not passed on to subclasses, so after a failed request nothing but this log
        // line happens.
        L.e(TAG, "net:request error:" + e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
