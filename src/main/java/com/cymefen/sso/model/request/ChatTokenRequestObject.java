/*
 * Request body of four string fields with plain getters and setters; each field is null until set,
 * and no setter checks its value.
 */
package com.cymefen.sso.model.request;

import java.io.Serializable;

/**
 * Body of im/int/getToken: who asks for a chat token (memberId = the phone; source "1" = app).
 */
public class ChatTokenRequestObject implements Serializable {

    private String name;
    private String memberId;
    private String portraitUri;
    /**
     * A free string here; this class does not limit it to any set of codes.
     */
    private String source;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
