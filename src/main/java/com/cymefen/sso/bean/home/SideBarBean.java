/*
 * Serializable item holding one name, which getName returns after passing it through
 * UIHelperUtils.resultMsg.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

public class SideBarBean implements Serializable {
    private String name;

    public String getName() {
        return UIHelperUtils.resultMsg(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
