/*
 * Request body for getGrabSheet, carrying the user's org code, department, org type, login, user
 * id and yxId plus an app id.
 */
package com.cymefen.sso.model;

import com.evlavik.model.request.base.RequestBaseObject;

public class GrabSheetRequestObject extends RequestBaseObject {
    /**
     * orgCode, deptId and orgType match the query keys of updateUserShop, which takes the same
     * three values plus the login.
     */
    private String orgCode;
    private String deptId;
    private String orgType;
    private String ssouserLogin;
    /**
     * Starts as "3" on every new instance and stays so unless setAppid is called, so callers need
     * not set it.
     */
    private String appid = "3";
    private String ssouserid;
    private String yxId;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getSsouserLogin() {
        return ssouserLogin;
    }

    public void setSsouserLogin(String ssouserLogin) {
        this.ssouserLogin = ssouserLogin;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSsouserid() {
        return ssouserid;
    }

    public void setSsouserid(String ssouserid) {
        this.ssouserid = ssouserid;
    }

    public String getYxId() {
        return yxId;
    }

    public void setYxId(String yxId) {
        this.yxId = yxId;
    }
}
