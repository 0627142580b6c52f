/*
 * Generic reply envelope; T fixes the payload type for each call.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;

/**
 * The server's reply envelope with a typed payload: code (0 = success), message, data.
 */
public class BaseData<T> implements Serializable {

    /**
     * Primitive, so a reply lacking code reads as 0, not null.
     */
    private int code;
    private String message;
    /**
     * Java serialization fails with NotSerializableException unless the object held in data is
     * serializable too.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
