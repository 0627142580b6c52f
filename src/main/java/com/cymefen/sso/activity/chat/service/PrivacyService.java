/*
 * Retrofit endpoints for screen-capture notices, the screen-capture switch and personal privacy
 * settings. Every call returns LiveData, so the Retrofit instance needs a LiveData call adapter,
 * and each POST sends the given RequestBody as its body.
 */
package com.cymefen.sso.activity.chat.service;

import android.arch.lifecycle.LiveData;

import com.evlavik.model.response.base.ResponseBaseObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PrivacyService {

    //截屏通知
    @POST("misc/send_sc_msg")
    LiveData<ResponseBaseObject> sendScreenShotMsg(@Body RequestBody requestBody);

    //查询截屏开关状态
    @POST("misc/get_screen_capture")
    LiveData<ResponseBaseObject> getScreenCapture(@Body RequestBody requestBody);

    //设置截屏开关
    @POST("misc/set_screen_capture")
    LiveData<ResponseBaseObject> setScreenCapture(@Body RequestBody requestBody);

    //获取个人隐私
    @GET("user/get_privacy")
    LiveData<ResponseBaseObject> getPrivacy();

    //设置个人隐私
    @POST("user/set_privacy")
    LiveData<ResponseBaseObject> setPrivacy(@Body RequestBody requestBody);
}
