/*
 * Wraps a Retrofit call so that its outcome reaches a Callback2 through the executor given at
 * creation. enqueue records the caller's tag, posts onStart and then queues the request. OkHttp's
 * reply or failure becomes either onSuccess or an HttpError passed to onError, and onFinish
 * follows in both cases. A non-2xx reply carries its error body text. A failure carries the
 * exception, or the Tip of the TipException that FastJsonConverterFactory throws for a reply code
 * other than 0 or 1.
 */
package com.obnovia.retrofit;

import com.obnovia.retrofit.entity.Tip;

import java.io.IOException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit call (made by {@link Call2AdapterFactory}) that runs on OkHttp's threads and hands
 * its outcome to a {@link Callback2} on the main thread. The tag names the caller that sent it.
 */
public class Call2<T> {

    private final Call<T> call;
    private final Executor callbackExecutor;
    /**
     * Set by each enqueue and null before the first one, so a callback shared by several senders
     * can tell them apart.
     */
    private Object tag;

    Call2(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    public void enqueue(Object tag, final Callback2<T> callback) {
        this.tag = tag;
        final Call2<T> self = this;
        // onStart is posted before the request is queued. With RetrofitFactory's main-thread
        // executor and a main-thread caller it runs inline, so it comes before the outcome.
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.isSuccessful()) {
                                callback.onSuccess(self, response.body());
                            } else {
                                callback.onError(self, httpError(response));
                            }
                        } finally {
                            // In finally so that onFinish still runs, for example to hide a
                            // loading view, when onSuccess or onError throws.
                            callback.onFinish(self);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onError(self, toError(t));
                        } finally {
                            callback.onFinish(self);
                        }
                    }
                });
            }
        });
    }

    private static HttpError httpError(Response<?> response) {
        String body = null;
        try {
            if (response.errorBody() != null) {
                // If reading the body fails, the error keeps a null body; the message is built
                // from the status code and reason, e.g. "HTTP 404 Not Found".
                body = response.errorBody().string();
            }
        } catch (IOException ignored) {
        }
        return new HttpError("HTTP " + response.code() + " " + response.message(), body);
    }

    private static HttpError toError(Throwable t) {
        if (t instanceof FastJsonConverterFactory.TipException) {
            Tip tip = ((FastJsonConverterFactory.TipException) t).getTip();
            return new HttpError(tip.getMessage(), tip);
        }
        String msg = t.getMessage();
        return new HttpError(msg != null ? msg : t.toString(), t);
    }
}
