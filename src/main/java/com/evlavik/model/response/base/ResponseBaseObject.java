/*
 * Generic reply envelope from the server: a status code, a message and an untyped payload.
 */
package com.evlavik.model.response.base;

import java.io.Serializable;

/**
 * Reply envelope: code, message and the payload.
 */
public class ResponseBaseObject implements Serializable {

    private int code;
    private String message;
    /**
     * Typed as Object, so each caller casts or converts it to its own payload type.
     */
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
