/*
 * Multi-purpose event in which type identifies the payload. Each constructor sets type plus one
 * group of fields, and the rest stay null or zero. Receivers must read only the fields that go
 * with the type they got.
 */
package com.cymefen.sso.common.widget.network;

import com.cymefen.sso.common.widget.addressPicker.DistrByParamBean;

public class QDEvent {

    public int type;
    public int measuredHeight;
    public String dateAll; //选择日期
    public String paths; //图片地址
    public String remark; //备注
    public String name;
    public String address; //地址
    public double lat;  //经纬度
    public double lon;  //经纬度
    public DistrByParamBean shopInfo;

    public QDEvent(int type) {
        this.type = type;
    }

    public QDEvent(int type, String name) {
        this.name = name;
        this.type = type;
    }

    public QDEvent(int type, int measuredHeight) {
        this.type = type;
        this.measuredHeight = measuredHeight;
    }
    public QDEvent(int type, DistrByParamBean shopInfo) {
        this.type = type;
        this.shopInfo = shopInfo;
    }

    /**
     * Location payload; note type is the last parameter here.
     */
    public QDEvent(String address, double lat, double lon,String name,int type) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.type = type;
    }

    /**
     * Address, remark, date and image paths together; type again comes last.
     */
    public QDEvent(String address, String remark, String dateAll, String paths,int type) {
        this.address = address;
        this.remark = remark;
        this.dateAll = dateAll;
        this.paths = paths;
        this.type = type;
    }
}
