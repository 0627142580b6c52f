/*
 * Sends the app's login, password, SMS-code, region-picker, role, post, menu and message requests
 * to the server and hands each outcome to one view. Each public method builds a string map or
 * query string from its arguments and from static session fields in MainConstant, wraps it in a
 * SimpleRequest and passes it an anonymous HttpCallBackData. Most callbacks open a progress dialog
 * in onStart and close it in onFinished. On success they either forward the raw result or first
 * parse it with fastjson into a bean. Success and failure both reach the shared
 * BaseViewLayerInterface, tagged with an int request code so the view can tell replies apart.
 */
package com.cymefen.sso.common.present;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cymefen.sso.bean.home.HomeTabListModel;
import com.cymefen.sso.bean.home.MessageListModel;
import com.cymefen.sso.bean.login.FrontRoleModel;
import com.cymefen.sso.bean.login.RegisterModel;
import com.cymefen.sso.bean.login.UserDetailsModel;
import com.cymefen.sso.bean.login.UserPostBean;
import com.cymefen.sso.bean.login.UserRuleModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.HttpCallBackData;
import com.cymefen.sso.common.http.SimpleRequest;
import com.cymefen.sso.common.widget.addressPicker.AddressModel;
import com.cymefen.sso.common.widget.addressPicker.DistrShopPickerModel;
import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one view reference and no other per-call state, so request methods do not depend on each
 * other and several may be in flight at once. Each reply carries its own request code, and the
 * view must not assume replies arrive in the order the requests were sent.
 */
public class UserInfoPresent {

    /**
     * Log tag used by the Log.i calls in sendMessageListRequest1, getUserPost and insertUserPost.
     */
    private static final String TAG = "DMLog";

    /**
     * Request codes handed to the view with each reply. All the values declared here are distinct,
     * so a view can switch on them. The home-menu request is the exception: it reports the literal
     * 10025, which is not one of these constants.
     */
    public static final int USER_BASE_INFO_LOGIN = 20000;
    public static final int USER_BASE_INFO_SECODE = 20001;
    /**
     * Reply code for checkPhoneValidateRequest, the only request in this class whose callback
     * shows no progress dialog.
     */
    public static final int USER_BASE_INFO_SECODE_CHECK = 20002;
    public static final int UPDATE_PASSWORD = 20003;

    public static final int LOGIN_BASE_CITY_AREA = 20004;
    /**
     * Shared by sendCityAreaDistrRequest and sendCityAreaDistrRequest2, so the view cannot tell a
     * paged reply from an unpaged one by this code.
     */
    public static final int LOGIN_BASE_CITY_AREA_DISTR = 20005;
    public static final int LOGIN_BASE_CITY_AREA_DISTR_SHOP = 20006;
    public static final int LOGIN_BASE_FRONT_ROLE = 20007;
    public static final int LOGIN_BASE_REGISTER_SAVE = 20008;
    public static final int USER_BASE_INFO_GRAB_SHEET = 20009;   //抢单
    public static final int USER_BASE_INFO_POST = 20010;   //用户岗位
    public static final int USER_BASE_INFO_POST_UPDATE = 20011;   //修改用户岗位
    /**
     * These codes are used only as identifiers in this class; nothing here compares their ranges
     * or does arithmetic on them.
     */
    public static final int PW_RULE = 30028;   //密码修改规则
    public static final int LOGIN_BASE_FRONT_ROLE_LIST = 30029;   //功能权限列表
    public static final int REVISE_LOGIN_PW = 30081;   //修改登录密码
    public static final int FORGET_PASSWORD_NEW = 30090;
    public static final int CHECK_USER_INFO = 40001;   //校验用户
    public static final int CHECK_USER_PW = 40003;   //校验用户密码
    public static final int UPDATE_USER_LOGIN = 40040;   //修改手机号
    public static final int REVISE_LOGIN_PW_SMS = 40043;   //修改登录密码短信
    public static final int FORGET_PW_SEND_SMS = 40063;   //忘记登录密码短信
    /**
     * The single receiver of every success and failure. It must not be null, because each callback
     * calls it without a check.
     */
    private BaseViewLayerInterface baseViewLayerInterface;

    /**
     * Binds the presenter to its view for the presenter's lifetime. Nothing here detaches the
     * view, so any callback delivered later still calls into it.
     */
    public UserInfoPresent(BaseViewLayerInterface baseViewLayerInterface) {
        this.baseViewLayerInterface = baseViewLayerInterface;
    }

    /**
     * Logs in with account and password. It adds a timestamp from DateUtils.currentStringDate and
     * the device id in MainConstant.UUid, so two calls with the same credentials send different
     * forms. On success the reply is parsed into UserDetailsModel. On failure, known network error
     * texts are replaced with fixed messages before they reach the view.
     */
    public void loginUserInfoRequest(final Context mContext, String acc, String pwd) {
        Map<String, String> map = new HashMap<>();
        // Called before the map is filled, as in the other requests that read session fields. Its
        // return value is discarded, so only its side effects matter here.
        StringUtils.getHarkLoginInformation();
        map.put("account",acc);
        map.put("password",pwd);
        map.put("timestamp", DateUtils.currentStringDate());
        // MainConstant.UUid is read at call time; whatever it holds when this line runs is what
        // the server receives as deviceid.
        map.put("deviceid", MainConstant.UUid);
        // The path is relative, so whatever base address it is resolved against lives in
        // SimpleRequest.
        SimpleRequest simpleRequest = new SimpleRequest("web/login/auth", map);
        // The anonymous callback captures mContext, which is why the parameter is final, along
        // with the outer baseViewLayerInterface. SimpleRequest calls its methods.
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                // Login passes true as the second argument. The quick-report request does the
                // same, and every other dialog in this class passes false.
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, true);
            }

            @Override
            public void onSuccess(Object result) {
                // String.valueOf turns the untyped result into text for fastjson. The view gets
                // the parsed bean, not the raw string.
                UserDetailsModel modul = JSON.parseObject(String.valueOf(result), UserDetailsModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, USER_BASE_INFO_LOGIN);
            }

            @Override
            public void onFailed(String result) {

                // The checks run in order and the first hit wins. The fragments drop their first
                // letter so that either case matches: 'Connection refused' contains 'efuse' and
                // yields the fixed server-refused text, and both 'timeout' and 'Timeout' contain
                // 'imeout'. A null result fails all three guarded checks and reaches the view as
                // null. Any other text is passed through unchanged.
                if (result != null && result.indexOf("NO address associated") != -1)
                    baseViewLayerInterface.callFailedViewLogic("网络异常", USER_BASE_INFO_LOGIN);
                else if (result != null && result.indexOf("efuse") != -1)
                    baseViewLayerInterface.callFailedViewLogic("服务器拒接访问", USER_BASE_INFO_LOGIN);
                else if (result != null && result.indexOf("imeout") != -1)
                    baseViewLayerInterface.callFailedViewLogic("服务器连接超时", USER_BASE_INFO_LOGIN);
                else
                    baseViewLayerInterface.callFailedViewLogic(result, USER_BASE_INFO_LOGIN);
            }

            // Cancellation reports nothing to the view. Closing the dialog is left to onFinished.
            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                // The dialog is closed here rather than in onSuccess and onFailed, so one call
                // covers both outcomes.
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * Asks the server to send an SMS code to the given phone. The result is forwarded unparsed, so
     * the view receives whatever object SimpleRequest delivers.
     */
    public void sendPhoneInfoRequest(final Context mContext, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        SimpleRequest simpleRequest = new SimpleRequest("web/sms/sendSms", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // Nothing here checks whether the reply means the SMS was actually sent; the view
                // has to inspect the raw result itself.
                baseViewLayerInterface.callSuccessViewLogic(result, USER_BASE_INFO_SECODE);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, USER_BASE_INFO_SECODE);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 密码规则
     *
     * @param mContext
     */
    public void sendPwRuleRequest(final Context mContext) {
        // An empty map: the request carries no form fields. The view gets the raw rules result
        // under PW_RULE and must parse it itself.
        HashMap<String, String> paramsMap = new HashMap<>();
        SimpleRequest simpleRequest = new SimpleRequest("web/login/getPasswordRules", paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, PW_RULE);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, PW_RULE);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 获取验证码    修改密码
     *
     * @param mContext
     */
    public void sendReviseLoginPwSmsRequest(final Context mContext) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The user id comes from the static MainConstant.ssouserid and is appended to the query as
        // is. If it is null, string concatenation writes the text 'null' into the query, so it has
        // to be set before this runs.
        SimpleRequest simpleRequest = new SimpleRequest("web/user/updatePwdSendSms?ssouserid=" + MainConstant.ssouserid, paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, REVISE_LOGIN_PW_SMS);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, REVISE_LOGIN_PW_SMS);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 修改密码
     *
     * @param mContext
     * @param sure     确认密码
     * @param old      原密码
     * @param code     验证码
     */
    public void sendReviseLoginPwRequest(final Context mContext, String sure, String old, String code) {
        // The user id travels in the query, while the new and old passwords go in the form as
        // ssouserPass and ssouserOldPass.
        HashMap<String, String> paramsMap = new HashMap<>();
        String URL = "web/change/update?ssouserid=" + MainConstant.ssouserid;
        paramsMap.put("ssouserPass", sure);
        paramsMap.put("ssouserOldPass", old);
        // TextUtils.isEmpty is true for null and for "", so in both cases the code field is left
        // out of the form entirely instead of being sent blank.
        if (!TextUtils.isEmpty(code))
            paramsMap.put("code", code);
        SimpleRequest simpleRequest = new SimpleRequest(URL, paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // The raw reply is forwarded under REVISE_LOGIN_PW; parsing and judging the
                // outcome are left to the view.
                baseViewLayerInterface.callSuccessViewLogic(result, REVISE_LOGIN_PW);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, REVISE_LOGIN_PW);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 获取验证码    忘记密码
     *
     * @param mContext
     * @param ssouserLogin
     */
    public void sendForgetPwSmsRequest(final Context mContext, String ssouserLogin) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The login name is appended to the query, encoded. No form fields are sent.
        SimpleRequest simpleRequest = new SimpleRequest("web/user/fogetPwdSendSms?ssouserLogin=" + Uri.encode(ssouserLogin), paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // Reported under FORGET_PW_SEND_SMS, which is distinct from REVISE_LOGIN_PW_SMS
                // even though both requests ask for an SMS code. This lets the view keep the two
                // flows apart.
                baseViewLayerInterface.callSuccessViewLogic(result, FORGET_PW_SEND_SMS);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, FORGET_PW_SEND_SMS);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 校验用户
     *
     * @param mContext
     * @param phoneNumber
     */
    public void sendCheckUserInfoRequest(final Context mContext, String phoneNumber) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Only the phone number goes through Uri.encode. For example, '+86 138' becomes
        // '%2B86%20138', so the plus sign and the space cannot split or alter the query. The user
        // id is appended unencoded, as in the other query-built requests.
        SimpleRequest simpleRequest = new SimpleRequest("web/user/checkMobile?ssouserid=" + MainConstant.ssouserid + "&mobile=" + Uri.encode(phoneNumber), paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // The raw result is forwarded under CHECK_USER_INFO; no bean is parsed here.
                baseViewLayerInterface.callSuccessViewLogic(result, CHECK_USER_INFO);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, CHECK_USER_INFO);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 修改手机号
     *
     * @param mContext
     * @param phoneNumber
     * @param code
     */
    public void sendUpdateUserLoginRequest(final Context mContext, String phoneNumber, String code) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Builds four query parameters. The login name, phone and code are each encoded, and the
        // user id is not. MainConstant.ssouserLogin is read at call time, so it must already hold
        // the current login. The form map stays empty.
        String URl = "web/user/updateUserLogin?ssouserid=" + MainConstant.ssouserid + "&ssouserLogin=" + Uri.encode(MainConstant.ssouserLogin) + "&mobile=" + Uri.encode(phoneNumber) + "&code=" + Uri.encode(code);
        SimpleRequest simpleRequest = new SimpleRequest(URl, paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // Success only forwards the raw reply. This class does not update
                // MainConstant.ssouserLogin to the new phone; that is left to whoever handles
                // UPDATE_USER_LOGIN.
                baseViewLayerInterface.callSuccessViewLogic(result, UPDATE_USER_LOGIN);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, UPDATE_USER_LOGIN);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 校验用户密码
     *
     * @param mContext
     * @param pwd
     */
    public void sendCheckUserPwRequest(final Context mContext, String pwd) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The password is sent as a form field named pwd. No user id is added here, unlike the
        // other account-change requests.
        paramsMap.put("pwd", pwd);
        SimpleRequest simpleRequest = new SimpleRequest("web/user/checkPwd", paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, CHECK_USER_PW);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, CHECK_USER_PW);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param mContext
     * @param phone
     * @param code
     */
    public void sendForgetPwNewRequest(final Context mContext, String phone, String code) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Uses the same path as sendPhonePasswordInfoRequest. This variant puts the login and SMS
        // code in the encoded query with an empty form, and it reports under FORGET_PASSWORD_NEW
        // instead of UPDATE_PASSWORD.
        SimpleRequest simpleRequest = new SimpleRequest("web/change/fogetPsd?ssouserLogin=" + Uri.encode(phone) + "&code=" + Uri.encode(code), paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, FORGET_PASSWORD_NEW);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, FORGET_PASSWORD_NEW);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 首页菜单接口
     *
     * @param mContext
     */
    public void getBottomMenu(final Context mContext) {
        // Fetches the home-screen bottom menu for the current user. The reply is parsed into
        // HomeTabListModel.
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        // Appending "" converts the value to text. Because ssouserid is put directly into a String
        // map elsewhere, it is a String, and a null value here becomes the four-letter text 'null'
        // rather than an absent field.
        map.put("ssouserid", MainConstant.ssouserid + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/frontRole/getBottomMenu", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                HomeTabListModel modul = JSON.parseObject(String.valueOf(result), HomeTabListModel.class);
                // Success and failure both use the literal 10025. It is not one of this class's
                // constants, so searching for a constant name will not find this request.
                baseViewLayerInterface.callSuccessViewLogic(modul, 10025);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, 10025);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * Checks an SMS code against a phone number. Unlike the other requests, its onStart and
     * onFinished are empty, so no progress dialog appears while it runs.
     */
    public void checkPhoneValidateRequest(final Context mContext, String phone, String strSeccode) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", strSeccode);
        SimpleRequest simpleRequest = new SimpleRequest("web/sms/validateCode", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                // The raw result is forwarded under USER_BASE_INFO_SECODE_CHECK; the view decides
                // whether the code was accepted.
                baseViewLayerInterface.callSuccessViewLogic(result, USER_BASE_INFO_SECODE_CHECK);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, USER_BASE_INFO_SECODE_CHECK);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 省接口
     *
     * @param mContext
     */
    public void sendCityAreaRequest(final Context mContext, String areaid) {
        Map<String, String> map = new HashMap<>();
        // Sent as areaParentid. The reply is parsed into AddressModel and reported under
        // LOGIN_BASE_CITY_AREA.
        map.put("areaParentid", areaid);

        SimpleRequest simpleRequest = new SimpleRequest("web/area/getAreaByParam", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                AddressModel modul = JSON.parseObject(String.valueOf(result), AddressModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, LOGIN_BASE_CITY_AREA);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, LOGIN_BASE_CITY_AREA);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 区接口
     *
     * @param mContext
     */
    public void sendCityAreaDistrRequest(final Context mContext, String areaid, String distrName) {
        Map<String, String> map = new HashMap<>();
        map.put("areaid", areaid);
        // pageId is fixed at "0" and no pageNum is sent, so every call of this form asks for the
        // same page. sendCityAreaDistrRequest2 is the variant that sends both values.
        map.put("pageId", "0");
        map.put("distrName", distrName);

        SimpleRequest simpleRequest = new SimpleRequest("web/area/getDistrByParam", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // Parsed into DistrShopPickerModel, the same bean the paged district request and
                // the shop request use.
                DistrShopPickerModel modul = JSON.parseObject(String.valueOf(result), DistrShopPickerModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, LOGIN_BASE_CITY_AREA_DISTR);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, LOGIN_BASE_CITY_AREA_DISTR);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 区接口  分页
     *
     * @param mContext
     */
    public void sendCityAreaDistrRequest2(final Context mContext, int pageId, int pageNum, String areaid, String distrName) {
        Map<String, String> map = new HashMap<>();
        // The ints are turned into strings by concatenation; for example, pageId 2 and pageNum 20
        // become "2" and "20". No range check is made, so negative values are sent as they are.
        map.put("pageId", pageId + "");
        map.put("pageNum", pageNum + "");
        map.put("areaid", areaid);
        map.put("distrName", distrName);

        SimpleRequest simpleRequest = new SimpleRequest("web/area/getDistrByParam", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                DistrShopPickerModel modul = JSON.parseObject(String.valueOf(result), DistrShopPickerModel.class);
                // Uses the same bean and the same code as the unpaged request, so the view handles
                // both replies alike.
                baseViewLayerInterface.callSuccessViewLogic(modul, LOGIN_BASE_CITY_AREA_DISTR);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, LOGIN_BASE_CITY_AREA_DISTR);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }


    /**
     * 网点接口
     *
     * @param mContext
     */
    public void sendCityAreaDistrShopRequest(final Context mContext, String distrid) {
        Map<String, String> map = new HashMap<>();
        // The district id is the only parameter. The reply uses the same DistrShopPickerModel bean
        // as the district lists but reports under LOGIN_BASE_CITY_AREA_DISTR_SHOP.
        map.put("distrid", distrid);
        SimpleRequest simpleRequest = new SimpleRequest("web/area/getShopByParam", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                DistrShopPickerModel modul = JSON.parseObject(String.valueOf(result), DistrShopPickerModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, LOGIN_BASE_CITY_AREA_DISTR_SHOP);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, LOGIN_BASE_CITY_AREA_DISTR_SHOP);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 获取功能权限
     *
     * @param mContext
     */
    public void sendFrontRoleRequest(final Context mContext) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Sent with no fields, so the reply cannot depend on anything this method passes. It is
        // parsed into FrontRoleModel.
        SimpleRequest simpleRequest = new SimpleRequest("web/frontRole/getFrontRole", paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                FrontRoleModel modul = JSON.parseObject(String.valueOf(result), FrontRoleModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, LOGIN_BASE_FRONT_ROLE);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, LOGIN_BASE_FRONT_ROLE);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 获取功能权限列表
     *
     * @param mContext
     */
    public void sendFrontRoleListRequest(final Context mContext) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Shaped like sendFrontRoleRequest, but it parses into UserRuleModel and reports
        // LOGIN_BASE_FRONT_ROLE_LIST. The two replies therefore reach the view with different
        // codes and bean types.
        SimpleRequest simpleRequest = new SimpleRequest("web/frontRole/getFrontRoleList", paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                UserRuleModel modul = JSON.parseObject(String.valueOf(result), UserRuleModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, LOGIN_BASE_FRONT_ROLE_LIST);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, LOGIN_BASE_FRONT_ROLE_LIST);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 注册提交
     *
     * @param mContext
     */
    public void sendRegisterRequest(final Context mContext,
                                    String ssouserLogin,
                                    String ssouserPass,
                                    String ssouserName,
                                    String distrid,
                                    String branchshopid,
                                    String frontroleids, String postid) {
        // All seven arguments go in as form fields with no checks here. HashMap accepts null
        // values, so a null argument is stored as a null entry, and how it is sent depends on
        // SimpleRequest.
        Map<String, String> map = new HashMap<>();
        map.put("ssouserLogin", ssouserLogin);
        map.put("ssouserPass", ssouserPass);
        map.put("ssouserName", ssouserName);
        map.put("distrid", distrid);
        map.put("branchshopid", branchshopid);
        map.put("frontroleids", frontroleids);
        map.put("postid", postid);
        SimpleRequest simpleRequest = new SimpleRequest("web/change/insert", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // The reply is parsed into RegisterModel before it reaches the view.
                RegisterModel modul = JSON.parseObject(String.valueOf(result), RegisterModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, LOGIN_BASE_REGISTER_SAVE);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, LOGIN_BASE_REGISTER_SAVE);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    public void sendPhonePasswordInfoRequest(final Context mContext, String phone, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("ssouserLogin", phone);
        map.put("ssouserPass", pwd);

        // Sends the login and the new password as form fields to the same path that
        // sendForgetPwNewRequest uses with query parameters. The raw reply goes to the view under
        // UPDATE_PASSWORD.
        SimpleRequest simpleRequest = new SimpleRequest("web/change/fogetPsd", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, UPDATE_PASSWORD);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, UPDATE_PASSWORD);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }


    /**
     * Fetches basic info for a quick form using the session fields ssouserid, orgcode and orgType,
     * each converted with + "". A null reference field therefore becomes the text 'null'.
     */
    public void quickReportInfoRequest(final Context mContext, String acc) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("user", MainConstant.ssouserid + "");
        map.put("branchCode", MainConstant.orgcode + "");
        map.put("orgType", MainConstant.orgType + "");
        SimpleRequest simpleRequest = new SimpleRequest("api/fastFormBasicInfo", map);
        // Sent through sendRequestCRM rather than sendRequest, so it takes a different sending
        // path inside SimpleRequest from every other request in this class.
        simpleRequest.sendRequestCRM(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, true);
            }

            @Override
            public void onSuccess(Object result) {

                // Parsed as UserDetailsModel and reported with USER_BASE_INFO_LOGIN, the login
                // code. A view that also runs login cannot tell the two replies apart by code.
                UserDetailsModel modul = JSON.parseObject(String.valueOf(result), UserDetailsModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, USER_BASE_INFO_LOGIN);
            }

            @Override
            public void onFailed(String result) {

                // Uses the same failure mapping as the login request: the first matching fragment
                // wins, and a null result passes through as null.
                if (result != null && result.indexOf("NO address associated") != -1)
                    baseViewLayerInterface.callFailedViewLogic("网络异常", USER_BASE_INFO_LOGIN);
                else if (result != null && result.indexOf("efuse") != -1)
                    baseViewLayerInterface.callFailedViewLogic("服务器拒接访问", USER_BASE_INFO_LOGIN);
                else if (result != null && result.indexOf("imeout") != -1)
                    baseViewLayerInterface.callFailedViewLogic("服务器连接超时", USER_BASE_INFO_LOGIN);
                else
                    baseViewLayerInterface.callFailedViewLogic(result, USER_BASE_INFO_LOGIN);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });

    }

    /**
     * 获取推送消息
     *
     * @param mContext
     */
    public void sendMessageListRequest1(final Context mContext, int pageId, int pageNum) {
        // Logs under TAG before the request is built, so the log line appears even if building or
        // sending fails.
        Log.i(TAG, "MessageTimeThread:抢单列表请求");
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        // Put directly, without + "", so a null ssouserid is stored as a null map entry here
        // rather than as the text 'null'.
        map.put("ssouserid", MainConstant.ssouserid);
        map.put("pageId", pageId + "");
        map.put("pageNum", pageNum + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/message/getByParam", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // Parsed into MessageListModel and reported under USER_BASE_INFO_GRAB_SHEET.
                // Paging uses the pageId and pageNum strings built above, in the same way as the
                // paged district request.
                MessageListModel modul = JSON.parseObject(String.valueOf(result), MessageListModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, USER_BASE_INFO_GRAB_SHEET);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, USER_BASE_INFO_GRAB_SHEET);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 获取  用户岗位
     *
     * @param mContext
     */
    public void getUserPost(final Context mContext) {
        Log.i(TAG, "获取用户岗位列表");
        HashMap<String, String> paramsMap = new HashMap<>();
        // Sent with no form fields. The reply is parsed into UserPostBean and reported under
        // USER_BASE_INFO_POST.
        SimpleRequest simpleRequest = new SimpleRequest("web/post/getPost", paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {

                UserPostBean modul = JSON.parseObject(String.valueOf(result), UserPostBean.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, USER_BASE_INFO_POST);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, USER_BASE_INFO_POST);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }


    /**
     * 修改  用户岗位
     *
     * @param mContext
     */
    public void insertUserPost(final Context mContext, String postid) {
        Log.i(TAG, "更改用户岗位信息");
        Map<String, String> paramsMap = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        // Saves the chosen post for the current user, with ssouserid taken from MainConstant and
        // postid from the caller. The raw result is reported under USER_BASE_INFO_POST_UPDATE,
        // distinct from getUserPost's USER_BASE_INFO_POST, so a list reply and a save reply can be
        // told apart.
        paramsMap.put("ssouserid", MainConstant.ssouserid);
        paramsMap.put("postid", postid);
        SimpleRequest simpleRequest = new SimpleRequest("web/post/saveUserPost", paramsMap);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, USER_BASE_INFO_POST_UPDATE);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(result, USER_BASE_INFO_POST_UPDATE);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }
}
