/*
 * Declares the Retrofit HTTP calls of the app: quick-form lookup and save under core/api/public/U,
 * order grabbing and shop switching under api/ and web/, desktop entrance settings, mini-program
 * QR codes, and chat tokens, contacts, groups and members under im/int. Retrofit turns each
 * annotated method into a request made of a verb, a path, and either a JSON @Body or @Query
 * parameters. It then converts the reply into the declared type with the converter of the Retrofit
 * instance that builds the service. Most methods return Call2 and one returns LiveData, so that
 * instance needs call adapters for both types.
 */
package com.cymefen.sso.model;

import android.arch.lifecycle.LiveData;

import com.obnovia.retrofit.Call2;
import com.cymefen.sso.bean.home.ModeladMoreFunctionModel;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.model.request.ChatTokenRequestObject;
import com.cymefen.sso.model.request.ContactListRequestObject;
import com.cymefen.sso.model.request.CreateGroupRequestObject;
import com.cymefen.sso.model.request.CreateQrRequestObject;
import com.cymefen.sso.model.request.FriendInfoListRequestObject;
import com.cymefen.sso.model.request.FriendInfoRequestObject;
import com.cymefen.sso.model.request.GroupDeleteRequestObject;
import com.cymefen.sso.model.request.GroupHeadImgRequestObject;
import com.cymefen.sso.model.request.GroupRequestObject;
import com.cymefen.sso.model.request.KeFuRequestObject;
import com.cymefen.sso.model.request.MyQLListRequestObject;
import com.cymefen.sso.model.response.ChatTokenResponse;
import com.cymefen.sso.model.response.ContactListResponse;
import com.cymefen.sso.model.response.CreateGroupResponse;
import com.cymefen.sso.model.response.CreateQrResponse;
import com.cymefen.sso.model.response.FriendDetailResponse;
import com.cymefen.sso.model.response.FriendInfoListResponse;
import com.cymefen.sso.model.response.GroupImgResponse;
import com.cymefen.sso.model.response.GroupInfoListResponse;
import com.cymefen.sso.model.response.GroupPersonListResponse;
import com.cymefen.sso.model.response.KeFuListResponse;
import com.cymefen.sso.model.response.MyQLListResponse;
import com.cymefen.sso.model.response.ShopListResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Declares no Content-Type header, unlike most calls here, so the JSON body goes out with
     * whatever media type the converter sets; the body holds a customer phone, a product code and
     * a guide phone.
     */
    @POST("core/api/public/U/queryQuickReport")
    Call2<QuickPhoneInfoResponse> getPhoneInfo(@Body GuickPhoneRequestObject guickPhoneRequestObject);

    /**
     * The body is a LoginRequestObject, so the JSON carries that class's fields.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("core/api/public/U/fastFormBasicInfo")
    Call2<QuickBasicInfoResponse> getInfo(@Body LoginRequestObject requestObject);

    /**
     * Saves the quick form with a QuickSaveRequestObject body; the reply is only the base result
     * bean, so success or failure is read from BaseResultServerBean alone, with no extra data.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"
    })
    @POST("/core/api/public/U/fastFormSave")
    Call2<BaseResultServerBean> postInfo(@Body QuickSaveRequestObject requestObject);

    /**
     * Same header, root-relative path and bare result as postInfo, but a different endpoint and
     * request class, so switching between the two means building the other body type, not just
     * changing the call.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"
    })
    @POST("/core/api/public/U/standardFastSave")
    Call2<BaseResultServerBean> postInfo1(@Body QuickSaveRequestObject_biaozhun requestObject);

    /**
     * 抓单联系
     * @param grabContactRequestObject
     * @return
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"
    })
    @POST("api/addCustContact.do")
    Call2<BaseResultServerBean> getGrabSheetContact(@Body GrabContactRequestObject grabContactRequestObject);
    /**
     * 抓单
     * @param grabSheetRequestObject
     * @return
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"
    })
    @POST("web/grabOrder/save.do")
    Call2<GrabSheetInfoResponse> getGrabSheet(@Body GrabSheetRequestObject grabSheetRequestObject);

    /**
     * All four values go into the URL query string rather than a JSON body; a null argument drops
     * its key, so passing orgType as null sends only ssouserLogin, deptId and orgCode.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"
    })
    @POST("web/login/updateUserShop")
    Call2<BaseResultServerBean> updateUserShop(@Query("ssouserLogin") String ssouserLogin,
                                               @Query("deptId") String deptId,
                                               @Query("orgCode") String orgCode,
                                               @Query("orgType") String orgType);

    /**
     * Returns the same ShopListResponse type as getOtherShop but narrows the query with deptId as
     * well as the login name.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"
    })
    @POST("web/login/getShopUser")
    Call2<ShopListResponse> getShopUser(@Query("ssouserLogin") String ssouserLogin,
                                        @Query("deptId") String deptId);

    /**
     * Sends only the login name as a query parameter; the reply shares its type with getShopUser,
     * so both shop lists are read the same way.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"
    })
    @POST("web/login/getOtherShop")
    Call2<ShopListResponse> getOtherShop(@Query("ssouserLogin") String ssouserLogin);

    /**
     * Plain GET with no arguments, so this declaration adds nothing user-specific to the request;
     * the reply is only the base result bean.
     */
    @GET("web/change/getQdTip")
    Call2<BaseResultServerBean> getOdTip();

    /**
     * Pairs by path with getOdTip: that one reads with GET and this one writes with POST, and no
     * body or parameter is sent from here.
     */
    @POST("web/change/saveQdTip")
    Call2<BaseResultServerBean> saveOdTip();

    /**
     * 获取桌面更多
     *
     * @param ssoUserId
     * @return
     */
    @POST("web/entrance/getMoreFunction")
    Call2<ModeladMoreFunctionModel> getHomeMoreFunctioonRequest(@Query("ssouserid") String ssoUserId,
                                                                @Query("entranceversions") String entranceVersion);

    /**
     * 保存首页常用
     *
     * @param ssoUserId
     * @param entranceIds
     * @return
     */
    @POST("web/entrance/saveMyLoveUse")
    Call2<BaseResultServerBean> saveMyLoveUse(@Query("ssouserid") String ssoUserId, @Query("entranceid") String entranceIds);

    /**
     * 生成二维码
     * @param createQrRequestObject
     * @return
     */
    @POST("miniProgram/createCode")
    Call2<CreateQrResponse> createCode(@Body CreateQrRequestObject createQrRequestObject);

    /**
     * 获取TOKEN
     * @param token
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/getToken")
    Call2<ChatTokenResponse> getChatToken(@Body ChatTokenRequestObject token);

    /**
     * 获取TOKEN
     * @param userId
     * @param source
     * @param name
     * @param portraitUri
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/getToken")
    Call2<ChatTokenResponse> getChatToken(@Query("userId") String userId,
                                          @Query("source") String source,
                                          @Query("name") String name,
                                          @Query("portraitUri") String portraitUri);

    /**
     * 获取好友列表
     * @param ssoUserId
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/getFriendInfoList")
    Call2<ContactListResponse> getContactList(@Body ContactListRequestObject ssoUserId);

    /**
     * 获取好友详情
     * @param friendInfoRequestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/checkFriendInfo")
    Call2<FriendDetailResponse> getFriendInfo(@Body FriendInfoRequestObject friendInfoRequestObject);

    /**
     * 修改好友详情
     * @param friendInfoRequestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/setFriendInfomation")
    Call2<FriendDetailResponse> setFriendInfomation(@Body FriendInfoRequestObject friendInfoRequestObject);

    /**
     * 获取同事列表
     * @param friendInfoRequestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/getColleaguelist")
    Call2<FriendInfoListResponse> getFriendInfoList(@Body FriendInfoListRequestObject friendInfoRequestObject);

    /**
     * 获取群聊列表 分页
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/getGroupChatlist")
    Call2<MyQLListResponse> getGroupChatlist(@Body MyQLListRequestObject requestObject);

    /**
     * 创建群聊
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/getCreateGroupChat")
    Call2<CreateGroupResponse> createGroup(@Body CreateGroupRequestObject requestObject);

    /**
     * 获取群聊成员列表
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/getGroupMemberList")
    Call2<GroupPersonListResponse> getGroupMemberList(@Body MyQLListRequestObject requestObject);

    /**
     * Calls the same endpoint with the same body as getGroupMemberList but returns LiveData.
     * Retrofit throws IllegalArgumentException when no registered call adapter handles a return
     * type, so this call works only if a LiveData adapter is installed. MyQLListRequestObject is
     * also the body of getGroupChatlist.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/getGroupMemberList")
    LiveData<GroupPersonListResponse> getGroupMemberListLive(@Body MyQLListRequestObject requestObject);

    /**
     * 删除群聊成员
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/deleteGroupMemberList")
    Call2<GroupInfoListResponse> deleteGroupMemberList(@Body GroupRequestObject requestObject);

    /**
     * 群变更
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/GroupChange")
    Call2<BaseResultServerBean> groupChange(@Body GroupRequestObject requestObject);

    /**
     * 删除群管理员
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/deleteGroupAdministrators")
    Call2<BaseResultServerBean> deleteGroupAdministrators(@Body GroupRequestObject requestObject);

    /**
     * 设置为管理员
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/setGroupAdministrators")
    Call2<BaseResultServerBean> setGroupAdministrators(@Body GroupRequestObject requestObject);

    /**
     * 获取群聊详情
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/checkGroupDetail")
    Call2<GroupInfoListResponse> checkGroupDetail(@Body GroupRequestObject requestObject);

    /**
     * 删除成员信息
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/deleteGroupMemberInfomation")
    Call2<BaseResultServerBean> deleteGroupMemberInfomation(@Body GroupDeleteRequestObject requestObject);

    /**
     * 添加群聊成员信息
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/addGroupMemberInfomation")
    Call2<BaseResultServerBean> addGroupMemberInfomation(@Body GroupDeleteRequestObject requestObject);

    /**
     * 解散群聊
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/dissolutionGroup")
    Call2<BaseResultServerBean> dissolutionGroup(@Body GroupDeleteRequestObject requestObject);

    /**
     * 修改个人信息
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/updatePersonalInfomation")
    Call2<BaseResultServerBean> updatePersonalInfomation(@Body GroupDeleteRequestObject requestObject);

    /**
     * 修改群聊信息
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/updateGroupInfomation")
    Call2<CreateGroupResponse> updateGroupInfomation(@Body GroupDeleteRequestObject requestObject);

    /**
     * 上传头像
     * @param requestObject
     * @return
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("im/int/uploadHeadImg")
    Call2<GroupImgResponse> uploadHeadImg(@Body GroupHeadImgRequestObject requestObject);


    /**
     * Unlike the other im/int calls, it declares no Content-Type header, so the body's media type
     * comes from the converter alone.
     */
    @POST("im/int/getCustomerServicelist")
    Call2<KeFuListResponse> getCustomerServicelist(@Body KeFuRequestObject requestObject);
}
