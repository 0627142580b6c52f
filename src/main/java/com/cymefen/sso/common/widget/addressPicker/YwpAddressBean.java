/*
 * Serializable holder for three AddressBean lists named province, city and district. Each has a
 * plain getter and setter that store and return the same list reference, with no copying or null
 * checks.
 */
package com.cymefen.sso.common.widget.addressPicker;

import java.io.Serializable;
import java.util.List;

public class YwpAddressBean implements Serializable {

    private List<AddressBean> province;

    private List<AddressBean> city;

    private List<AddressBean> district;

    public List<AddressBean> getProvince() {
        return province;
    }

    public void setProvince(List<AddressBean> province) {
        this.province = province;
    }

    public List<AddressBean> getCity() {
        return city;
    }

    public void setCity(List<AddressBean> city) {
        this.city = city;
    }

    public List<AddressBean> getDistrict() {
        return district;
    }

    public void setDistrict(List<AddressBean> district) {
        this.district = district;
    }
}
