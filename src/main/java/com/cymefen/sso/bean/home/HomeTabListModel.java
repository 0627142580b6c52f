/*
 * Same shape as BaseData<List<HomeTabBean>>, written out as its own class with code, message and
 * the tab list.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of web/frontRole/getBottomMenu: the web tabs of the user's roles.
 */
public class HomeTabListModel implements Serializable {

    private int code;
    private String message;
    /**
     * Null when the reply has no data, so check it before iterating; an empty list means no tabs.
     */
    private List<HomeTabBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HomeTabBean> getData() {
        return data;
    }

    public void setData(List<HomeTabBean> data) {
        this.data = data;
    }
}
