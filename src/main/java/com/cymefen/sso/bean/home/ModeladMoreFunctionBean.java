/*
 * Serializable record for one application together with the function entries listed under it.
 * Apart from categoryId, its String getters return the stored value passed through
 * UIHelperUtils.resultMsg. getEntlist creates an empty list on first read, so callers can iterate
 * or add entries without a null check.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 应用功能Bean
 */
public class ModeladMoreFunctionBean implements Serializable {

    private String appcode;
    private String appid;
    private String apploginurl;
    private String appname;
    private String appstatus;
    private String apptype;
    /**
     * May hold null, either before any list is set or after setEntlist(null); read it through
     * getEntlist so that case is replaced.
     */
    private List<ModeladFunctionBean> entlist;
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAppcode() {
        return UIHelperUtils.resultMsg(appcode);
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getAppid() {
        return UIHelperUtils.resultMsg(appid);
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getApploginurl() {
        return UIHelperUtils.resultMsg(apploginurl);
    }

    public void setApploginurl(String apploginurl) {
        this.apploginurl = apploginurl;
    }

    public String getAppname() {
        return UIHelperUtils.resultMsg(appname);
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppstatus() {
        return UIHelperUtils.resultMsg(appstatus);
    }

    public void setAppstatus(String appstatus) {
        this.appstatus = appstatus;
    }

    public String getApptype() {
        return UIHelperUtils.resultMsg(apptype);
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    /**
     * Replaces a null entlist with a new ArrayList stored in the field. Later calls therefore
     * return that same list, and entries added to it stay in this bean.
     */
    public List<ModeladFunctionBean> getEntlist() {
        if (entlist == null) {
            entlist = new ArrayList<>();
        }
        return entlist;
    }

    public void setEntlist(List<ModeladFunctionBean> entlist) {
        this.entlist = entlist;
    }
}
