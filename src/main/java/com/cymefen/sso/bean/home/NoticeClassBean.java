package com.cymefen.sso.bean.home;

import java.io.Serializable;

/**
 * A notice category (or a choice of a drop-down list): id, text and order.
 */
public class NoticeClassBean implements Serializable {

    private int id;
    private String des;
    private int indexorder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getIndexorder() {
        return indexorder;
    }

    public void setIndexorder(int indexorder) {
        this.indexorder = indexorder;
    }
}
