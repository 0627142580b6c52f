/*
 * Turns an AMap location fix into a JSON string by copying its coordinates and address parts into
 * an AMapJSBean, which Gson then serialises.
 */
package com.cymefen.sso.utils;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.cymefen.sso.bean.home.AMapJSBean;

public class AMapToJson {

    public static String transformation(AMapLocation aMapLocation){

        AMapJSBean aMapJSBean = new AMapJSBean();
        // The doubles become text through string concatenation, so 39.9 becomes "39.9". A null
        // location fails here with a NullPointerException.
        aMapJSBean.setLatitude(aMapLocation.getLatitude()+"");
        aMapJSBean.setLongitude(aMapLocation.getLongitude()+"");
        aMapJSBean.setAddress(aMapLocation.getAddress());
        aMapJSBean.setCountry(aMapLocation.getCountry());
        aMapJSBean.setProvince(aMapLocation.getProvince());
        aMapJSBean.setCity(aMapLocation.getCity());
        aMapJSBean.setCitycode(aMapLocation.getCityCode());
        aMapJSBean.setDistrict(aMapLocation.getDistrict());
        aMapJSBean.setAdcode(aMapLocation.getAdCode());
        aMapJSBean.setStreet(aMapLocation.getStreet());
        aMapJSBean.setStreetNum(aMapLocation.getStreetNum());
        aMapJSBean.setPOIName(aMapLocation.getPoiName());
        aMapJSBean.setAOIName(aMapLocation.getAoiName());

        // Under Gson's default settings, bean fields left null, such as a missing street, are left
        // out of the output instead of being written as null.
        Gson gson = new Gson();
        return gson.toJson(aMapJSBean);

    }
}
