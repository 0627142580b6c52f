/*
 * Serializable wrapper that carries one list of DistrByParamBean in its data property.
 */
package com.cymefen.sso.common.widget.addressPicker;

import java.io.Serializable;
import java.util.List;

public class DistrShopPickerModel implements Serializable{
    private List<DistrByParamBean> data;

    public List<DistrByParamBean> getData() {
        return data;
    }

    public void setData(List<DistrByParamBean> data) {
        this.data = data;
    }
}
