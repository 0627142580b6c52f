/*
 * One bean serves two replies, so in any given row only some fields are filled and the rest stay
 * null; getPickerViewText hides which kind of row it is.
 */
package com.cymefen.sso.model.response;

import java.io.Serializable;

/**
 * A store the user can move to (name, deptId, orgCode, orgType), or a member of a store (ssouserName, ssouserLogin, branchshopname).
 */
public class ShopInfo implements Serializable {

    private String name;
    private String deptId;
    private String orgCode;
    private String orgType;
    private String ssouserLogin;
    private String ssouserName;
    private String branchshopname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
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

    public String getSsouserName() {
        return ssouserName;
    }

    public void setSsouserName(String ssouserName) {
        this.ssouserName = ssouserName;
    }

    public String getBranchshopname() {
        return branchshopname;
    }

    public void setBranchshopname(String branchshopname) {
        this.branchshopname = branchshopname;
    }

    /** Text of the row in the picker: the store's name. */
    public String getPickerViewText() {
        // Falls back to branchshopname only when name is null; an empty name is not null, so "" is
        // shown as it is. A member row with name null and branchshopname "East" shows "East"; if
        // both are null the text is null.
        return name != null ? name : branchshopname;
    }
}
