/*
 * Reply type of getGrabSheet: the fields of BaseResultServerBean plus a data object of type
 * GrabSheetInfo.
 */
package com.cymefen.sso.model;

import com.cymefen.sso.common.http.BaseResultServerBean;

public class GrabSheetInfoResponse extends BaseResultServerBean {

    private GrabSheetInfo data;

    public GrabSheetInfo getData() {
        return data;
    }

    public void setData(GrabSheetInfo data) {
        this.data = data;
    }
}
