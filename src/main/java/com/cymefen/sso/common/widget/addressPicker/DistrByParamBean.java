/*
 * Holds one franchisee or store record as plain strings, together with the province, city and
 * county it lies in. Every field has a plain getter and setter. Nothing is checked or derived,
 * except the text chosen for a picker row. Serializable lets a picked record be passed in an
 * Intent or Bundle.
 */
package com.cymefen.sso.common.widget.addressPicker;

import java.io.Serializable;

/**
 * A franchisee (distr*) or store (branchshop*) with the area it lies in.
 */
public class DistrByParamBean implements Serializable {

    /**
     * Fields come in groups: franchisee, then store, then one group for each area level.
     */
    private String distrid;
    private String distrname;
    private String distrcode;
    private String branchshopid;
    private String branchshopname;
    /**
     * Province and city each carry a name, a code and an area id.
     */
    private String provinceName;
    private String provinceCode;
    private String provinceAreaId;
    private String cityName;
    private String cityCode;
    private String cityAreaId;
    /**
     * The county has only a name and an area id, with no code field unlike the province and city.
     */
    private String countyName;
    private String countyAreaId;

    public String getDistrid() {
        return distrid;
    }

    public void setDistrid(String distrid) {
        this.distrid = distrid;
    }

    public String getDistrname() {
        return distrname;
    }

    public void setDistrname(String distrname) {
        this.distrname = distrname;
    }

    public String getDistrcode() {
        return distrcode;
    }

    public void setDistrcode(String distrcode) {
        this.distrcode = distrcode;
    }

    public String getBranchshopid() {
        return branchshopid;
    }

    public void setBranchshopid(String branchshopid) {
        this.branchshopid = branchshopid;
    }

    public String getBranchshopname() {
        return branchshopname;
    }

    public void setBranchshopname(String branchshopname) {
        this.branchshopname = branchshopname;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceAreaId() {
        return provinceAreaId;
    }

    public void setProvinceAreaId(String provinceAreaId) {
        this.provinceAreaId = provinceAreaId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(String cityAreaId) {
        this.cityAreaId = cityAreaId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCountyAreaId() {
        return countyAreaId;
    }

    public void setCountyAreaId(String countyAreaId) {
        this.countyAreaId = countyAreaId;
    }

    /** Text of the row in the picker: the store's name, else the franchisee's. */
    public String getPickerViewText() {
        // Example: a record whose branchshopname is set shows that name. One with branchshopname
        // null shows distrname, and with both null the row text is null. An empty store name is
        // not null, so it still takes the place of the franchisee name.
        return branchshopname != null ? branchshopname : distrname;
    }
}
