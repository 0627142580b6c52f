/*
 * Holds one account's name, portrait and rongcloudId as a Serializable bean; it has no other id,
 * so rongcloudId is the only field here that can identify the account.
 */
package com.cymefen.sso.model.response;

import java.io.Serializable;

/**
 * A customer-service account of getCustomerServicelist.
 */
public class KeFuInfo implements Serializable {
    private String nickName;

    private String headImg;

    private String rongcloudId;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRongcloudId() {
        return rongcloudId;
    }

    public void setRongcloudId(String rongcloudId) {
        this.rongcloudId = rongcloudId;
    }
}
