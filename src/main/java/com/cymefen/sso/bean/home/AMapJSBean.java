/*
 * Holds one location fix as plain strings for the web pages; values are only set and read through
 * the accessors, with no parsing, checks or defaults, so every field left unset stays null.
 */
package com.cymefen.sso.bean.home;

/**
 * A location as the web pages receive it from getGPSInfo (JSON by Gson).
 */
public class AMapJSBean {

    /**
     * Latitude and longitude are text, not numbers, so their precision and format are whatever the
     * code that fills them writes, and callers that need arithmetic must parse them first.
     */
    private String latitude;
    private String longitude;
    /**
     * Under Gson's defaults a null field is left out of the JSON, so a page may find a key missing
     * rather than empty.
     */
    private String address;
    private String country;
    private String province;
    private String city;
    private String citycode;
    private String district;
    private String adcode;
    private String street;
    private String streetNum;
    private String POIName;
    private String AOIName;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getPOIName() {
        return POIName;
    }

    public void setPOIName(String POIName) {
        this.POIName = POIName;
    }

    public String getAOIName() {
        return AOIName;
    }

    public void setAOIName(String AOIName) {
        this.AOIName = AOIName;
    }
}
