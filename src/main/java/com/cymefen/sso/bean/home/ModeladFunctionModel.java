/*
 * Wraps a server reply whose data is a list of ModeladFunctionBean entries, stored and returned
 * exactly as set.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class ModeladFunctionModel extends BaseResultServerBean {
        private List<ModeladFunctionBean> data;

    public List<ModeladFunctionBean> getData() {
        return data;
    }

    public void setData(List<ModeladFunctionBean> data) {
        this.data = data;
    }
}
