/*
 * Holds one role entry as it arrives in role-list and user-detail responses. The role id and name
 * getters return UIHelperUtils.resultMsg applied to the stored field. The url, urlName, urlType
 * and iscurrent getters return their fields unchanged.
 */
package com.cymefen.sso.bean.login;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

/**
 * 个人角色
 */
public class FrontRoleBean implements Serializable {
    /**
     * url	高德经纬度
     * urlName	高德地址
     * urlType	高德标记
     * iscurrent	是否是当前角色： 0 否，1 是
     *
     */

    private String url;
    private String urlName;
    private String urlType;

    private Integer iscurrent;

    private String frontroleid; //frontroleid 角色ID
    private String frontrolename; //frontrolename 角色名称

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * Boxed Integer, so it is null when the response left it out; callers that unbox it must check
     * for null first.
     */
    public Integer getIscurrent() {
        return iscurrent;
    }

    public void setIscurrent(Integer iscurrent) {
        this.iscurrent = iscurrent;
    }

    /**
     * Returns the result of UIHelperUtils.resultMsg on the stored id rather than the field itself;
     * the url getters above do not do this.
     */
    public String getFrontroleid() {
        return UIHelperUtils.resultMsg(frontroleid);
    }

    public void setFrontroleid(String frontroleid) {
        this.frontroleid = frontroleid;
    }

    public String getFrontrolename() {
        return UIHelperUtils.resultMsg(frontrolename);
    }

    public void setFrontrolename(String frontrolename) {
        this.frontrolename = frontrolename;
    }

    public Integer getFrontrolesort() {
        return frontrolesort;
    }

    public void setFrontrolesort(Integer frontrolesort) {
        this.frontrolesort = frontrolesort;
    }

    public Integer getFrontrolestatus() {
        return frontrolestatus;
    }

    public void setFrontrolestatus(Integer frontrolestatus) {
        this.frontrolestatus = frontrolestatus;
    }

    /**
     * Declared after their accessors but ordinary instance fields; being boxed, both stay null
     * when absent.
     */
    private Integer frontrolesort; //frontrolesort  排序
    private Integer frontrolestatus; // frontrolestatus 状态 1、正常 -1 删除
}
