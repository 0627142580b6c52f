/*
 * Plain serializable bean of the common reply fields. Fields that are never set keep their
 * defaults, so code reads 0 and the strings read null.
 */
package com.cymefen.sso.common.http;

import java.io.Serializable;

/**
 * Common reply envelope: code, message (and error text), the payload and, after a quick report,
 * the payment QR code.
 */
public class BaseResultServerBean implements Serializable {

    /**
     * Code 0 is what SimpleRequest's checked sends treat as success; any other code present in a
     * reply turns it into onFailed there.
     */
    private int code;
    private String message;
    /**
     * Typed Object, so it holds whatever value was set; callers cast or re-parse it themselves.
     */
    private Object data;
    private String qrCode;
    private String errMsg;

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

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
