/*
 * Handles a tapped push notification in an almost invisible activity and sends the user to the
 * right screen. The payload JSON comes from the intent's data URI or, failing that, the
 * "JMessageExtra" extra. handleOpenClick runs once from onCreate and reads n_extras. Depending on
 * type and appid, it launches a WeChat mini program, opens NotifyWebViewActivity with a URL, opens
 * MainActivity on its message tab, or sends a logged-out user to LoginActivity. After routing, it
 * reports the open to JPush and clears the notification. isWx is set true at the end of onCreate,
 * so the first onResume that follows finishes the activity.
 */
package com.cymefen.sso.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnovia.retrofit.CustomConfig;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.activity.login.NotifyWebViewActivity;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.constant.MainConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 点击消息后用于打开消息详情的界面。
 */
public class OpenClickActivity extends Activity {

    private static final String TAG = "DMLog";

    private TextView mTextView;

    // Jpush通知数据的字段名
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    /**
     * rom_type is read as an int and narrowed to a byte, the form reportNotificationOpened takes
     * for the push platform.
     */
    private static final String KEY_WHICH_PUSH_SDK = "rom_type"; // 推送平台
    /**
     * Set true after onCreate has routed the click, whatever the outcome; onResume clears it and
     * finishes the activity.
     */
    private boolean isWx;//判断是否打开小程序成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is pinned to the top-left corner at 1x1 pixels and made non-touch-modal, so
        // it is practically invisible and touches outside it reach whatever lies behind.
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);

        // Routing runs before isWx is set, so the flag becomes true whether the payload was
        // routed, empty or unparseable.
        handleOpenClick();
        isWx = true;
    }

    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        Log.d(TAG, "OpenClickActivity，用户点击打开了通知");
            String msgContent = null;
            // The data URI has priority; the JMessageExtra extra is used only when the URI is
            // absent or empty.
            if (getIntent().getData() != null) {
                msgContent = getIntent().getData().toString();
            }

            //获取应用内消息的数据
            if (TextUtils.isEmpty(msgContent) && getIntent().getExtras() != null) {
                msgContent = getIntent().getExtras().getString("JMessageExtra");
            }
            Log.w(TAG, "msg content is " + msgContent);
            // With no payload, nothing is reported or cleared, but the activity still finishes at
            // its first onResume.
            if (TextUtils.isEmpty(msgContent)) {
                return;
            }
            //解析数据
            try {
                // Any JSON or date parse error jumps to the catch below, which skips both the open
                // report and the notification clear.
                JSONObject contentJson = new JSONObject(msgContent);
                String msgId = contentJson.optString(KEY_MSGID);//消息id
                // optInt gives 0 when rom_type is absent, and the byte cast keeps only the low 8
                // bits of larger values.
                byte useForPushSDK = (byte) contentJson.optInt(KEY_WHICH_PUSH_SDK);//rom_type
                contentJson.optString(KEY_TITLE);//标题
                contentJson.optString(KEY_CONTENT);//内容
                // optString returns "" when n_extras is absent, so such a payload skips routing
                // but is still reported and cleared below.
                String extras = contentJson.optString(KEY_EXTRAS);//额外数据
                if (!TextUtils.isEmpty(extras)) {//解析额外数据
                    JSONObject extJson = new JSONObject(extras);
                    String appid = extJson.optString("appid"); //是否是额外数据  1是
                    String url = extJson.optString("url");  //跳转url
                    String rediUrl = extJson.optString("rediUrl"); //跳转后的url
                    String type = extJson.optString("type"); //小程序的type 1 小程序 其他跳转到js
                    // type "1" is the mini-program path; it returns early, and every other type
                    // falls through to the URL routing.
                    if (type != null && type.equals("1")) {//小程序
                        String roomid = extJson.optString("roomid"); //房间id
                        extJson.optString("nickname"); //昵称
                        extJson.optString("avatar"); //头像id
                        String cPhone = extJson.optString("cPhone");
                        String home = extJson.optString("home");
                        String time = extJson.optString("time"); //创建房间时间
                        Calendar calendar = Calendar.getInstance();
                        // time must match "yyyy-MM-dd HH:mm:ss" and is read in the device's
                        // default time zone; an empty or differently shaped value throws and lands
                        // in the catch.
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
                        // Elapsed milliseconds since the room was created: created 12:00:00, now
                        // 12:00:45 gives 45000, which launches; at 12:01:10 it gives 70000, which
                        // shows the timeout toast instead.
                        long s = calendar.getTimeInMillis() - date1.getTime(); //毫秒数
                        // A non-empty ssouserid counts as logged in; a logged-out user goes to
                        // LoginActivity and the age check is not made.
                        if (!TextUtils.isEmpty(MainConstant.ssouserid)) {
                            //判断与当前时间相差是否大于60s，不符合时提示已超时
                            if (s < 60 * 1000) {
                                IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getInstance(), "YOUR_WX_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                //通话路径
                                req.path = "/pages/h5/h5" + "?r=" + roomid + "&s=" + "source" + "&cPhone=" + cPhone + "&u=" + MainConstant.ssouserLogin + "&home=" + home;
                                req.miniprogramType = CustomConfig.miniprogramType;// 可选打开 开发版，体验版和正式版
                                api.sendReq(req);

                            } else {
                                /** 调用系统自定义Toast*/
                                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AppContext.getInstance(), "已经超过一分钟了哦~", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            Intent intent1 = new Intent(OpenClickActivity.this, LoginActivity.class);
                            // NEW_TASK keeps each launch from here independent of this short-lived
                            // activity's task.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                        }
                        // This branch reports and clears by itself and returns, so the shared
                        // report below runs only once per click.
                        JPushInterface.reportNotificationOpened(this, msgId, useForPushSDK);//上报点击推送
                        clearNotificationById();//清除该条通知
                        return;
                    } else {//正常打开活动页
                        if (!TextUtils.isEmpty(url)) {//url不为空
                            //url转码
                            String newUrl = url.replace("##", "&");
                            if (TextUtils.isEmpty(MainConstant.ssouserid)) {//判断登录状态
                                //未登录的去登录
                                Intent intent1 = new Intent(OpenClickActivity.this, LoginActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            } else {
                                // Without an appid only the URL is passed; with one, the appid,
                                // the URL and rediUrl are all passed to the web view.
                                if (TextUtils.isEmpty(appid)) {//不存在则普通跳转
                                    Intent aIntent = new Intent(OpenClickActivity.this, NotifyWebViewActivity.class);
                                    aIntent.putExtra("url", newUrl);
                                    aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(aIntent);
                                } else {
                                    //跳转到二级页面
                                    if (rediUrl != null) {
                                        // rediUrl gets the same "##" to "&" replacement as url.
                                        rediUrl = rediUrl.replace("##", "&");
                                    }
                                    Intent aIntent = new Intent(OpenClickActivity.this, NotifyWebViewActivity.class);
                                    aIntent.putExtra("appid", appid);
                                    aIntent.putExtra("url", newUrl);
                                    aIntent.putExtra("rediUrl", rediUrl);
                                    aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(aIntent);
                                }
                            }
                        } else {//url为空时为特殊页
                            /*
                             * 消息中心url 1
                             */
                            if (!TextUtils.isEmpty(appid) && "1".equals(appid)) {
                                if (TextUtils.isEmpty(MainConstant.ssouserid)) {
                                    Intent intent1 = new Intent(OpenClickActivity.this, LoginActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(OpenClickActivity.this, MainActivity.class);
                                    intent1.putExtra("select", "1");
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                }

                            }
                        }
                    }
                }
                // Reached by every parsed payload except the mini-program branch, including those
                // with empty n_extras.
                JPushInterface.reportNotificationOpened(this, msgId, useForPushSDK); //上报点击推送
                clearNotificationById();//清除该条通知
            } catch (Exception e) {
                Log.w(TAG, "parse notification error");
            }

    }

    //根据id清除通知栏
    private void clearNotificationById() {
        final String JPUSH_MESSAGE_NOTIFICATION_ID_KEY = "cn.jpush.android.NOTIFICATION_ID";
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so 0 is then passed on as the
            // notification id.
            int notifyId = bundle.getInt(JPUSH_MESSAGE_NOTIFICATION_ID_KEY);
            JPushInterface.clearNotificationById(this, notifyId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Runs on the first resume after onCreate, which leaves the activity on screen only for
        // that single pass.
        if (isWx){
            isWx = false;
            finish();
        }
    }

    /**
     * Maps a rom_type code to a push platform name; 0, 7 and any code not listed keep the default
     * "jpush".
     */
    private String getPushSDKName(byte sdkType) {
        String name = "jpush";
        switch (sdkType) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                break;
        }
        return name;
    }

}
