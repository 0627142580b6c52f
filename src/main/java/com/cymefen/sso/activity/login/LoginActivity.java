/*
 * Runs the login screen and the chain of calls that turns a successful sign-in into a ready
 * session. initUI loads saved credentials from Hawk and wires the widgets, and onResume puts those
 * credentials back into the fields. login() validates the input and hands it to UserInfoPresent.
 * Results come back through callSuccessViewLogic and callFailedViewLogic, keyed by type: 20000
 * carries the login result, which is copied into MainConstant statics and Hawk before
 * getBottomMenu is requested; 10025 carries that menu and leads to getRYToken and then connectRY.
 * The chain ends by opening the per-user database and going to PostSelectActivity or MainActivity.
 */
package com.cymefen.sso.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.luck.picture.lib.tools.SPUtils;
import com.orhanobut.hawk.Hawk;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.WebActivity;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.model.UserCacheInfo;
import com.cymefen.sso.activity.chat.sp.UserCache;
import com.cymefen.sso.activity.chat.utils.ResultCallback;
import com.cymefen.sso.activity.im.PostSelectActivity;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.bean.home.HomeTabListModel;
import com.cymefen.sso.bean.login.UserDetailsBean;
import com.cymefen.sso.bean.login.UserDetailsModel;
import com.cymefen.sso.common.base.AppManager;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.UIShopLoseDialog;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.common.SpanUtil;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.request.ChatTokenRequestObject;
import com.cymefen.sso.model.response.ChatTokenResponse;
import com.cymefen.sso.utils.DataCleanManager;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for every tappable view on the screen and as the view layer that
 * receives UserInfoPresent results, which are told apart by an integer type code.
 */
public class LoginActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    /**
     * Created once in onCreate; every request it sends reports back through the two callback
     * methods of this class.
     */
    private UserInfoPresent userInfoPresent;
    private EditText et_phone, et_password;
    /**
     * Prefilled from Hawk in initUI and overwritten with trimmed input in login(). The success
     * path persists them, and phone also serves as the chat member id and as the name of the
     * database opened with openDb.
     */
    private String phone, password;
    private boolean isSelect;
    private CheckBox choseOpen, checkYinsi;
    private AppCompatTextView yinsi;
    private TextView yinsizhengce, gongxiangxinxi, gerenxinxi;

    private UserCache userCache;
    private static String AGREE_PRIVACY_POLICY_DIALOG_KEY = "agree_privacy_policy_dialog_key";

    private int number;
    /**
     * Set only on a successful type 20000 result. getRYToken reads the name and picture from it,
     * so the token request must come after that result.
     */
    private UserDetailsBean bean;
    private ImageView tv_custom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUI, because initUI looks up views in it with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initUI();
        // The presenter is created only if none exists yet, so one instance handles all requests
        // from this activity.
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        userCache = new UserCache(this);
        // Sets the IM Retrofit base address before any request can be sent from this screen.
        RetrofitFactory.setImRetrofit("http://sso.example/");
        AppManager.getInstance().finishOutOfActivityNoSelf(this);
        Hawk.get(AGREE_PRIVACY_POLICY_DIALOG_KEY, false);
        try {
            // The tag call is wrapped so that an exception thrown by the push library is only
            // printed and the screen still opens.
            JPushInterface.cleanTags(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and attaches listeners, builds the register label and the policy links, and
     * loads the saved phone and password into fields. The fields reach the EditTexts only in
     * onResume.
     */
    public void initUI() {
        et_phone = findViewById(R.id.et_login_phone);
        et_password = findViewById(R.id.et_login_password);
        findViewById(R.id.text_login_button).setOnClickListener(this);
        TextView tv_register = findViewById(R.id.text_register_button);
        findViewById(R.id.text_login_forget_password).setOnClickListener(this);
        tv_custom = findViewById(R.id.text_login_custom_service);
        tv_custom.setOnClickListener(this);
        // The register label has two sections; the second is drawn in the main color. The whole
        // TextView is the click target.
        SpanUtil.create()
                .addSection("还没有账户，立即")
                .addForeColorSection(" 注册", getResources().getColor(R.color.color_main))
                .showIn(tv_register);
        // These Hawk reads have no default, so they give null when nothing was saved; onResume
        // tests them with StringUtils.isEmpty before use.
        phone = Hawk.get("login_phone");
        password = Hawk.get("login_password");
        isSelect = Hawk.get("select_record", isSelect);
        tv_register.setOnClickListener(this);
        // phoneWatcher clears the password box whenever the phone box becomes empty, so a saved
        // password does not stay next to a cleared account.
        et_phone.addTextChangedListener(phoneWatcher);
        choseOpen = findViewById(R.id.choseOpen);
        checkYinsi = findViewById(R.id.checkYinsi);

        // Checking the box shows the password as plain text (HideReturnsTransformationMethod);
        // unchecking it masks the password again.
        choseOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    et_password.setTransformationMethod(method);
                } else {
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    et_password.setTransformationMethod(method);
                }
            }
        });

        yinsi = findViewById(R.id.yinsi);
        gerenxinxi = findViewById(R.id.gerenxinxi);
        yinsizhengce = findViewById(R.id.yinsizhengce);
        gongxiangxinxi = findViewById(R.id.gongxiangxinxi);

        // These three TextViews open the same WebActivity pages as the clickable spans built in
        // clickArea, handled in onClick.
        gerenxinxi.setOnClickListener(this);
        yinsizhengce.setOnClickListener(this);
        gongxiangxinxi.setOnClickListener(this);

        // 创建'SpannableString'
        String text = "《个人信息》《隐私政策》《服务协议》";
        SpannableString spannableString = new SpannableString(text);

        // Attaches one clickable span per bracketed title and puts the result into the yinsi view.
        clickArea(spannableString, text);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onResume() {
        // Runs every time the screen comes to the front, not only after onCreate. It resets
        // islandUrl and writes the saved credentials back into the inputs.
        super.onResume();
        MainConstant.islandUrl = "";
        if (!StringUtils.isEmpty(phone)) {
            et_phone.setText(phone);
            // When a saved phone exists, an earlier session may still hold the IM connection and
            // the database opened with openDb(phone). Both are closed here so that the next login
            // can reopen them for whichever account signs in. Errors are only printed.
            try {
                IMManager.getInstance().logout();
                DbManager.getInstance(this).closeDb();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(password)) {
            et_password.setText(password);
        }
    }

    /**
     * Builds three ClickableSpans that each open WebActivity with a url and title extra, and
     * places them over fixed character ranges of the given text.
     */
    private void clickArea(SpannableString spannableString, String text) {
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("url", "http://sso.example/system/zbAppPrivacy/detail/3");
                intent.putExtra("title", "个人信息收集清单");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("url", "http://sso.example/system/zbAppPrivacy/detail/1");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan cs3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("url", "http://sso.example/system/zbAppPrivacy/detail/2");
                intent.putExtra("title", "服务协议");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // 在'SpannableString'中对需要设置超链接的文本部分进行标记
        spannableString.setSpan(cs, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(cs2, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(cs3, 12, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将'SpannableString'设置为'TextView'的文本，并设置文本中的超链接
        yinsi.setMovementMethod(LinkMovementMethod.getInstance());
        yinsi.setText(spannableString);
    }


    /**
     * Only afterTextChanged does any work. The other two methods exist because TextWatcher
     * requires them.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 不需要处理
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 不需要处理
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s.length() == 0) { // 当输入框为空时设置密码为空
                et_password.setText("");
            }
        }
    };


    /**
     * Checks run in a fixed order, and each failure returns early: network connection (no toast
     * here), the policy checkbox, a non-empty phone, then a non-empty password. Each of the last
     * three shows a toast. The trimmed values are kept in fields because the success callbacks
     * later persist them.
     */
    public void login() {

        if(!isConnected()){
            return;
        }


        if (!checkYinsi.isChecked()) {
            ToastUtil.i(mContext, "请阅读《个人信息》《隐私协议》《服务协议》");
            return;
        }
        phone = et_phone.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            ToastUtil.i(mContext, "请输入统一的账户");
            return;
        }

        password = et_password.getText().toString().trim();

        if (StringUtils.isEmpty(password)) {
            ToastUtil.i(mContext, "请输入登录密码");
            return;
        }

        // The request is asynchronous. Its outcome is handled as type 20000 in
        // callSuccessViewLogic or callFailedViewLogic.
        userInfoPresent.loginUserInfoRequest(this, phone, password);


    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Ids not listed here fall through and nothing happens.
        switch (v.getId()) {
            case R.id.text_login_button:
                login();
                break;
            case R.id.text_login_custom_service:
                // Opens the customer service page in its own activity, with the chat address and
                // title passed as extras.
                Intent intent = new Intent(mContext, LoginCustomServiceActivity.class);
                intent.putExtra("url", "https://chat.example//LiveChat/Chat?session=YOUR_SESSION_ID&isMobile=1&caseUrl=&city=");
                intent.putExtra("title", "联系客服");
                startActivity(intent);
                break;
            case R.id.text_login_forget_password:
                startActivity(new Intent(mContext, ForgetPasswordPhoneActivity.class));
                break;
            // Only opens the next screen; this activity stays on the back stack.
            case R.id.text_register_button:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.gerenxinxi:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("url", "http://sso.example/system/zbAppPrivacy/detail/3");
                intent2.putExtra("title", "个人信息收集清单");
                startActivity(intent2);
                break;
            case R.id.yinsizhengce:
                Intent intent3 = new Intent(this, WebActivity.class);
                intent3.putExtra("url", "http://sso.example/system/zbAppPrivacy/detail/1");
                intent3.putExtra("title", "隐私政策");
                startActivity(intent3);
                break;
            case R.id.gongxiangxinxi:
                Intent intent4 = new Intent(this, WebActivity.class);
                intent4.putExtra("url", "http://sso.example/system/zbAppPrivacy/detail/2");
                intent4.putExtra("title", "服务协议");
                startActivity(intent4);
                break;
        }

    }

    /**
     * This screen uses only the two-argument callback, so the three-argument variant does nothing.
     */
    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {

    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {
        // Type 20000 is the login response and type 10025 is the bottom menu list requested at the
        // end of that branch. Any other type is ignored.
        if (type == 20000) {
            MainConstant.isLogin = true;
            UserDetailsModel userDetailsModel = (UserDetailsModel) o;
            bean = userDetailsModel.getData();
            // When the response has no data, a toast asks the user to log in again and nothing is
            // stored.
            if (bean == null) {
                ToastUtil.i(this, "解析错误,请重新登录");
                return;
            }
            MainConstant.ssouserid = bean.getSsouserid();
            // An account with no login name and resetPwd equal to 1 goes to the password screen
            // with fromType 1. No session fields are stored, and the chain stops here.
            if (TextUtils.isEmpty(bean.getSsouserLogin()) && bean.getResetPwd() == 1) {
                Intent intent = new Intent(this, ForgetPasswordPhoneActivity.class);
                intent.putExtra("fromType", 1);
                startActivity(intent);
            } else {
                MainConstant.ssouserpic = bean.getSsouserpic();
                MainConstant.reportUrl = bean.getReportUrl();
                // This check comes after ssouserpic and reportUrl have already been assigned, so
                // an empty user id leaves those two set but stores nothing in Hawk.
                if (TextUtils.isEmpty(MainConstant.ssouserid)) {
                    ToastUtil.i(this, "解析错误,请重新登录");
                    return;
                }
                MainConstant.resetPwd = bean.getResetPwd();
                MainConstant.userType = bean.getUserType();
                MainConstant.orgType = bean.getOrgType();
                MainConstant.orgcode = bean.getBrachcode();
                MainConstant.crmOrgType = bean.getCrmOrgType();
                MainConstant.ssouserLogin = bean.getSsouserLogin();
                SPUtils.getInstance().put("MainConstant.ssouserLogin", bean.getSsouserLogin());
                MainConstant.ssouserPass = password;
                MainConstant.ssouserName = bean.getSsouserName();
                MainConstant.distrid = bean.getDistrid();
                MainConstant.branchshopid = bean.getBranchshopid();
                MainConstant.branchshopName = bean.getBranchshopname();
                MainConstant.roles = bean.getRoles();
                MainConstant.frontcards = bean.getFrontcards();
                MainConstant.ssouserUrl = bean.getSsouserpic();
                MainConstant.postid = bean.getPostid();
                MainConstant.postName = bean.getPostName();
                MainConstant.deptId = bean.getDeptId();
                MainConstant.mobile = bean.getMobile();
                // When the account has no picture, a default head image address is used, so later
                // readers of ssouserUrl always get a value.
                if (TextUtils.isEmpty(MainConstant.ssouserUrl)) {
                    MainConstant.ssouserUrl = "http://sso.example/member/head.png";
                }
                // WebView cookies and web storage are cleared before the new account's data is
                // written, so pages opened later do not carry a session from the previous account.
                clearCookies(this);
                Hawk.put("ssouserLogin", bean.getSsouserLogin());
                Hawk.put("ssouserpic", bean.getSsouserpic());
                Hawk.put("reportUrl", bean.getReportUrl());
                Hawk.put("orgType", bean.getOrgType());
                Hawk.put("orgcode", bean.getBrachcode());

                MainConstant.ssouserPass = password;
                Hawk.put("login_phone", phone);
                Hawk.put("login_password", password);
                Hawk.put("ssouserid", MainConstant.ssouserid);
                Hawk.put("ssouserName", MainConstant.ssouserName);
                Hawk.put("crmOrgType", MainConstant.crmOrgType);
                Hawk.put("distrid", MainConstant.distrid);
                Hawk.put("branchshopid", MainConstant.branchshopid);
                Hawk.put("branchshopName", MainConstant.branchshopName);
                Hawk.put("frontcards", MainConstant.frontcards);
                // The chat login and token still hold whatever MainConstant had before. They get
                // fresh values only when getRYToken succeeds, and connectRY writes them again.
                Hawk.put("ryouserLogin", MainConstant.ryouserLogin);
                Hawk.put("ryouserToken", MainConstant.ryouserToken);
                Hawk.put("ssouserUrl", MainConstant.ssouserUrl);
                Hawk.put("reportUrl", MainConstant.reportUrl);
                Hawk.put("orgType", MainConstant.orgType);
                Hawk.put("orgcode", MainConstant.orgcode);
                // Cached grabinfo is dropped on every login; connectRY and getRYToken drop it
                // again on their own paths.
                Hawk.delete("grabinfo");
                Hawk.put("roles", MainConstant.roles);
                Hawk.put("postid", MainConstant.postid);
                Hawk.put("postName", MainConstant.postName);
                Hawk.put("deptId", MainConstant.deptId);
                // Next step of the chain. The menu comes back as type 10025, and both the success
                // and the failure of that request go on to getRYToken.
                userInfoPresent.getBottomMenu(this);
            }
        } else if (type == 10025) {
            // The tab list is stored globally before the chat token is requested, so it is in
            // place before MainActivity opens.
            MainConstant.homeTabBeanList = ((HomeTabListModel) o).getData();
            getRYToken();
        }
    }


    /**
     * Connects IM with the token stored by getRYToken. On success and on every failure code it
     * persists the session in Hawk, opens the database named by phone, and then routes on orgType
     * and the post fields. So login goes on even when the IM connection fails.
     */
    private void connectRY() {


        imManager.connectIM(MainConstant.ryouserToken, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String userid) {
                Log.d("DMLog", "--onSuccess" + userid);
                // The cached user pairs the id returned by the IM connection with the token and
                // the phone and password typed on this screen. The last argument is an empty
                // string.
                UserCacheInfo userCacheInfo = new UserCacheInfo(userid, MainConstant.ryouserToken, phone, password, "");
                userCacheInfo.setName(MainConstant.ssouserName);
                userCache.saveUserCache(userCacheInfo);

                // The Hawk writes are wrapped so that a storage exception is only printed and the
                // database open and navigation still happen.
                try {
                    MainConstant.ssouserPass = password;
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
                    Hawk.put("reportUrl", MainConstant.reportUrl);
                    Hawk.put("orgType", MainConstant.orgType);
                    Hawk.put("orgcode", MainConstant.orgcode);
                    Hawk.delete("grabinfo");
                    Hawk.put("roles", MainConstant.roles);
                    Hawk.put("postid", MainConstant.postid);
                    Hawk.put("postName", MainConstant.postName);
                    Hawk.put("deptId", MainConstant.deptId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each account gets its own local database, keyed by phone. onResume closes it
                // again when the login screen returns.
                DbManager.getInstance(LoginActivity.this).openDb(phone);

                // The post must be chosen first when orgType is present, is not "4" after
                // trimming, and postName is null or blank or postid is null. Otherwise
                // MainActivity opens. For example, orgType "2" with postName "" opens
                // PostSelectActivity with request code 110, while orgType "4" or a null orgType
                // always goes straight to MainActivity.
                if (MainConstant.orgType != null && !MainConstant.orgType.trim().equals("4")) {
                    if (MainConstant.postName == null || MainConstant.postid == null || MainConstant.postName.trim().equals("")) {
                        startActivityForResult(new Intent(LoginActivity.this, PostSelectActivity.class), 110);
                        return;
                    }
                }

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(int errorCode) {
                // Error code 1 and any other code both persist the same fields, open the same
                // database and route the same way. The only difference is that the else branch
                // deletes grabinfo a second time.
                if (errorCode == 1) {

                    try {

                        MainConstant.ssouserPass = password;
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
                        Hawk.put("reportUrl", MainConstant.reportUrl);
                        Hawk.delete("grabinfo");
                        Hawk.put("roles", MainConstant.roles);
                        Hawk.put("orgType", MainConstant.orgType);
                        Hawk.put("orgcode", MainConstant.orgcode);
                        Hawk.put("postid", MainConstant.postid);
                        Hawk.put("postName", MainConstant.postName);
                        Hawk.put("deptId", MainConstant.deptId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DbManager.getInstance(LoginActivity.this).openDb(phone);


                    if (MainConstant.orgType != null && !MainConstant.orgType.trim().equals("4")) {
                        if (MainConstant.postName == null || MainConstant.postid == null || MainConstant.postName.trim().equals("")) {
                            startActivityForResult(new Intent(LoginActivity.this, PostSelectActivity.class), 110);
                            return;
                        }
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        MainConstant.ssouserPass = password;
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
                        Hawk.put("reportUrl", MainConstant.reportUrl);
                        Hawk.put("orgType", MainConstant.orgType);
                        Hawk.put("orgcode", MainConstant.orgcode);
                        Hawk.delete("grabinfo");
                        Hawk.put("roles", MainConstant.roles);
                        Hawk.put("postid", MainConstant.postid);
                        Hawk.put("postName", MainConstant.postName);
                        Hawk.put("deptId", MainConstant.deptId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DbManager.getInstance(LoginActivity.this).openDb(phone);
                    // TODO 链接失败
                    Hawk.delete("grabinfo");

                    if (MainConstant.orgType != null && !MainConstant.orgType.trim().equals("4")) {
                        if (MainConstant.postName == null || MainConstant.postid == null || MainConstant.postName.trim().equals("")) {
                            startActivityForResult(new Intent(LoginActivity.this, PostSelectActivity.class), 110);
                            return;
                        }
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    /**
     * Requests a chat token for the user just logged in. The member id is the typed phone, the
     * source is "1", and the name is joined to an empty string so it is always a String. The call
     * is tagged with this activity's hashCode.
     */
    private void getRYToken() {
        ChatTokenRequestObject chatTokenRequestObject = new ChatTokenRequestObject();
        chatTokenRequestObject.setName("" + bean.getSsouserName());
        chatTokenRequestObject.setMemberId(phone);
        chatTokenRequestObject.setPortraitUri(bean.getSsouserpic());
        chatTokenRequestObject.setSource("1");
        RetrofitFactory.create("https://sso.example/", ApiService.class)
                .getChatToken(chatTokenRequestObject).enqueue(hashCode(), new AnimCallback<ChatTokenResponse>(this, true) {
                    @Override
                    public void onError(Call2<ChatTokenResponse> call, HttpError error) {

                        // An error with an empty message returns without routing, and the user
                        // stays on this screen. An error with a message persists the session and
                        // routes exactly like a failed IM connection.
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }

                        try {
                            MainConstant.ssouserPass = password;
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
                            Hawk.put("reportUrl", MainConstant.reportUrl);
                            Hawk.put("orgType", MainConstant.orgType);
                            Hawk.put("orgcode", MainConstant.orgcode);
                            Hawk.delete("grabinfo");
                            Hawk.put("roles", MainConstant.roles);
                            Hawk.put("postid", MainConstant.postid);
                            Hawk.put("postName", MainConstant.postName);
                            Hawk.put("deptId", MainConstant.deptId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        DbManager.getInstance(LoginActivity.this).openDb(phone);
                        // Both null checks test the same field; the branch follows the same
                        // post-selection rule as in connectRY.
                        if (MainConstant.orgType != null && MainConstant.orgType != null
                                && !MainConstant.orgType.trim().equals("4")) {
                            if (MainConstant.postName == null || MainConstant.postid == null || MainConstant.postName.trim().equals("")) {
                                LoginActivity.this.startActivityForResult(new Intent(LoginActivity.this, PostSelectActivity.class), 110);
                                return;
                            }
                        }
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        LoginActivity.this.startActivity(intent);
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(Call2<ChatTokenResponse> call, ChatTokenResponse response) {
                        // The returned member id and token are stored globally first, because
                        // connectRY reads the token from MainConstant and persists both values.
                        MainConstant.ryouserLogin = response.getMemberId();
                        MainConstant.ryouserToken = response.getToken();
                        connectRY();
                    }


                });
    }


    /*
     * 清除cookie即同步一下cookie
     */
    public void clearCookies(Context context) {
        // Clears every WebView cookie and all web storage. API 21 and later use
        // removeSessionCookies and flush; older versions use the CookieSyncManager calls.
        // removeAllCookie then runs the older sequence again.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        removeAllCookie(context);
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Turns cookie acceptance on, removes session cookies and then all cookies, and syncs through
     * CookieSyncManager.
     */
    private void removeAllCookie(Context context) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }

    @Override
    public void callFailedViewLogic(String msg, int type) {
        // A login failure is routed by marker in the message. "9000##" anywhere in the text wins,
        // then the prefixes "1001##" and "1000##" are tested, and any other message is shown as a
        // toast unchanged.
        if (type == 20000) {

            if (msg.indexOf("9000##") != -1) {
                MainConstant.isLogin = false;
                Toast toast = Toast.makeText(getApplicationContext(), "" + msg.split("000##")[1], Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The Timer waits 1000 ms so the centered toast can be seen before
                // LoginValidateActivity opens with the typed phone and this screen finishes.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, LoginValidateActivity.class);
                        intent.putExtra("phone", et_phone.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            } else if (msg.startsWith("1001##")) {
                // The login screen stays open underneath, so returning from the shop change screen
                // comes back here.
                Intent intent = new Intent(mContext, ShopChangeMainActivity.class);
                intent.putExtra("phone", et_phone.getText().toString().trim());
                startActivity(intent);
            } else if (msg.startsWith("1000##")) {
                // The dialog text is the message with the marker removed; for example, "1000##abc"
                // shows "abc".
                UIShopLoseDialog dialog = new UIShopLoseDialog(this, msg.replace("1000##", ""));
                dialog.show();
            } else {
                ToastUtil.i(this, "" + msg);
            }
        } else if (type == 10025) {
            // A failed menu request still goes on to the chat token, so only the menu list is
            // missing.
            getRYToken();
        }
    }

    @Override
    protected void onDestroy() {
        // Any exception from the file cleanup is only printed, so super.onDestroy always runs.
        try {
            DataCleanManager.deleteFilesByDirectory(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 110 is the request sent to PostSelectActivity. With no result data nothing happens,
        // and the user stays on the login screen.
        if (requestCode == 110) {
            if (data != null) {
                // postid is read as an int extra with default 0 and stored as text, so a result
                // with no postid gives "0". postName keeps whatever value MainConstant already
                // held when it is saved.
                MainConstant.postid = data.getIntExtra("postid", 0) + "";
                try {
                    Hawk.put("postid", MainConstant.postid);
                    Hawk.put("postName", MainConstant.postName);
                } catch (Exception e) {

                }
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

        }
    }
}
