package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

/**
 * Reply of miniProgram/createCode: the URL of the QR image.
 */
public class CreateQrResponse extends BaseResultServerBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
