package com.cymefen.sso.bean.home;

import java.io.Serializable;

/**
 * Answer of the grab-lead tip request: code 0 and the tip's HTML in data.
 */
public class GrabTipModel implements Serializable {

    private int code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
