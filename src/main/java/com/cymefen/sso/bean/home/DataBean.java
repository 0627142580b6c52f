/*
 * Holds one row of per-user figures: a string id and name, four count values kept as strings, two
 * float amounts and an int type, all stored and returned unchanged.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;

public class DataBean implements Serializable {

    /**
     * Field and accessor names are all upper case. Under the JavaBeans naming rule, a property
     * whose first two letters are capitals keeps them, so the property names come out as USERID,
     * USERNAME and so on.
     */
    private String USERID;
    private String USERNAME;
    /**
     * The NUMS values are strings while the MONEY values are float. Comparing or summing the
     * counts needs parsing first, and the float amounts carry binary rounding; for example, 0.1f
     * is not stored exactly.
     */
    private String YDNUMS;
    private String YXNUMS;
    private String QDNUMS;
    private String XDNUMS;
    private float YDMONEY;
    private float QDMONEY;
    /**
     * TYPE is a primitive int, so an unset value reads as 0.
     */
    private int TYPE;

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getYDNUMS() {
        return YDNUMS;
    }

    public void setYDNUMS(String YDNUMS) {
        this.YDNUMS = YDNUMS;
    }

    public String getYXNUMS() {
        return YXNUMS;
    }

    public void setYXNUMS(String YXNUMS) {
        this.YXNUMS = YXNUMS;
    }

    public String getQDNUMS() {
        return QDNUMS;
    }

    public void setQDNUMS(String QDNUMS) {
        this.QDNUMS = QDNUMS;
    }

    public String getXDNUMS() {
        return XDNUMS;
    }

    public void setXDNUMS(String XDNUMS) {
        this.XDNUMS = XDNUMS;
    }

    public float getYDMONEY() {
        return YDMONEY;
    }

    public void setYDMONEY(float YDMONEY) {
        this.YDMONEY = YDMONEY;
    }

    public float getQDMONEY() {
        return QDMONEY;
    }

    public void setQDMONEY(float QDMONEY) {
        this.QDMONEY = QDMONEY;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }
}
