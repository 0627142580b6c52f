/*
 * Adds one String, the image address, to the shared result bean; it stays null when the reply
 * omits it.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

/**
 * Answer of im/int/uploadHeadImg: the stored picture's address.
 */
public class GroupImgResponse extends BaseResultServerBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
