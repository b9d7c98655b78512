package com.tamic.novate;

import android.content.Context;

/**
 * Stand-in for Novate's subscriber: receives a request's answer, or its error, on the main
 * thread.
 */
public abstract class BaseSubscriber<T> {

    public BaseSubscriber(Context context) {
    }

    public abstract void onError(Throwable e);

    public abstract void onNext(T t);
}
