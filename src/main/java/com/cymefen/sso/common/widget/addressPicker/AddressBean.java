/*
 * Holds one area record as four strings, read and written only through getters and setters.
 * AddressModel carries a list of these records, and Serializable lets one travel in an Intent or
 * Bundle.
 */
package com.cymefen.sso.common.widget.addressPicker;

import java.io.Serializable;

/**
 * One area (province, city or district) of web/area/getAreaByParam.
 */
public class AddressBean implements Serializable {

    private String areaid;
    private String areaName;
    private String areaCode;
    private String areaPcode;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaPcode() {
        return areaPcode;
    }

    public void setAreaPcode(String areaPcode) {
        this.areaPcode = areaPcode;
    }
}
