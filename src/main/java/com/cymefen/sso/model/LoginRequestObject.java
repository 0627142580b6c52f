/*
 * Body for getInfo on core/api/public/U/fastFormBasicInfo: user, ssouserid, entranceversions,
 * brand code and agent type, each a plain String that its setter stores without checks.
 */
package com.cymefen.sso.model;

import com.evlavik.model.request.base.RequestBaseObject;

public class LoginRequestObject extends RequestBaseObject {
    private String user;
    private String ssouserid;
    /**
     * Same name as the entranceversions query key of getHomeMoreFunctioonRequest, where the value
     * travels in the URL instead of a body.
     */
    private String entranceversions;
    /**
     * 品牌
     */
    private String branchCode;
    /**
     * 代理商类型
     */
    private String orgType;

    public String getSsouserid() {
        return ssouserid;
    }

    public void setSsouserid(String ssouserid) {
        this.ssouserid = ssouserid;
    }

    public String getEntranceversions() {
        return entranceversions;
    }

    public void setEntranceversions(String entranceversions) {
        this.entranceversions = entranceversions;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
