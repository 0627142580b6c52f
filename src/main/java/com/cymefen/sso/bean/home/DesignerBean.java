/*
 * Carries one certificate record as read from a reply; there is no logic here, so callers
 * interpret each code and flag themselves.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;

/**
 * A designer certificate of the user (certType 1 or 2; certStatus "1" = valid) and whether to pop it up.
 */
public class DesignerBean implements Serializable {

    private int certType;
    /**
     * certStatus is text while certType is a number, so a status check must compare strings with
     * equals, such as "1".equals(getCertStatus()), not with ==.
     */
    private String certStatus;
    private String certCode;
    /**
     * The end date stays a string and is not parsed here, so its format is whatever the reply
     * carries.
     */
    private String certEndDateStr;
    private String temp1;
    /**
     * Both show flags are primitive ints, so a reply without them yields 0.
     */
    private int isShow;
    private int isShowDirect;

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getCertEndDateStr() {
        return certEndDateStr;
    }

    public void setCertEndDateStr(String certEndDateStr) {
        this.certEndDateStr = certEndDateStr;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsShowDirect() {
        return isShowDirect;
    }

    public void setIsShowDirect(int isShowDirect) {
        this.isShowDirect = isShowDirect;
    }
}
