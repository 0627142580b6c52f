package com.cymefen.sso.common.http;

/**
 * Callbacks of one SimpleRequest, all on the main thread: onStart, then onSuccess (the reply text)
 * or onFailed (a message; "code##message" when the server answered with an error code), then
 * onFinished. onCancelled replaces both when the request was cancelled.
 */
public interface HttpCallBackData {

    void onStart();

    void onSuccess(Object result);

    void onFailed(String result);

    void onCancelled(Object cancelledException);

    void onFinished();
}
