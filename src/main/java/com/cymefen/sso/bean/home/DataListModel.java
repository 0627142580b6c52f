package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;
import java.util.List;

/**
 * Answer of the data board request: its entries.
 */
public class DataListModel extends BaseResultServerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
