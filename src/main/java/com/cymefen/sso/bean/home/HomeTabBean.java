/*
 * Carries one tab's description from the server; the class only stores values, and the caller
 * decides which slot and page to use.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;

/**
 * One bottom-menu web tab: roleAppId says which tab slot, singleUrl its page (ifSingle 0 = load directly).
 */
public class HomeTabBean implements Serializable {

    /**
     * The ids are strings, so matching a tab to a slot needs equals, not ==.
     */
    private String roleAppId;
    private String appId;
    private String appName;
    private String entranceId;
    /**
     * Primitive int, so a tab whose reply omits ifSingle reads as 0.
     */
    private int ifSingle;
    /**
     * Null until set, so callers should check it before loading it as a page.
     */
    private String singleUrl;

    public String getRoleAppId() {
        return roleAppId;
    }

    public void setRoleAppId(String roleAppId) {
        this.roleAppId = roleAppId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public int getIfSingle() {
        return ifSingle;
    }

    public void setIfSingle(int ifSingle) {
        this.ifSingle = ifSingle;
    }

    public String getSingleUrl() {
        return singleUrl;
    }

    public void setSingleUrl(String singleUrl) {
        this.singleUrl = singleUrl;
    }
}
