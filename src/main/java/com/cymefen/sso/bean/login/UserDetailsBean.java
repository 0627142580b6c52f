/*
 * Carries the logged-in user's profile, filled from the data field of UserDetailsModel. Its fields
 * fall into two groups. The dept, post and org fields, userType and mobile have plain getters that
 * return the field unchanged, null included. Every other String getter returns
 * UIHelperUtils.resultMsg applied to its field. The roles list reuses FrontRoleBean, so each role
 * keeps its own iscurrent flag, and resetPwd is a primitive int.
 */
package com.cymefen.sso.bean.login;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 登录后用户基础信息
 */
public class UserDetailsBean implements Serializable {

    /**
     * deptId	部门id
     * postid	职务id
     * postName	职务名称
     */
    private String deptId;
    private String postid;
    private String postName;

    /**
     * Like deptId, postid and postName, these three are returned exactly as stored, with no
     * resultMsg pass, so a missing value reaches callers as null.
     */
    private String orgcode;
    private String orgType;
    private String brachcode;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getBrachcode() {
        return brachcode;
    }

    public void setBrachcode(String brachcode) {
        this.brachcode = brachcode;
    }

    /**
     * 直营网点： 4营销网点 5办事处 6生产网点  7国际部   7是否大区
     */
    private String reportUrl;
    /**
     * From here on, every String getter routes its field through UIHelperUtils.resultMsg, except
     * userType and mobile at the end of the class.
     */
    private String crmOrgType;

    public String getReportUrl() {
        return UIHelperUtils.resultMsg(reportUrl);
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getCrmOrgType() {
        return UIHelperUtils.resultMsg(crmOrgType);
    }

    public void setCrmOrgType(String crmOrgType) {
        this.crmOrgType = crmOrgType;
    }

    /**
     * branchshopname  所属店铺名称(加盟ID)
     */
    private String branchshopname;

    public String getBranchshopname() {
        return UIHelperUtils.resultMsg(branchshopname);
    }

    public void setBranchshopname(String branchshopname) {
        this.branchshopname = branchshopname;
    }

    /**
     * ssouserpic	用户头像
     * frontcards	所在卡ID
     */

    private String ssouserpic;
    private String frontcards;

    public String getSsouserpic() {
        return UIHelperUtils.resultMsg(ssouserpic);
    }

    public void setSsouserpic(String ssouserpic) {
        this.ssouserpic = ssouserpic;
    }

    public String getFrontcards() {
        return UIHelperUtils.resultMsg(frontcards);
    }

    public void setFrontcards(String frontcards) {
        this.frontcards = frontcards;
    }

    /**
     * Branchshopid	所属加盟店铺ID
     * Distrid	所在区县ID
     */
    private String branchshopid;
    private String distrid;

    public String getBranchshopid() {
        return UIHelperUtils.resultMsg(branchshopid);
    }

    public void setBranchshopid(String branchshopid) {
        this.branchshopid = branchshopid;
    }

    public String getDistrid() {
        return UIHelperUtils.resultMsg(distrid);
    }

    public void setDistrid(String distrid) {
        this.distrid = distrid;
    }

    /**
     * ssouserLogin	用户登录名
     * ssouserName	用户名称
     * ssouserPass	用户登录密码
     * ssouserStatus	账号状态： 1、正常 -1、删除，
     * ssouserid	用户id
     */
    private String ssouserLogin;
    private String ssouserName;
    private String ssouserPass;
    private String ssouserStatus;
    private String ssouserid;

    public String getSsouserLogin() {
        return UIHelperUtils.resultMsg(ssouserLogin);
    }

    public void setSsouserLogin(String ssouserLogin) {
        this.ssouserLogin = ssouserLogin;
    }

    public String getSsouserName() {
        return UIHelperUtils.resultMsg(ssouserName);
    }

    public void setSsouserName(String ssouserName) {
        this.ssouserName = ssouserName;
    }

    public String getSsouserPass() {
        return UIHelperUtils.resultMsg(ssouserPass);
    }

    public void setSsouserPass(String ssouserPass) {
        this.ssouserPass = ssouserPass;
    }

    /**
     * The status is kept as a String, so the 1 and -1 values listed above must be compared as
     * text, not as numbers.
     */
    public String getSsouserStatus() {
        return UIHelperUtils.resultMsg(ssouserStatus);
    }

    public void setSsouserStatus(String ssouserStatus) {
        this.ssouserStatus = ssouserStatus;
    }

    public String getSsouserid() {
        return UIHelperUtils.resultMsg(ssouserid);
    }

    public void setSsouserid(String ssouserid) {
        this.ssouserid = ssouserid;
    }

    /**
     * roles 角色信息
     */

    private List<FrontRoleBean> roles;
    /**
     * resetPwd 0：不拦截，1：拦截
     */

    private int resetPwd;

    /**
     * Each entry is a FrontRoleBean, so the current role is found by its iscurrent value. The list
     * is returned as stored and is null if the response had no roles.
     */
    public List<FrontRoleBean> getRoles() {
        return roles;
    }

    public void setRoles(List<FrontRoleBean> roles) {
        this.roles = roles;
    }

    /**
     * Primitive int: when the response never sets it, it reads 0, which is the "do not intercept"
     * value in the field comment.
     */
    public int getResetPwd() {
        return resetPwd;
    }

    public void setResetPwd(int resetPwd) {
        this.resetPwd = resetPwd;
    }


    /**
     * userType and mobile have raw getters with no resultMsg call, unlike the ssouser and branch
     * fields above them.
     */
    private String userType;

    private String mobile;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
