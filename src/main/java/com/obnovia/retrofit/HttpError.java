package com.obnovia.retrofit;

/**
 * Failure of a call: a message to show and what came with it (a {@link com.obnovia.retrofit.entity.Tip}
 * for a reply whose code marks an error, the error body text, or the exception).
 */
public class HttpError {

    public String msg;
    public Object body;

    public HttpError(String msg, Object body) {
        this.msg = msg == null ? "" : msg;
        this.body = body;
    }

    @Override
    public String toString() {
        return msg;
    }
}
