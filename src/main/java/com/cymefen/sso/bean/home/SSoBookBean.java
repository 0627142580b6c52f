/*
 * Serializable contact record with name, phone, user id, distr name, first code, user name, url
 * and a selection flag. Every String getter returns its stored value passed through
 * UIHelperUtils.resultMsg rather than the raw field, while isSelect returns the flag directly, so
 * the text read back may differ from what was set.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

/**
 * description: 二级联系人Bean
 */
public class SSoBookBean implements Serializable {

    private String name;
    private String phone;
    private String ssouserId;
    private String distrname;
    private String firstcode;
    private String ssouserName; // 联系人名字
    /**
     * Plain selection flag that starts false and is changed only through setSelect, with no
     * conversion on read.
     */
    private boolean isSelect;
    private String url;

    public String getUrl() {
        return UIHelperUtils.resultMsg(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the raw flag, unlike the String getters, which all go through
     * UIHelperUtils.resultMsg.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return UIHelperUtils.resultMsg(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return UIHelperUtils.resultMsg(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSsouserId() {
        return UIHelperUtils.resultMsg(ssouserId);
    }

    public void setSsouserId(String ssouserId) {
        this.ssouserId = ssouserId;
    }

    public String getDistrname() {
        return UIHelperUtils.resultMsg(distrname);
    }

    public void setDistrname(String distrname) {
        this.distrname = distrname;
    }

    public String getFirstcode() {
        return UIHelperUtils.resultMsg(firstcode);
    }

    public void setFirstcode(String firstcode) {
        this.firstcode = firstcode;
    }

    public String getSsouserName() {
        return UIHelperUtils.resultMsg(ssouserName);
    }

    public void setSsouserName(String ssouserName) {
        this.ssouserName = ssouserName;
    }
}
