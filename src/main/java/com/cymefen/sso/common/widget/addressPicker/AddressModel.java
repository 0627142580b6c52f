package com.cymefen.sso.common.widget.addressPicker;

import com.cymefen.sso.common.http.BaseResultServerBean;
import java.util.List;

/**
 * Answer of web/area/getAreaByParam: the areas under one parent.
 */
public class AddressModel extends BaseResultServerBean {

    /**
     * The list is stored and returned exactly as given, with no copy, on top of
     * BaseResultServerBean.
     */
    private List<AddressBean> data;

    public List<AddressBean> getData() {
        return data;
    }

    public void setData(List<AddressBean> data) {
        this.data = data;
    }
}
