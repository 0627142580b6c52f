/*
 * Holds the chat login reply as a Serializable bean; unlike the other replies it does not extend
 * BaseResultServerBean and declares its own code and message.
 */
package com.cymefen.sso.model.response;

import java.io.Serializable;

/**
 * Answer of im/int/getToken: the chat user id and its token.
 */
public class ChatTokenResponse implements Serializable {

    /**
     * code is a primitive int, so a reply without it reads 0.
     */
    private int code;
    private String message;
    private String memberId;
    private String token;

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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
