/*
 * The public sends pick the SSO or CRM base and whether the reply's code is checked. formBody or
 * uploadFile builds the body from the stored map. send resolves the URL and enqueues the POST on
 * the client from ServerInterceptor. OkHttp's background callbacks go through start, succeed, fail
 * and post, so HttpCallBackData is always driven on the main thread. An instance holds only its
 * path and map, and each send reads the map afresh.
 */
package com.cymefen.sso.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnovia.retrofit.ServerInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One form POST to the app's server: the path (with its query, if any) is resolved against the
 * SSO or CRM base of {@link HttpConstant} (a full URL stands as given), the map is sent as form
 * fields, and the reply text reaches the callback on the main thread. The checked sends report a
 * reply whose {@code code} is not 0 as a failure with the server's message (the login's messages
 * carry their "9000##"-style prefixes themselves); the raw ones pass every reply on.
 */
public class SimpleRequest {

    /**
     * Handler on the main looper; post() uses it only when a callback is raised on another thread,
     * such as OkHttp's callback thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String path;
    private final Map<String, String> params;

    /**
     * The map is kept as given, not copied, so its entries at send time are the ones sent.
     */
    public SimpleRequest(String path, Map<String, String> params) {
        this.path = path;
        this.params = params;
    }

    public void sendRequest(HttpCallBackData callBack) {
        // Checked send: a JSON reply with a non-zero code reaches onFailed with the server's
        // message instead of onSuccess.
        send(HttpConstant.BASE_URL, formBody(), true, callBack);
    }

    public void sendRequestCRM(HttpCallBackData callBack) {
        // Same code check as sendRequest, but the path is resolved against CRM_URL.
        send(HttpConstant.CRM_URL, formBody(), true, callBack);
    }

    public void sendRequestNotice(HttpCallBackData callBack) {
        // Same base and code check as sendRequest.
        send(HttpConstant.BASE_URL, formBody(), true, callBack);
    }

    public void complaintsReport(HttpCallBackData callBack) {
        send(HttpConstant.BASE_URL, formBody(), true, callBack);
    }

    /** Raw: the caller reads the reply's code. */
    public void logoutAccount(HttpCallBackData callBack) {
        send(HttpConstant.BASE_URL, formBody(), false, callBack);
    }

    /** Raw: the caller reads the reply's code. */
    public void getHeadImageRequest(HttpCallBackData callBack) {
        send(HttpConstant.BASE_URL, formBody(), false, callBack);
    }

    /** Raw: the caller reads the reply's code. */
    public void sendHeadImageRequest(HttpCallBackData callBack) {
        send(HttpConstant.BASE_URL, formBody(), false, callBack);
    }

    /** Raw: every reply of the server goes to onSuccess, whatever its code. */
    public void sendRawRequest(HttpCallBackData callBack) {
        send(HttpConstant.BASE_URL, formBody(), false, callBack);
    }

    /**
     * Multipart upload of one file under the given field name, with the map as further fields.
     */
    public void uploadFile(String fieldName, File file, HttpCallBackData callBack) {
        // Form fields are added before the file is checked; if the file is missing, this builder
        // is dropped and nothing is sent.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // A null or non-regular file gives onStart, onFailed and onFinished, the same sequence a
        // network failure gives, so callers need no separate branch.
        if (file == null || !file.isFile()) {
            start(callBack);
            fail(callBack, "文件不存在");
            return;
        }
        // The part's filename is the file's own name, and its content type comes from the
        // extension through mediaType. The upload uses the checked send.
        builder.addFormDataPart(fieldName, file.getName(),
                RequestBody.create(MediaType.parse(mediaType(file.getName())), file));
        send(HttpConstant.BASE_URL, builder.build(), true, callBack);
    }

    /**
     * Builds a url-encoded form, skipping entries with a null key or value; a null map gives an
     * empty form, which is still POSTed.
     */
    private RequestBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private void send(String base, RequestBody body, final boolean checkCode, final HttpCallBackData callBack) {
        // onStart is queued before any check, so even a malformed address yields onStart,
        // onFailed, onFinished in that order. On the main thread, onStart runs right here, before
        // the call is enqueued.
        start(callBack);
        String target = path == null ? "" : path;
        HttpUrl url = target.startsWith("http://") || target.startsWith("https://")
                ? HttpUrl.parse(target) : HttpUrl.parse(base + (target.startsWith("/") ? target.substring(1) : target));
        // HttpUrl.parse gives null for text it cannot read as an http or https URL; that case is
        // reported without sending anything.
        if (url == null) {
            fail(callBack, "请求地址无效: " + target);
            return;
        }
        Request request = new Request.Builder().url(url).post(body).build();
        ServerInterceptor.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // A cancelled call also lands in onFailure. It is told apart here, so the caller
                // gets onCancelled and onFinished and never onFailed.
                if (call.isCanceled()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onCancelled(e);
                            callBack.onFinished();
                        }
                    });
                    return;
                }
                // Some IOExceptions carry no message; toString then still names the exception
                // class.
                String msg = e.getMessage();
                fail(callBack, msg != null ? msg : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                int status = response.code();
                try {
                    // The body is read in full before the status is checked. The response is
                    // closed in finally on every path, including a read error. A null body counts
                    // as empty text.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(callBack, e.getMessage() != null ? e.getMessage() : e.toString());
                    return;
                } finally {
                    response.close();
                }
                // Any status outside 200-299, such as 404, fails as "服务器异常(404)" and the body text
                // is discarded.
                if (status < 200 || status >= 300) {
                    fail(callBack, "服务器异常(" + status + ")");
                    return;
                }
                // Raw sends skip errorOf, so every 2xx reply goes to onSuccess whatever its code.
                String error = checkCode ? errorOf(text) : null;
                if (error != null) {
                    fail(callBack, error);
                } else {
                    succeed(callBack, text);
                }
            }
        });
    }

    /** The message of a JSON reply whose code is present and not 0 ("code##" when it has none), else null. */
    private static String errorOf(String text) {
        // Only text starting with a brace after trimming is inspected; a JSON array, plain text or
        // an empty body passes as success.
        if (text == null || !text.trim().startsWith("{")) {
            return null;
        }
        // Any RuntimeException while parsing or converting the code falls to the catch and counts
        // as no error, so that reply reaches onSuccess.
        try {
            JSONObject object = JSON.parseObject(text);
            if (object == null || !object.containsKey("code")) {
                return null;
            }
            // Example: {"code":0} passes and {"code":500,"message":"busy"} gives "busy".
            // {"code":500} gives "500##", which HomePresent.code reads back as 500.
            Integer code = object.getInteger("code");
            if (code == null || code == 0) {
                return null;
            }
            String message = object.getString("message");
            return message == null || message.isEmpty() ? code + "##" : message;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String mediaType(String name) {
        // Matched on the lower-cased name, so "IMG.JPG" gives image/jpeg; any other extension is
        // sent as application/octet-stream.
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void start(final HttpCallBackData callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private static void succeed(final HttpCallBackData callBack, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onFinished sits in finally, so it runs even when onSuccess throws; the
                    // exception still leaves run() afterwards.
                    callBack.onSuccess(text);
                } finally {
                    callBack.onFinished();
                }
            }
        });
    }

    private static void fail(final HttpCallBackData callBack, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    callBack.onFailed(msg);
                } finally {
                    callBack.onFinished();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        // On the main thread the runnable runs at once. From other threads it is queued on MAIN in
        // order, so an earlier onStart still runs before the result.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
