/*
 * Name-change reply: code and message as in the other replies, with the payload typed as the
 * nested DataBean.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;

/**
 * Answer of the change-name request.
 */
public class EditNameModel implements Serializable {

    private int code;
    private String message;
    /**
     * Null until a reply fills it, so callers should check it before reading the saved user.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The user as saved. */
    public static class DataBean implements Serializable {

        /**
         * The nested class is static, so a JSON mapper can create it without an EditNameModel, and
         * Serializable, so serializing the outer model can include it.
         */
        private String ssouserid;
        private String ssouserName;

        public String getSsouserid() {
            return ssouserid;
        }

        public void setSsouserid(String ssouserid) {
            this.ssouserid = ssouserid;
        }

        public String getSsouserName() {
            return ssouserName;
        }

        public void setSsouserName(String ssouserName) {
            this.ssouserName = ssouserName;
        }
    }
}
