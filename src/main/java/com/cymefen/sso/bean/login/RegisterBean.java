/*
 * Holds the created account's three strings; it has no logic, only accessors.
 */
package com.cymefen.sso.bean.login;

import java.io.Serializable;

/**
 * The account web/change/insert created.
 */
public class RegisterBean implements Serializable {

    /**
     * Each of the three strings stays null if the reply omits it, so check before use.
     */
    private String ssouserid;
    private String ssouserLogin;
    private String ssouserName;

    /**
     * The id is text, so compare it with equals.
     */
    public String getSsouserid() {
        return ssouserid;
    }

    public void setSsouserid(String ssouserid) {
        this.ssouserid = ssouserid;
    }

    public String getSsouserLogin() {
        return ssouserLogin;
    }

    public void setSsouserLogin(String ssouserLogin) {
        this.ssouserLogin = ssouserLogin;
    }

    public String getSsouserName() {
        return ssouserName;
    }

    public void setSsouserName(String ssouserName) {
        this.ssouserName = ssouserName;
    }
}
