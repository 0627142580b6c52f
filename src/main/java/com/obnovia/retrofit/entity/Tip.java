/*
 * Bean holding a reply's code and message; FastJsonConverterFactory builds one for a reply code
 * other than 0 or 1, and Call2 passes it on inside an HttpError.
 */
package com.obnovia.retrofit.entity;

import java.io.Serializable;

/**
 * Code and message of a server reply that reports an error.
 */
public class Tip implements Serializable {

    private int code;
    private String message;

    public Tip() {
    }

    public Tip(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
