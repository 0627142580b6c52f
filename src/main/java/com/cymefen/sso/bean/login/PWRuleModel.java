/*
 * Reply envelope whose payload is plain text, the same shape as BaseData<String>.
 */
package com.cymefen.sso.bean.login;

import java.io.Serializable;

/**
 * Answer of web/login/getPasswordRules: the rule text in data.
 */
public class PWRuleModel implements Serializable {

    /**
     * A primitive int, so it reads 0 when the reply omits it.
     */
    private int code;
    private String message;
    /**
     * Null until filled, so check it before showing the rule text.
     */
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
