// Stand-in for Compressor (me.shouheng, not served by any registry here): runs a compression and reports it.
package me.shouheng.compress;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestBuilder<T> {

    public interface Callback<T> {
        void onStart();

        void onSuccess(T result);

        void onError(Throwable throwable);
    }

    private Callback<T> callback;

    public RequestBuilder<T> setCompressListener(Callback<T> callback) {
        this.callback = callback;
        return this;
    }

    /** Does the work; called on a worker thread. */
    protected abstract T get() throws Exception;

    /** Compresses on a worker thread; onStart is called at once, the result on the main thread. */
    public void launch() {
        final Callback<T> cb = callback;
        final Handler main = new Handler(Looper.getMainLooper());
        if (cb != null) {
            cb.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Throwable error = null;
                try {
                    result = get();
                } catch (Throwable t) {
                    error = t;
                }
                final T r = result;
                final Throwable e = error;
                if (cb != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (e != null) {
                                cb.onError(e);
                            } else {
                                cb.onSuccess(r);
                            }
                        }
                    });
                }
            }
        }, "Compress").start();
    }
}
