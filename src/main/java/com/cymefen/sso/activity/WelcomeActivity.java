/*
 * Runs the splash screen that decides where the app goes at launch. It restores saved session
 * values from Hawk into MainConstant, clears caches, waits for the update check and asks for
 * privacy consent once. It then either logs in again with stored credentials, shows an
 * advertisement carousel or opens a login screen. Server replies arrive through
 * callSuccessViewLogic and callFailedViewLogic keyed by tag (20000 credential login, 10025 bottom
 * menu, 100011 advertisements), and each reply starts the next request or a navigation. A
 * logged-in user then gets a chat token, connects the IM session in connectRY, has the profile
 * written back to Hawk and lands in MainActivity or back in LoginActivity.
 */
package com.cymefen.sso.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.api.utils.JCollectionAuth;

import com.luck.picture.lib.tools.SPUtils;
import com.mob.MobSDK;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;
import com.orhanobut.hawk.Hawk;
import com.tencent.smtt.sdk.QbSdk;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.model.UserCacheInfo;
import com.cymefen.sso.activity.chat.sp.UserCache;
import com.cymefen.sso.activity.chat.utils.ResultCallback;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.activity.login.LoginValidateActivity;
import com.cymefen.sso.activity.login.PrivacyPolicyDialogFragment;
import com.cymefen.sso.activity.login.ReviseLoginPwActivity;
import com.cymefen.sso.activity.login.ViwepagerCarouselActivity;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.bean.home.HomeAdvertisementModel;
import com.cymefen.sso.bean.home.HomeTabListModel;
import com.cymefen.sso.bean.login.UserDetailsBean;
import com.cymefen.sso.bean.login.UserDetailsModel;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.AppManager;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.QuickBasicInfoResponse;
import com.cymefen.sso.model.request.ChatTokenRequestObject;
import com.cymefen.sso.model.response.ChatTokenResponse;
import com.cymefen.sso.utils.CrashUtils;
import com.cymefen.sso.utils.DataCleanManager;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.MethodsCompat;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UpdateManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends IBaseActivity implements BaseViewLayerInterface, PrivacyPolicyDialogFragment.PrivacyPolicyDialogListener {

    /**
     * isLogin becomes true only when the login reply carries a non-empty ssouserid, and
     * loginIntent uses it to choose between the chat-token step and a login screen. isSelect, read
     * from "select_record" with a default of true, permits the automatic login and is cleared when
     * the bundled version changes.
     */
    private boolean isLogin, isSelect;
    /**
     * The credentials saved under "login_phone" and "login_password", reused for the automatic
     * login, the chat token request, the user cache and the argument passed to openDb.
     */
    private String phone;
    private String password;
    /**
     * token, userId and reportUrl hold the chat session values stored by an earlier run; onCreate
     * copies them into MainConstant only when a token was saved.
     */
    private String token;
    private String reportUrl;
    private String userId;
    /**
     * Set to 1 when the update check reports isFocus false, then to 3 when the privacy dialog
     * still has to be shown.
     */
    private int type;
    private UserInfoPresent userInfoPresent;
    private HomePresent homePresent;
    private int number;
    /**
     * oldVersion is the version last stored under "old_version", or 4 when none was saved.
     * curVersion is the number on the first line of the bundled ainstall.txt asset, and a
     * difference between the two marks a changed install.
     */
    private int oldVersion;
    private int curVersion;
    /**
     * Read from "is_first" with a default of 0 and reset to 0 on a version change; only the value
     * 1 sends login and the bottom-menu reply to loginIntent instead of the advertisement request.
     */
    private int isFirst;
    /**
     * Replaced by a new instance built on the application context when the IM connection succeeds.
     */
    private UserCache userCache;
    /**
     * Key in the picture-library SharedPreferences that records consent. onCreate reads it with a
     * default of false to decide whether to show the dialog, and agreePolicy sets it to true.
     */
    public static String AGREE_PRIVACY_POLICY_DIALOG_KEY = "agree_privacy_policy_dialog_key_new";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Hawk has to be initialised before the reads below, since every saved session value comes
        // from it.
        Hawk.init(getApplicationContext()).build();

        MainConstant.grabInfo = (QuickBasicInfoResponse) Hawk.get("grabinfo");
        // The default of 4 means a first run whose asset holds any other number is treated as a
        // version change by isImportVersion.
        oldVersion = (int) Hawk.get("old_version", 4);
        isSelect = Hawk.get("select_record", true);
        isFirst = (int) Hawk.get("is_first", 0);
        phone = (String) Hawk.get("login_phone");
        password = (String) Hawk.get("login_password");
        token = Hawk.get("ryouserToken");
        userId = Hawk.get("ryouserLogin");
        reportUrl = Hawk.get("reportUrl");
        RetrofitFactory.setImRetrofit("http://u.server.example/");
        // Clears the cache directories on every launch, before any other startup work; failures
        // are only printed.
        myclearaAppCache();
        userCache = new UserCache(this);
        // Keeps one device UUID across launches: a new one is generated and stored only when none
        // was saved.
        MainConstant.UUid = Hawk.get("UUID");
        if (TextUtils.isEmpty(MainConstant.UUid)) {
            MainConstant.UUid = StringUtils.getUUID();
            Hawk.put("UUID", MainConstant.UUid);
        }
        // A saved token means an earlier chat session, so its token, login id and report address
        // are copied into MainConstant for later code and written back to Hawk unchanged.
        if (!TextUtils.isEmpty(token)) {
            MainConstant.ryouserToken = token;
            MainConstant.ryouserLogin = userId;
            MainConstant.reportUrl = reportUrl;
            Hawk.put("ryouserLogin", MainConstant.ryouserLogin);
            Hawk.put("ryouserToken", MainConstant.ryouserToken);
            Hawk.put("reportUrl", MainConstant.reportUrl);
        }
        // Returning here skips the layout and the update check, so no second splash flow starts on
        // top of the task that already exists.
        if (!isTaskRoot()) {
            //不是任务栈根部且由启动器进入时直接结束
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Hides the system bars before the layout is set so the splash fills the screen.
        hideBottomUIMenu();
        setContentView(R.layout.activity_welcome);
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        // The rest of startup waits on this check: only the callback below, when it reports
        // isFocus false, moves on to the privacy dialog or initUI.
        UpdateManager updateManager = new UpdateManager(mContext, mActivity);
        updateManager.checkUpdate(false);
        updateManager.setFirst(true);
        updateManager.setUpdateInterface(new UpdateInterface() {
            @Override
            public void isFocus(boolean isFocus) {
                if (!isFocus) {
                    type = 1;
                    // Consent is asked for until it is stored; once the key is true, later
                    // launches go straight to initUI.
                    if (!SPUtils.getPictureSpUtils().getBoolean(AGREE_PRIVACY_POLICY_DIALOG_KEY, false)) {
                        type = 3;
                        showPrivacyPolicyDialog();
                    } else {
                        initUI();
                    }
                }
            }
        });
    }

    //show dialog
    private void showPrivacyPolicyDialog() {
        // This activity is passed as the listener, so the dialog's answer comes back through
        // onAgreePrivacyPolicy or onDisagreePrivacyPolicy.
        PrivacyPolicyDialogFragment privacyPolicyDialogFragment = PrivacyPolicyDialogFragment.newInstance(this);
        privacyPolicyDialogFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * 通过文件流判断读取文件的编码格式
     *
     * @param in 文件输入流
     * @return 文件编码格式
     */
    public String getCode(InputStream in) {
        // 默认编码格式
        String defaultCode = "GBK";
        // 读取
        BufferedInputStream bis = new BufferedInputStream(in);
        // Reads the first two bytes as one big-endian number and compares it with byte-order-mark
        // prefixes, otherwise keeping GBK. For bytes 0xEF and 0xBB, (0xEF << 8) + 0xBB gives
        // 0xEFBB and "UTF-8". An empty stream reads -1 twice, giving -257, which matches no case
        // and keeps GBK.
        int p;
        try {
            // 读取文件固定部分
            p = (bis.read() << 8) + bis.read();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // 设置编码方式
        switch (p) {
            case 0xefbb:
                defaultCode = "UTF-8";
                break;
            case 0xfffe:
                defaultCode = "Unicode";
                break;
            case 0xfeff:
                defaultCode = "UTF-16BE";
                break;
        }
        // 关闭文件流
        try {
            // The caller's stream is closed here, so callers must open the file again to read its
            // text. An IOException while reading or closing returns null instead of a charset
            // name.
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return defaultCode;
    }

    /**
     * Clears the internal cache, the directory returned by MethodsCompat.getExternalCacheDir when
     * the SDK level is at least 8, and the external cache. An exception stops the remaining steps
     * and is only printed.
     */
    public void myclearaAppCache() {
        try {
            DataCleanManager.cleanInternalCache(this);
            if (isMethodsCompat(8)) {
                DataCleanManager.cleanCustomCache(MethodsCompat.getExternalCacheDir(this).getPath());
            }
            DataCleanManager.cleanExternalCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the device's SDK_INT is at least VersionCode; with 8, any device at level 8 or
     * above passes.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    /**
     * Reached only after the update check and privacy consent. Both branches read the bundled
     * version before login, so isSelect and isFirst already reflect a changed install when login
     * chooses its route.
     */
    public void initUI() {
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission();
        } else {
            isImportVersion();
            login();
        }
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From API 19, sticky immersive mode hides both the navigation and status bars; a
            // swipe shows them only briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Only the superclass is called; the splash has no work to redo on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The list starts empty and nothing is added to it, so the size test holds: a StrictMode VM
     * policy is set and the version check and login run at once.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (lackedPermission.size() == 0) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= 18) {
                builder.detectFileUriExposure();
            }
            isImportVersion();
            login();
        } else {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }


    /**
     * Returns false at the first denied result and true otherwise, so an empty result array counts
     * as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取版本號
     */
    private void isImportVersion() {
        // On a version difference it stores the new version, resets "is_first" to 0 and clears
        // isSelect for this launch, so login skips the automatic credential login. Example: stored
        // 4 and an asset line of "5" give curVersion 5, old_version becomes 5 and the user is not
        // logged in automatically.
        AssetManager am = WelcomeActivity.this.getAssets();
        try {
            // getCode closes the stream it receives, so the asset is opened a second time for the
            // real read with the detected encoding.
            String encoding = getCode(am.open("ainstall.txt"));
            InputStream inputStream = am.open("ainstall.txt");
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, encoding));
            String line = bf.readLine();
            bf.close();
            curVersion = Integer.valueOf(line);
            if (oldVersion != Integer.valueOf(line)) {
                oldVersion = curVersion;
                Hawk.put("is_first", 0);
                Hawk.put("old_version", curVersion);
                isFirst = 0;
                isSelect = false;
            }
            LogUtil.d(isFirst + "===isImportVersion当前版本===" + line);
        } catch (IOException e) {
            LogUtil.d("isImportVersion-没有文件存在，不是第一次");
            e.printStackTrace();
        }
    }

    /**
     * 获取版本號
     */
    private int getCurVersion() {
        // Reads the same asset as isImportVersion but changes no stored flags. It returns 2 when
        // the asset cannot be opened or read, and each call reopens the file.
        AssetManager am = WelcomeActivity.this.getAssets();
        try {
            String encoding = getCode(am.open("ainstall.txt"));
            InputStream inputStream = am.open("ainstall.txt");
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, encoding));
            String line = bf.readLine();
            bf.close();
            curVersion = Integer.valueOf(line);
            LogUtil.d(isFirst + "=-==当前版本号===" + line);
        } catch (IOException e) {
            LogUtil.d("没有文件存在，不是第一次");
            e.printStackTrace();
            return 2;
        }
        return curVersion;
    }

    /**
     * There are three routes. Saved credentials with isSelect true send a login request whose
     * reply comes back under tag 20000. Otherwise isFirst equal to 1 goes straight to loginIntent,
     * and any other value stores the current version and requests advertisements, answered under
     * tag 100011.
     */
    public void login() {
        if (isSelect && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            if (userInfoPresent == null) {
                userInfoPresent = new UserInfoPresent(this);
            }
            userInfoPresent.loginUserInfoRequest(this, phone, password);
        } else {
            if (isFirst == 1) {
                loginIntent();
            } else {
                // getCurVersion runs twice here and reads the asset each time; the stored version
                // is rewritten only when it differs.
                if (oldVersion != getCurVersion()) {
                    Hawk.put("old_version", getCurVersion());
                }
                homePresent.sendHomeAdvertisementRequest(this, "2");
            }
        }
    }

    /**
     * After 1.5 seconds on a Timer thread, a logged-in user moves on to the chat token step.
     * Anyone else goes to LoginValidateActivity with the saved phone when MainConstant.isLogin is
     * false, or to LoginActivity when it is true, and the splash finishes in both of those cases.
     */
    public void loginIntent() {
        new Timer().schedule(new TimerTask() {
            public void run() {
                if (isLogin) {
                    goMain();
                } else {
                    if (!MainConstant.isLogin) {
                        Intent intent = new Intent(WelcomeActivity.this, LoginValidateActivity.class);
                        // The empty default and the "" prefix make the extra an empty string when
                        // no phone was saved.
                        intent.putExtra("phone", "" + Hawk.get("login_phone", ""));
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, 1500);
        new AvcConfigurationBox();
    }

    /**
     * The Timer callback runs off the main thread, so the token request and its callback are
     * started on the UI thread instead.
     */
    private void goMain() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getRYToken();
            }
        });
    }

    /**
     * The login flow continues whatever the grant results are; requestCode and permissions are not
     * checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        login();
    }

    /**
     * Connects the IM session with the chat token held in MainConstant. Success and every failure
     * code all save the session fields to Hawk, call openDb with the phone and then route the
     * user, so a failed IM connection does not block entry to the app.
     */
    private void connectRY() {
        imManager.connectIM(MainConstant.ryouserToken, true, new ResultCallback<String>() {

            @Override
            public void onSuccess(String userId) {
                Log.d("DMLog", "--onSuccess" + userId);
                // Only on success is the user cache rewritten with the returned user id and the
                // grabinfo entry read in onCreate removed.
                userCache = new UserCache(getApplicationContext());
                userCache.saveUserCache(new UserCacheInfo(userId, MainConstant.ryouserToken, phone, password, ""));
                try {
                    Hawk.put("login_phone", phone);
                    Hawk.put("login_password", password);
                    Hawk.put("ssouserid", MainConstant.ssouserid);
                    Hawk.put("ssouserName", MainConstant.ssouserName);
                    Hawk.put("crmOrgType", MainConstant.crmOrgType);
                    Hawk.put("distrid", MainConstant.distrid);
                    Hawk.put("branchshopid", MainConstant.branchshopid);
                    Hawk.put("branchshopName", MainConstant.branchshopName);
                    Hawk.put("frontcards", MainConstant.frontcards);
                    Hawk.put("ryouserLogin", MainConstant.ryouserLogin);
                    Hawk.put("ryouserToken", MainConstant.ryouserToken);
                    Hawk.put("ssouserUrl", MainConstant.ssouserUrl);
                    Hawk.put("roles", MainConstant.roles);
                    Hawk.put("postid", MainConstant.postid);
                    Hawk.put("postName", MainConstant.postName);
                    Hawk.put("deptId", MainConstant.deptId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DbManager.getInstance(WelcomeActivity.this).openDb(phone);
                Hawk.delete("grabinfo");

                // When orgType is present and not "4", the user must have a post: a null post id,
                // or a null or blank post name, leads back to login through quickToLogin, and
                // otherwise MainActivity opens. A null orgType or "4" opens MainActivity directly.
                if (MainConstant.orgType != null && !MainConstant.orgType.trim().equals("4")) {
                    if (MainConstant.postName == null
                            || MainConstant.postid == null
                            || MainConstant.postName.trim().equals("")) {
                        quickToLogin();
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Error code 1 and every other code take the same steps, saving the same Hawk
                // fields and choosing the screen by the same orgType and post rules as onSuccess.
                if (errorCode == 1) {
                    try {
                        Hawk.put("login_phone", phone);
                        Hawk.put("login_password", password);
                        Hawk.put("ssouserid", MainConstant.ssouserid);
                        Hawk.put("ssouserName", MainConstant.ssouserName);
                        Hawk.put("crmOrgType", MainConstant.crmOrgType);
                        Hawk.put("distrid", MainConstant.distrid);
                        Hawk.put("branchshopid", MainConstant.branchshopid);
                        Hawk.put("branchshopName", MainConstant.branchshopName);
                        Hawk.put("frontcards", MainConstant.frontcards);
                        Hawk.put("ryouserLogin", MainConstant.ryouserLogin);
                        Hawk.put("ryouserToken", MainConstant.ryouserToken);
                        Hawk.put("ssouserUrl", MainConstant.ssouserUrl);
                        Hawk.put("roles", MainConstant.roles);
                        Hawk.put("postid", MainConstant.postid);
                        Hawk.put("postName", MainConstant.postName);
                        Hawk.put("deptId", MainConstant.deptId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DbManager.getInstance(WelcomeActivity.this).openDb(phone);

                    if (MainConstant.orgType != null && !MainConstant.orgType.trim().equals("4")) {
                        if (MainConstant.postName == null
                                || MainConstant.postid == null
                                || MainConstant.postName.trim().equals("")) {
                            quickToLogin();
                        } else {
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    try {
                        Hawk.put("login_phone", phone);
                        Hawk.put("login_password", password);
                        Hawk.put("ssouserid", MainConstant.ssouserid);
                        Hawk.put("ssouserName", MainConstant.ssouserName);
                        Hawk.put("crmOrgType", MainConstant.crmOrgType);
                        Hawk.put("distrid", MainConstant.distrid);
                        Hawk.put("branchshopid", MainConstant.branchshopid);
                        Hawk.put("branchshopName", MainConstant.branchshopName);
                        Hawk.put("frontcards", MainConstant.frontcards);
                        Hawk.put("ryouserLogin", MainConstant.ryouserLogin);
                        Hawk.put("ryouserToken", MainConstant.ryouserToken);
                        Hawk.put("ssouserUrl", MainConstant.ssouserUrl);
                        Hawk.put("roles", MainConstant.roles);
                        Hawk.put("postid", MainConstant.postid);
                        Hawk.put("deptId", MainConstant.deptId);
                        Hawk.put("postName", MainConstant.postName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DbManager.getInstance(WelcomeActivity.this).openDb(phone);
                    if (MainConstant.orgType != null && !MainConstant.orgType.trim().equals("4")) {
                        if (MainConstant.postName == null
                                || MainConstant.postid == null
                                || MainConstant.postName.trim().equals("")) {
                            quickToLogin();
                        } else {
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    // 用户获取token
    private void getRYToken() {
        // Requests a chat token with the saved phone as member id and MainConstant.ssouserName as
        // the name; appending "" turns a null name into the text "null".
        ChatTokenRequestObject object = new ChatTokenRequestObject();
        object.setName(MainConstant.ssouserName + "");
        object.setMemberId(phone);
        object.setPortraitUri("http://u.server.example/member/images/a3affff7-44ab-45c3-b4cb-8215b83d0206.png");
        object.setSource("1");
        ApiService apiService = RetrofitFactory.create("https://u.server.example/", ApiService.class);
        apiService.getChatToken(object).enqueue(hashCode(), new AnimCallback<ChatTokenResponse>(this, true) {
            @Override
            public void onSuccess(Call2<ChatTokenResponse> call2, ChatTokenResponse tokenResponseResponse) {
                // The returned member id and token replace the values restored at startup before
                // connectRY reads them.
                MainConstant.ryouserLogin = tokenResponseResponse.getMemberId();
                MainConstant.ryouserToken = tokenResponseResponse.getToken();
                connectRY();
            }

            @Override
            public void onError(Call2<ChatTokenResponse> call2, HttpError e) {
                // An error with an empty message returns without navigating, so the splash stays
                // on screen. Any other error still saves the session and routes the user by the
                // same orgType and post rules.
                if (TextUtils.isEmpty(e.msg)) {
                    return;
                }
                try {
                    Hawk.put("login_phone", phone);
                    Hawk.put("login_password", password);
                    Hawk.put("ssouserid", MainConstant.ssouserid);
                    Hawk.put("ssouserName", MainConstant.ssouserName);
                    Hawk.put("crmOrgType", MainConstant.crmOrgType);
                    Hawk.put("distrid", MainConstant.distrid);
                    Hawk.put("branchshopid", MainConstant.branchshopid);
                    Hawk.put("branchshopName", MainConstant.branchshopName);
                    Hawk.put("frontcards", MainConstant.frontcards);
                    Hawk.put("ryouserLogin", MainConstant.ryouserLogin);
                    Hawk.put("ryouserToken", MainConstant.ryouserToken);
                    Hawk.put("ssouserUrl", MainConstant.ssouserUrl);
                    Hawk.put("roles", MainConstant.roles);
                    Hawk.put("postid", MainConstant.postid);
                    Hawk.put("deptId", MainConstant.deptId);
                    Hawk.put("postName", MainConstant.postName);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                DbManager.getInstance(WelcomeActivity.this).openDb(phone);
                if (MainConstant.orgType != null && !MainConstant.orgType.trim().equals("4")) {
                    if (MainConstant.postName == null
                            || MainConstant.postid == null
                            || MainConstant.postName.trim().equals("")) {
                        quickToLogin();
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 快速登录
     */
    private void quickToLogin() {
        // Closes the database opened for this user, opens LoginActivity and calls AppManager's
        // finishOutOfActivity before finishing this activity.
        DbManager.getInstance(WelcomeActivity.this).closeDb();
        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        AppManager.getInstance().finishOutOfActivity();
        finish();
    }

    @Override
    public void callSuccessViewLogic(Object obj, int code, int tag) {

    }

    @Override
    public void callSuccessViewLogic(Object obj, int tag) {
        // Tag 100011 is the advertisement reply. A non-empty list, kept in MainConstant, opens
        // ViwepagerCarouselActivity after 1.5 seconds; a null or empty list goes to loginIntent.
        if (tag == 100011) {
            MainConstant.welcomeInfoBeanList = ((HomeAdvertisementModel) obj).getData();
            if (MainConstant.welcomeInfoBeanList != null && MainConstant.welcomeInfoBeanList.size() > 0) {
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        Intent intent = new Intent(WelcomeActivity.this, ViwepagerCarouselActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1500);
            } else {
                //跳轉登錄界面
                loginIntent();
            }
        } else if (tag == 20000) {
            // Tag 20000 is the credential login reply. isLogin starts false and
            // MainConstant.isLogin is set true, so a reply without a user id still makes
            // loginIntent open LoginActivity rather than LoginValidateActivity.
            isLogin = false;
            MainConstant.isLogin = true;
            UserDetailsBean data = ((UserDetailsModel) obj).getData();
            if (data != null) {
                MainConstant.ssouserid = data.getSsouserid();
                // A user with no login name and resetPwd equal to 1 must change the password
                // first. ReviseLoginPwActivity opens with fromType 1, and the method returns
                // before the bottom-menu request, leaving this activity open.
                if (TextUtils.isEmpty(data.getSsouserLogin()) && data.getResetPwd() == 1) {
                    Intent intent = new Intent(WelcomeActivity.this, ReviseLoginPwActivity.class);
                    intent.putExtra("fromType", 1);
                    startActivity(intent);
                    return;
                }
                MainConstant.ssouserpic = data.getSsouserpic();
                MainConstant.reportUrl = data.getReportUrl();
                MainConstant.orgType = data.getOrgType();
                MainConstant.orgcode = data.getBrachcode();
                MainConstant.resetPwd = data.getResetPwd();
                MainConstant.userType = data.getUserType();
                // Only a non-empty ssouserid marks the login as successful and copies the full
                // profile into MainConstant and Hawk. The password saved is the locally stored
                // one, not a value from the reply.
                if (!TextUtils.isEmpty(MainConstant.ssouserid)) {
                    isLogin = true;
                    MainConstant.crmOrgType = data.getCrmOrgType();
                    MainConstant.ssouserLogin = data.getSsouserLogin();
                    MainConstant.ssouserPass = password;
                    MainConstant.mobile = data.getMobile();
                    MainConstant.ssouserName = data.getSsouserName();
                    MainConstant.distrid = data.getDistrid();
                    MainConstant.branchshopid = data.getBranchshopid();
                    MainConstant.branchshopName = data.getBranchshopname();
                    MainConstant.roles = data.getRoles();
                    MainConstant.frontcards = data.getFrontcards();
                    MainConstant.ssouserUrl = data.getSsouserpic();
                    MainConstant.postid = data.getPostid();
                    MainConstant.postName = data.getPostName();
                    MainConstant.deptId = data.getDeptId();
                    // An empty avatar address falls back to a default head image.
                    if (TextUtils.isEmpty(MainConstant.ssouserUrl)) {
                        MainConstant.ssouserUrl = "http://u.server.example/member/head.png";
                    }
                    try {
                        Hawk.put("ssouserLogin", data.getSsouserLogin());
                        MainConstant.ssouserLogin = data.getSsouserLogin();
                        Hawk.put("login_phone", phone);
                        Hawk.put("login_password", password);
                        Hawk.put("ssouserid", MainConstant.ssouserid);
                        Hawk.put("ssouserpic", data.getSsouserpic());
                        Hawk.put("reportUrl", data.getReportUrl());
                        Hawk.put("orgType", data.getOrgType());
                        Hawk.put("orgcode", data.getBrachcode());
                        Hawk.put("ssouserName", MainConstant.ssouserName);
                        Hawk.put("crmOrgType", MainConstant.crmOrgType);
                        Hawk.put("distrid", MainConstant.distrid);
                        Hawk.put("branchshopid", MainConstant.branchshopid);
                        Hawk.put("branchshopName", MainConstant.branchshopName);
                        Hawk.put("frontcards", MainConstant.frontcards);
                        // The chat login and token written here are those restored in onCreate or
                        // left by an earlier session; getRYToken replaces them later.
                        Hawk.put("ryouserLogin", MainConstant.ryouserLogin);
                        Hawk.put("ryouserToken", MainConstant.ryouserToken);
                        Hawk.put("ssouserUrl", MainConstant.ssouserUrl);
                        Hawk.put("roles", MainConstant.roles);
                        Hawk.put("orgType", MainConstant.orgType);
                        Hawk.put("orgcode", MainConstant.orgcode);
                        Hawk.put("postid", MainConstant.postid);
                        Hawk.put("postName", MainConstant.postName);
                        Hawk.put("deptId", MainConstant.deptId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The bottom menu is requested whether or not the login produced a user id; its reply
            // comes back under tag 10025.
            homePresent.getBottomMenu(this);
        } else if (tag == 10025) {
            // Tag 10025 stores the bottom menu tabs. With isFirst equal to 1 the user goes on at
            // once to the chat token step or loginIntent. Otherwise the advertisement request
            // decides, so a logged-in user reaches the chat token step, through loginIntent, only
            // when no advertisements come back.
            MainConstant.homeTabBeanList = ((HomeTabListModel) obj).getData();
            if (isFirst == 1) {
                if (isLogin) {
                    goMain();
                } else {
                    loginIntent();
                }
            } else {
                if (oldVersion != getCurVersion()) {
                    Hawk.put("old_version", getCurVersion());
                }
                homePresent.sendHomeAdvertisementRequest(this, "2");
            }
        }
    }

    @Override
    public void callFailedViewLogic(String msg, int tag) {
        // No request is retried: a failed advertisement request falls back to loginIntent.
        if (tag == 100011) {
            loginIntent();
        } else if (tag == 20000) {
            Toast toast;
            String smsg;
            // Messages carry a code before "##". For "9000##" the text is split on "000##", so
            // "9000##Bad password" gives ["9", "Bad password"] and the second part is shown;
            // "1001##" and "1000##" are removed with replace.
            if (msg.startsWith("9000##")) {
                isLogin = false;
                MainConstant.isLogin = false;
                smsg = msg.split("000##")[1];
                toast = Toast.makeText(getApplicationContext(), smsg + "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (msg.startsWith("1001##")) {
                isLogin = false;
                MainConstant.isLogin = false;
                smsg = msg.replace("1001##", "");
                toast = Toast.makeText(getApplicationContext(), smsg + "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (msg.startsWith("1000##")) {
                isLogin = false;
                MainConstant.isLogin = false;
                smsg = msg.replace("1000##", "");
                toast = Toast.makeText(getApplicationContext(), smsg + "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // Every login failure ends on LoginActivity, whether or not the prefix was recognised;
            // an unrecognised prefix shows no toast.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (tag == 10025) {
            // A failed menu request moves on like a successful one, except that isFirst equal to 1
            // goes to loginIntent without checking isLogin.
            if (isFirst != 1) {
                if (oldVersion != getCurVersion()) {
                    Hawk.put("old_version", getCurVersion());
                }
                homePresent.sendHomeAdvertisementRequest(this, "2");
            } else {
                loginIntent();
            }
        } else {
            // Failures under any other tag only show the message.
            ToastUtil.i(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 returns a chosen post. The integer extra defaults to 0, so a missing id
        // becomes the text "0"; the pair is stored and MainActivity opens. A null data intent
        // leaves the splash as it is.
        if (requestCode == 110 && data != null) {
            MainConstant.postid = data.getIntExtra("postid", 0) + "";
            MainConstant.postName = data.getStringExtra("postName");
            try {
                Hawk.put("postid", MainConstant.postid);
                Hawk.put("postName", MainConstant.postName);
            } catch (Exception e) {

            }
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    //同意隐私协议
    private void agreePolicy() {
        // Runs only after the user accepts the privacy dialog. Analytics, crash handling, the
        // QbSdk X5 environment, JCollectionAuth and MobSDK start here, the consent key is stored
        // so the dialog is not shown again, and startup continues in initUI.
        JAnalyticsInterface.setDebugMode(false);  // 关闭调试日志
        // 初始化极光统计分析
        JAnalyticsInterface.init(WelcomeActivity.this);
        CrashUtils.init(WelcomeActivity.this);
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                //x5内核初始化完成回调
                Log.d("app1", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // The callback only logs whether the X5 view finished loading; startup does not wait for
        // it.
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
        JCollectionAuth.setAuth(AppContext.getApplication(), true);
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(this);
        // 保存本次选中的隐私政策按钮
        SPUtils.getPictureSpUtils().put(AGREE_PRIVACY_POLICY_DIALOG_KEY, true);

        initUI();


    }

    //all agree protocol
    @Override
    public void onAgreePrivacyPolicy() {

        agreePolicy();

    }

    //disagree protocol
    @Override
    public void onDisagreePrivacyPolicy() {
        // Declining consent closes the splash without starting any of the services that
        // agreePolicy would start.
        finish();
    }

    private void initStart() {

    }
}
