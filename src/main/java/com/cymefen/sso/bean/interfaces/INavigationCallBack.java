package com.cymefen.sso.bean.interfaces;

/**
 * 导航回调
 */

public interface INavigationCallBack {

    /**
     * 导航
     *
     * @param lngLat 经度、纬度
     * @param address 地址
     * @param type 替换then
     * @param text 返回替换的then
     */
    void navigationDisplay(String lngLat, String address, String type, String text);

}
