/*
 * Extends BaseResultServerBean with a list of HomeAdvertisementBean entries as data, stored and
 * returned as given and null until setData is called.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class HomeAdvertisementModel extends BaseResultServerBean {

    private List<HomeAdvertisementBean> data;

    public List<HomeAdvertisementBean> getData() {
        return data;
    }

    public void setData(List<HomeAdvertisementBean> data) {
        this.data = data;
    }
}
