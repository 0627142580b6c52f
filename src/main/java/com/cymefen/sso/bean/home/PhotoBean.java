package com.cymefen.sso.bean.home;

import java.io.Serializable;

/**
 * An uploaded picture: its address on the server.
 */
public class PhotoBean implements Serializable {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
