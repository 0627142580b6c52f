/*
 * Serializable holder for two lists of DistrByParamBean, kept under separate district and shop
 * properties. It exposes them only through plain getters and setters, with no checking or copying
 * of the lists.
 */
package com.cymefen.sso.common.widget.addressPicker;

import java.io.Serializable;
import java.util.List;

public class DistrShopPickerBean implements Serializable{
    private List<DistrByParamBean> distrByParamBeanList;
    private List<DistrByParamBean> shopByParamBeanList;

    public List<DistrByParamBean> getDistrByParamBeanList() {
        return distrByParamBeanList;
    }

    public void setDistrByParamBeanList(List<DistrByParamBean> distrByParamBeanList) {
        this.distrByParamBeanList = distrByParamBeanList;
    }

    public List<DistrByParamBean> getShopByParamBeanList() {
        return shopByParamBeanList;
    }

    public void setShopByParamBeanList(List<DistrByParamBean> shopByParamBeanList) {
        this.shopByParamBeanList = shopByParamBeanList;
    }
}
