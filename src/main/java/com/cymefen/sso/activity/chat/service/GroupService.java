package com.cymefen.sso.activity.chat.service;

import com.obnovia.retrofit.Call2;

import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service of the chat part's own uploads (group portraits); the reply is read as raw JSON text.
 */
public interface GroupService {

    @Multipart
    @POST("web/upload/image")
    Call2<String> uploadImage(@Part MultipartBody.Part file);
}
