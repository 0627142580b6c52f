package com.obnovia.retrofit;

/**
 * Receives the outcome of a {@link Call2} on the main thread.
 */
public interface Callback2<T> {

    void onStart(Call2<T> call);

    void onSuccess(Call2<T> call, T response);

    void onError(Call2<T> call, HttpError error);

    void onFinish(Call2<T> call);
}
