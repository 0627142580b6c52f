package com.cymefen.sso.bean.home;

import java.io.Serializable;

/**
 * One avatar picture the user can choose; check marks the chosen one.
 */
public class HeadImageBean implements Serializable {

    private String img;
    private boolean check;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
