/*
 * Logs a user in with a phone number and an SMS code. sendPhone checks the number and asks
 * UserInfoPresent for a code; the static MainConstant.isDnf flag and an unclickable code button
 * hold back repeated sends until a failure clears them. Results come back through
 * callSuccessViewLogic and callFailedViewLogic, keyed by mark. Mark 20001 starts the countdown.
 * Mark 20000 carries user details, which are copied into MainConstant, saved with Hawk and
 * SPUtils, and then open MainActivity. Mark 20002 leads to a further loginUserInfoRequest.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.luck.picture.lib.tools.SPUtils;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.bean.login.UserDetailsBean;
import com.cymefen.sso.bean.login.UserDetailsModel;
import com.cymefen.sso.common.base.AppManager;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.countTimer.MyCountTimer;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIHelperUtils;

/**
 * 验证码登录
 */
public class LoginValidateActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private static final String TAG = "AppHomeActivity";

    private EditText et_password, et_phone;
    private TextView tv_seccode;
    /**
     * Countdown on the code button; created only after a successful send and cancelled in
     * onDestroy.
     */
    private MyCountTimer MyCountTimertimeCount;
    private String phone;
    private String validate;
    private UserInfoPresent userInfoPresent;

    private String getValidate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_validate);
        // isDnf is static and outlives any one screen, so it is reset on entry; true means a code
        // request has already been made.
        MainConstant.isDnf = false;
        // A phone number passed in by the caller fills the phone field in initUI.
        phone = getIntent().getStringExtra("phone");
        initUI();
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        //从集合移除所有的其他activity
        AppManager.getInstance().finishOutOfActivity();
    }

    private void initUI() {
        et_phone = (EditText) findViewById(R.id.et_login_phone);
        et_password = (EditText) findViewById(R.id.et_login_password);
        //登录
        ((TextView) findViewById(R.id.text_login_button)).setOnClickListener(this);
        //前往注册
        ((TextView) findViewById(R.id.text_register_button)).setOnClickListener(this);
        //账户密码登录
        ((TextView) findViewById(R.id.text_login_forget_password)).setOnClickListener(this);
        tv_seccode = (TextView) findViewById(R.id.text_register_identify_code);
        tv_seccode.setOnClickListener(this);

        if (!StringUtils.isEmpty(phone)) {
            et_phone.setText(phone);
        }

        tv_seccode.setClickable(true);
    }

    public void login() {
        phone = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showText(mContext, "请输入手机号");
            return;
        }
        validate = et_password.getText().toString().trim();
        if (StringUtils.isEmpty(validate)) {
            ToastUtil.showText(mContext, "请输入验证码");
            return;
        }

        // Both fields only need to be non-empty here; the result comes back under mark 20000.
        userInfoPresent.checkPhoneValidateRequest(this, phone, validate);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //登录
            case R.id.text_login_button:
                Log.i(TAG, "登录");
                login();
                break;
            //前往注册页
            case R.id.text_register_button:
                Log.i(TAG, "注册");
                Intent intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
                break;
            //账户密码登录
            case R.id.text_login_forget_password:
                Log.i(TAG, "账户密码登录");
                Intent intent1 = new Intent(this, LoginActivity.class);
                startActivity(intent1);
                finish();
                break;
            //验证码
            case R.id.text_register_identify_code:
                // Made unclickable before sending so that repeated taps cannot stack requests;
                // each rejected check in sendPhone makes it clickable again.
                tv_seccode.setClickable(false);
                sendPhone();
                break;
        }
    }

    public void sendPhone() {
        phone = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showText(this, "请输入手机号码");
            tv_seccode.setClickable(true);
            return;
        }
        // Length is checked before isMobileNO, so a 10-digit entry gets the error without the
        // pattern check.
        if (phone.length() != 11) {
            ToastUtil.showText(this, "请输入正确手机号码");
            tv_seccode.setClickable(true);
            return;
        }
        if (UIHelperUtils.isMobileNO(phone)) {
            // Once isDnf is set, later taps only show "已发送", and the button stays unclickable
            // until a failure callback or onDestroy clears the flag.
            if (!MainConstant.isDnf) {
                MainConstant.isDnf = true;
                userInfoPresent.sendPhoneInfoRequest(this, phone);
            } else {
                ToastUtil.showText(mContext, "已发送");
            }
        } else {
            ToastUtil.showText(mContext, "请输入正确手机号码");
            tv_seccode.setClickable(true);
        }
    }

    //开启计时器
    public void registerRebind() {
        // Called only from the mark 20001 success callback, so the countdown starts only after a
        // send succeeds.
        MyCountTimertimeCount = new MyCountTimer(tv_seccode, 0xffBAFF00,
                0xffBAFF00);
        MyCountTimertimeCount.start();
    }

    @Override
    protected void onDestroy() {
        // isDnf is cleared here only when a timer exists, which means only after a successful
        // send.
        if (MyCountTimertimeCount != null) {
            MyCountTimertimeCount.cancel();
            MainConstant.isDnf = false;
        }
        super.onDestroy();
    }

    @Override
    public void callSuccessViewLogic(Object info, int mark) {
        switch (mark) {
            case 20000://验证码
                MainConstant.isLogin = true;
                // Mark 20000 expects info to be a UserDetailsModel; a null data bean stops the
                // login with a parse-error toast.
                UserDetailsModel phoneValidateModel = (UserDetailsModel) info;
                UserDetailsBean userDetails = phoneValidateModel.getData();
                if (userDetails == null) {
                    ToastUtil.showText(this, "解析错误,请重新登录");
                    return;
                } else {
                    // ssouserid is stored before the checks below, so it stays in MainConstant
                    // even when a later check stops the login.
                    MainConstant.ssouserid = userDetails.getSsouserid();
                    // A user with no login name who must reset the password goes to
                    // ReviseLoginPwActivity with fromType 1; this screen stays open and nothing is
                    // saved.
                    if (TextUtils.isEmpty(userDetails.getSsouserLogin())) {
                        if (1 == userDetails.getResetPwd()) {
                            Intent intent = new Intent(this, ReviseLoginPwActivity.class);
                            intent.putExtra("fromType", 1);
                            startActivity(intent);
                            return;
                        }
                    }

                    MainConstant.ssouserpic = userDetails.getSsouserpic();

                    if (TextUtils.isEmpty(MainConstant.ssouserid)) {
                        ToastUtil.showText(this, "解析错误,请重新登录");
                        return;
                    } else {
                        MainConstant.resetPwd = userDetails.getResetPwd();//重置密码
                        MainConstant.userType = userDetails.getUserType();
                        MainConstant.crmOrgType = userDetails.getCrmOrgType();
                        MainConstant.ssouserLogin = userDetails.getSsouserLogin();//登录账户
                        SPUtils.getInstance().put("MainConstant.ssouserLogin", userDetails.getSsouserLogin());
                        MainConstant.ssouserPass = userDetails.getSsouserPass();
                        MainConstant.ssouserName = userDetails.getSsouserName();
                        MainConstant.distrid = userDetails.getDistrid();//经销商id
                        MainConstant.branchshopid = userDetails.getBranchshopid();//店铺id
                        MainConstant.branchshopName = userDetails.getBranchshopname();//店铺名
                        MainConstant.roles = userDetails.getRoles();
                        MainConstant.frontcards = userDetails.getFrontcards();
                        // MainActivity starts and finish is called before the Hawk writes below;
                        // those writes still run in this same call.
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                    //保存登录信息
                    Hawk.put("login_phone", phone);
                    Hawk.put("login_password", MainConstant.ssouserPass);
                    Hawk.put("ssouserid", MainConstant.ssouserid);
                    Hawk.put("ssouserName", MainConstant.ssouserName);
                    Hawk.put("roles", MainConstant.roles);
                    Hawk.put("crmOrgType", MainConstant.crmOrgType);
                    Hawk.put("distrid", MainConstant.distrid);
                    Hawk.put("branchshopid", MainConstant.branchshopid);
                    Hawk.put("branchshopName", MainConstant.branchshopName);
                    Hawk.put("frontcards", MainConstant.frontcards);
                }
                break;
            case 20001://手机号
                registerRebind();
                break;

            case 20002:
                // Mark 20002 leads to loginUserInfoRequest with the entered phone and a fixed
                // second argument.
                userInfoPresent.loginUserInfoRequest(this, phone, "000666");
                break;
        }
    }

    @Override
    public void callFailedViewLogic(String info, int mark) {
        switch (mark) {
            case 20000://验证码
                ToastUtil.showText(this, "" + info);
                break;
            case 20001://手机号
                ToastUtil.showText(mContext, "" + info);
                // A failed send clears isDnf and makes the button clickable again so the user can
                // retry.
                MainConstant.isDnf = false;
                tv_seccode.setClickable(true);
                break;
            case 20002:
                ToastUtil.showText(mContext, "" + info);
                break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object info, int operation, int select) {

    }
}
