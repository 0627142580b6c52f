/*
 * Holds one advertisement entry as seven strings. Only the position getter runs through
 * UIHelperUtils.resultMsg; the others return stored values unchanged.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

public class HomeAdvertisementBean implements Serializable {

    private String advertiseName;
    private String advertisePic;
    /**
     * The field and its accessors are spelled Positon. Renaming them changes the property name
     * that accessor-based code sees.
     */
    private String advertisePositon;
    private String advertiseStyle;
    private String advertiseid;
    private String advertiselink;
    /**
     * status and advertiseStyle are free strings, and no values are checked here.
     */
    private String status;

    public String getAdvertiseName() {
        return advertiseName;
    }

    public void setAdvertiseName(String advertiseName) {
        this.advertiseName = advertiseName;
    }

    public String getAdvertisePic() {
        return advertisePic;
    }

    public void setAdvertisePic(String advertisePic) {
        this.advertisePic = advertisePic;
    }

    /**
     * The only getter here that routes through resultMsg, so position may read back differently
     * from what was set, while name, picture, link and the rest do not.
     */
    public String getAdvertisePositon() {
        return UIHelperUtils.resultMsg(advertisePositon);
    }

    public void setAdvertisePositon(String advertisePositon) {
        this.advertisePositon = advertisePositon;
    }

    public String getAdvertiseStyle() {
        return advertiseStyle;
    }

    public void setAdvertiseStyle(String advertiseStyle) {
        this.advertiseStyle = advertiseStyle;
    }

    public String getAdvertiseid() {
        return advertiseid;
    }

    public void setAdvertiseid(String advertiseid) {
        this.advertiseid = advertiseid;
    }

    public String getAdvertiselink() {
        return advertiselink;
    }

    public void setAdvertiselink(String advertiselink) {
        this.advertiselink = advertiselink;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
