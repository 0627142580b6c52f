package com.cymefen.sso.activity.chat.utils;

/**
 * Result of an asynchronous operation of the app's IM layer: the value, or an error code.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFail(int errorCode);
}
