package com.obnovia.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Makes the Retrofit services: one Retrofit per base URL, all on the shared OkHttpClient of
 * {@link ServerInterceptor}, with {@link Call2} calls, fastjson bodies and results on the main thread.
 */
public class RetrofitFactory {

    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };

    public static <T> T create(String url, Class<T> service) {
        return retrofit(url, 0).create(service);
    }

    public static <T> T create(Class<T> service, String url) {
        return retrofit(url, 0).create(service);
    }

    /** As {@link #create(Class, String)}, with the given read/write timeout in seconds. */
    public static <T> T create(Class<T> service, int timeoutSeconds, String url) {
        return retrofit(url, timeoutSeconds).create(service);
    }

    /** Base of the IM services. */
    public static void setImRetrofit(String url) {
        retrofit(url, 0);
    }

    /** Base of the SSO services. */
    public static void setRetrofit(String url) {
        retrofit(url, 0);
    }

    /** Base of the other services (grab orders). */
    public static void setOtherRetrofit(String url) {
        retrofit(url, 0);
    }

    private static synchronized Retrofit retrofit(String url, int timeoutSeconds) {
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        String key = timeoutSeconds + "|" + url;
        Retrofit retrofit = RETROFITS.get(key);
        if (retrofit == null) {
            OkHttpClient client = ServerInterceptor.client();
            if (timeoutSeconds > 0) {
                client = client.newBuilder()
                        .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(MAIN_THREAD)
                    .addCallAdapterFactory(new Call2AdapterFactory())
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .build();
            RETROFITS.put(key, retrofit);
        }
        return retrofit;
    }
}
