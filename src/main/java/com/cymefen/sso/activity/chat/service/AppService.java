/*
 * Retrofit endpoints: two GET calls whose LiveData return type needs a matching call adapter.
 */
package com.cymefen.sso.activity.chat.service;

import android.arch.lifecycle.LiveData;

import com.evlavik.model.response.base.ResponseBaseObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppService {
    /**
     * 获得APP版本信息
     */
    @GET("misc/client_version")
    LiveData<ResponseBaseObject> getNewVersion();

    @GET("misc/demo_square")
    LiveData<ResponseBaseObject> getDiscoveryChatRoom();

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
