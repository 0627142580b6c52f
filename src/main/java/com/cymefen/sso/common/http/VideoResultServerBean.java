/*
 * Plain serializable bean of a video upload's code, message and served URL; code 0 is what
 * SimpleRequest's checked sends treat as success.
 */
package com.cymefen.sso.common.http;

import java.io.Serializable;

/**
 * Reply of a video upload: the URL the video is served at.
 */
public class VideoResultServerBean implements Serializable {

    private int code;
    private String message;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
