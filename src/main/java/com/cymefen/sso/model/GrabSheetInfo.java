/*
 * Holds the data part of the getGrabSheet reply: a customer phone, a redirect value and an
 * entrance URL, all plain strings.
 */
package com.cymefen.sso.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding a field
 * changes it.
 */
public class GrabSheetInfo implements Serializable {
    private String custPhone;
    private String redirect;
    private String entranceurl;


    public String getCustPhone() {
        return custPhone;
    }
    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }
    public String getRedirect() {
        return redirect;
    }
    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getEntranceurl() {
        return entranceurl;
    }

    public void setEntranceurl(String entranceurl) {
        this.entranceurl = entranceurl;
    }
}
