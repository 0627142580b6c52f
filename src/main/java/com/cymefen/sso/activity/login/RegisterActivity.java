/*
 * Runs the sign-up screen, which collects a phone number, a verification code, a name and a
 * password, and checks them in stages before handing them to RegisterConfirmActivity. Each server
 * call goes through UserInfoPresent, and its result comes back through callSuccessViewLogic or
 * callFailedViewLogic, keyed by an integer request code. The flags isDnf, isCheckPw and
 * checkXieeyi carry state between these callbacks. A register click with the agreement box ticked
 * first sends the password for checking. Success code 40003 then re-enters next(), which validates
 * the remaining fields and sends the phone-and-code check. Success code 20002 opens the
 * confirmation screen.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.WebActivity;
import com.cymefen.sso.bean.login.PWRuleModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.common.SpanUtil;
import com.cymefen.sso.common.widget.common.ToastDialog;
import com.cymefen.sso.common.widget.countTimer.MyCountTimer;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIHelperUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegisterActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    private TextView tv_login;
    private TextView tv_next;
    private TextView tv_seccode;
    private EditText et_identify;
    private EditText et_phone;
    private EditText et_password;
    private EditText et_name;
    private UserInfoPresent userInfoPresent;
    private CheckBox choseOpen;
    private CheckBox checkbox;
    private TextView tv_pw_rule;
    private TextView xieyi;
    /**
     * isDnf is set only by success code 40001, and next() refuses to continue without it.
     * isCheckPw is set by success code 40003, and checkXieeyi mirrors the agreement checkbox that
     * gates the register button.
     */
    public boolean isDnf = false, isCheckPw = false,checkXieeyi=false;

    /**
     * These inputs are kept in fields so that callSuccessViewLogic can forward the values last
     * read by next() as extras to the confirmation screen.
     */
    private String identify, phone, password,name;
    /**
     * Created anew by each registerRebind call and cancelled in onDestroy.
     */
    private MyCountTimer MyCountTimertimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        isDnf = false;
        // initUI runs before the rule request so that tv_pw_rule is already bound when code 30028
        // writes the rule text into it.
        initUI();
        sendPwRule();
    }

    public void initUI() {
        TextView text_top_name = findViewById(R.id.text_top_name);
        text_top_name.setText("注册");
        RelativeLayout rl_top_back = findViewById(R.id.rl_top_back);
        rl_top_back.setOnClickListener(this);
        tv_login = findViewById(R.id.text_login_button);

        // Only the trailing login word is drawn in the main color, and a tap anywhere on the view
        // finishes the activity.
        SpanUtil.create().addSection("已有账户，立即")
                .addForeColorSection(" 登录", getResources().getColor(R.color.color_main))
                .showIn(tv_login);
        et_phone = findViewById(R.id.et_register_phone);
        et_identify = findViewById(R.id.et_register_identify_code);
        et_name=findViewById(R.id.et_register_name);
        et_password = findViewById(R.id.et_register_password);
        tv_seccode = findViewById(R.id.text_register_identify_code);
        tv_next = findViewById(R.id.text_register_button);
        tv_pw_rule = findViewById(R.id.tv_pw_rule);
        choseOpen = findViewById(R.id.choseOpen);
        checkbox = findViewById(R.id.checkbox);
        xieyi=findViewById(R.id.xieyi);

        tv_login.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_seccode.setOnClickListener(this);
        // The code button is disabled in onClick before sendPhone runs, so every rejection path
        // below must make it clickable again or it stays dead.
        tv_seccode.setClickable(true);
        xieyi.setOnClickListener(this);

        //显示或隐藏密码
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
        // The agreement state is read only when the register button is clicked, so unticking it
        // later blocks any further submission.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    checkXieeyi=true;
                }else {
                    checkXieeyi=false;
                }
            }
        });
    }

    private void sendPwRule() {
        userInfoPresent.sendPwRuleRequest(this);
    }

    /**
     * The trimmed number must be non-empty, exactly 11 characters long, and accepted by
     * UIHelperUtils.isMobileNO before the server is asked about it.
     */
    public void sendPhone() {
        phone = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showText(this, "请输入手机号码");
            tv_seccode.setClickable(true);
            return;
        } else if (phone.length() != 11) {
            ToastUtil.showText(this, "请输入正确手机号码");
            tv_seccode.setClickable(true);
            return;
        }
        if (UIHelperUtils.isMobileNO(phone)) {
            userInfoPresent.sendCheckUserInfoRequest(this, phone);//验证手机是否已经被注册
        } else {
            ToastUtil.showText(mContext, "请输入正确手机号码");
            tv_seccode.setClickable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.text_login_button:
                finish();
                break;
            case R.id.text_register_button:
                // The register button never calls next() directly; it always re-runs the password
                // check first, and success code 40003 then continues into next().
                if (checkXieeyi){
                    sendCheckPw();
                }else{
                    ToastUtil.showText(this,"请您同意协议");
                }
                break;
            case R.id.text_register_identify_code:
                tv_seccode.setClickable(false);
                sendPhone();
                break;
            case R.id.xieyi:
                Intent webIntent=new Intent(RegisterActivity.this, WebActivity.class);
                // Opens the agreement page in WebActivity, passing its address and title as the
                // url and title extras.
                webIntent.putExtra("url","http://u.portal.example/system/appPrivacy/detail/1");
                webIntent.putExtra("title","用户协议");
                startActivity(webIntent);
                break;
            default:
                break;
        }
    }

    private void sendCheckPw() {
        password = et_password.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showText(this, "请输入密码");
            return;
        } else {
            // The flag is cleared before each request, so a password edited after an earlier pass
            // must be checked again.
            isCheckPw = false;
            userInfoPresent.sendCheckUserPwRequest(RegisterActivity.this, password);
        }
    }

    public void next() {
        // This guard only matters when next() is called by something other than code 40003,
        // because that callback sets isCheckPw just before calling next().
        if (!isCheckPw) {
            sendCheckPw();
            return;
        }
        phone = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showText(this, "请输入手机号码");
            return;
        } else if (phone.length() != 11) {
            ToastUtil.showText(this, "请输入正确手机号码");
            return;
        }
        // A verification code typed by hand is refused unless success code 40001 has arrived since
        // the last successful validation.
        if (!isDnf) {
            ToastUtil.showText(this, "请先获取验证码");
            return;
        }
        identify = et_identify.getText().toString().trim();
        if (StringUtils.isEmpty(identify)) {
            ToastUtil.showText(this, "请输入验证码");
            return;
        }
        name=et_name.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showText(this, "请输入真实姓名");
            return;
        }else if (!name.equals(stringFilter1(name))){
            ToastUtil.showText(this, "姓名必须为汉字");
            return;
        }else if(name.length()<2){
            ToastUtil.showText(this, "姓名不少于2位");
            return;
        }

        // The password is read again because the field may have been edited after the check that
        // set isCheckPw.
        password = et_password.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showText(this, "请输入密码");
            return;
        }
        userInfoPresent.checkPhoneValidateRequest(this, phone, identify);
    }

    /**
     * Takes its result from Matcher.replaceAll with an empty replacement, which drops each
     * character outside the range. The trim then has nothing left to remove.
     */
    public String stringFilter1(String str) throws PatternSyntaxException {
        String regEx = "[^\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public void registerRebind() {
        MyCountTimertimeCount = new MyCountTimer(tv_seccode,
                0xFFC3E0F2, 0xFFC3E0F2);
        MyCountTimertimeCount.start();
    }

    @Override
    public void callSuccessViewLogic(Object o, int requestCode) {
        // Success code 20002 clears isDnf before leaving, so returning to this screen needs a
        // fresh verification code before next() will proceed.
        if (requestCode == 20002) {
            isDnf = false;
            Intent intent = new Intent(RegisterActivity.this, RegisterConfirmActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("identify", identify);
            intent.putExtra("name",name);
            intent.putExtra("password", password);

            startActivity(intent);
        } else if (requestCode == 30028) {
            // The response object is turned into a string and parsed as a PWRuleModel; an empty
            // data field leaves the rule label unchanged.
            PWRuleModel pwRuleModel = JSON.parseObject(String.valueOf(o), PWRuleModel.class);
            if (pwRuleModel != null && !TextUtils.isEmpty(pwRuleModel.getData())) {
                // For a rule text of "abc", the label becomes "*abc", and the span from 0 to 1
                // colors only the asterisk.
                String str = "*" + pwRuleModel.getData();
                SpannableString span = new SpannableString(str);
                ForegroundColorSpan red = new ForegroundColorSpan(Color.rgb(248, 56, 49));
                //改变为红色字体
                span.setSpan(red, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_pw_rule.setText(span);
            }
        } else if (requestCode == 40001) {
            // This is the only place isDnf becomes true, and the countdown starts at the same
            // time.
            isDnf = true;
            registerRebind();
        } else if (requestCode == 40003) {
            isCheckPw = true;
            next();
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int requestCode, int infoExtra) {

    }

    private ToastDialog toastDialog;

    private void showToastDialog(String msg) {
        // Any dialog still showing is dismissed before a new one replaces the field, so at most
        // one is held open by this activity.
        if (toastDialog != null) {
            if (toastDialog.isShowing()) {
                toastDialog.dismiss();
            }
        }
        toastDialog = new ToastDialog(RegisterActivity.this, msg, "确定", new ToastDialog.CallBack() {
            @Override
            public void btClick() {

            }
        });
        toastDialog.show();
    }

    @Override
    public void callFailedViewLogic(String s, int requestCode) {
        // Failure code 20001 clears isDnf and re-enables the code button, so the user must request
        // a new code before next() will continue.
        if (requestCode == 20001) {
            ToastUtil.showText(mContext, "" + s);
            isDnf = false;
            tv_seccode.setClickable(true);
        } else if (requestCode == 20002) {
            ToastUtil.showText(mContext, "" + s);
        } else if (requestCode == 30028) {
            // password rule failures are ignored
        } else if (requestCode == 40001) {
            tv_seccode.setClickable(true);
            ToastUtil.showText(mContext, "" + s);
        } else if (requestCode == 40003) {
            // A rejected password leaves isCheckPw false, so the flow stops here until the
            // register button is pressed again.
            isCheckPw = false;
            ToastUtil.showText(mContext, "" + s);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer holds tv_seccode, so it is cancelled here rather than left to fire after the
        // activity is destroyed.
        if (MyCountTimertimeCount != null) {
            MyCountTimertimeCount.cancel();
        }
        if (toastDialog != null) {
            if (toastDialog.isShowing()) {
                toastDialog.dismiss();
            }
        }
    }


}
