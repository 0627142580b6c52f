/*
 * Wraps a server reply whose data is a list of ModeladMoreFunctionBean applications, stored and
 * returned exactly as set.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class ModeladMoreFunctionModel extends BaseResultServerBean {
        private List<ModeladMoreFunctionBean> data;

    public List<ModeladMoreFunctionBean> getData() {
        return data;
    }

    public void setData(List<ModeladMoreFunctionBean> data) {
        this.data = data;
    }
}
