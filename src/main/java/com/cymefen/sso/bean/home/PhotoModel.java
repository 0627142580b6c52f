/*
 * Server reply carrying a PhotoBean as data plus a separate headImg string. getHeadImg returns
 * headImg after passing it through UIHelperUtils.resultMsg, while getData returns the bean
 * unchanged.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.utils.UIHelperUtils;

public class PhotoModel extends BaseResultServerBean {
    private String headImg;
    private PhotoBean data;


    public String getHeadImg() {
        return UIHelperUtils.resultMsg(headImg);
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public PhotoBean getData() {
        return data;
    }

    public void setData(PhotoBean data) {
        this.data = data;
    }
}
