/*
 * Changes the login password: it fetches and shows the password rule, sends an SMS code, checks
 * the new password on the server and then submits the change. Presenter replies arrive through
 * callSuccessViewLogic and callFailedViewLogic by type code, in the order 30028 rule, 40043 SMS
 * sent, 40003 password checked, 30081 password changed. A fromType of 1 hides the old-password
 * field and skips the code checks on submit, and the back key then exits the app. The isDnf flag
 * links the SMS step to the submit step.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.orhanobut.hawk.Hawk;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.login.PWRuleModel;
import com.cymefen.sso.common.base.AppManager;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.countTimer.MyCountTimer;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

public class ReviseLoginPwActivity extends BaseActivity implements BaseViewLayerInterface {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_old_pw)
    EditText etOldPw;
    @BindView(R.id.text_login_forget_password)
    TextView text_login_forget_password;
    @BindView(R.id.choseOpen)
    CheckBox choseOpen;
    @BindView(R.id.choseOpen1)
    CheckBox choseOpen1;
    @BindView(R.id.choseOpen2)
    CheckBox choseOpen2;
    @BindView(R.id.et_new_pw)
    EditText etNewPw;
    @BindView(R.id.et_new_pw_again)
    EditText etNewPwAgain;
    @BindView(R.id.text_register_identify_code)
    TextView textRegisterIdentifyCode;
    @BindView(R.id.et_register_identify_code)
    EditText etRegisterIdentifyCode;
    @BindView(R.id.rl_yzm)
    RelativeLayout rlYzm;
    /**
     * Set by a successful SMS send (40043) and cleared when it fails; when fromType is not 1,
     * submit is blocked while it is false.
     */
    public boolean isDnf=false;
    @BindView(R.id.tv_pw_rule)
    TextView tvPwRule;
    @BindView(R.id.oldPwdLay)
    RelativeLayout oldPwdLay;
    @BindView(R.id.tipTxt)
    TextView tipTxt;
    private UserInfoPresent userInfoPresent;
    /**
     * Read from the intent with default 0; 1 selects the mode without the old password.
     */
    private int fromType;
    /**
     * Captured by sendCheckPw so that submit() sends the same value that the server checked.
     */
    private String newPw;
    private MyCountTimer MyCountTimertimeCount;
    /**
     * Rule text from the 30028 reply, used as the toast when the new password fails the local
     * pattern; it stays empty if the rule request fails.
     */
    private String PWRule = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_login_pw);
        mUnbinder = ButterKnife.bind(this);
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        fromType = getIntent().getIntExtra("fromType", 0);
        initMyView();
        // The rule request goes out at start-up; its reply fills tvPwRule, and a failure hides it.
        sendPwRule();

    }

    /**
     * 获取密碼規則
     */
    private void sendPwRule() {
        userInfoPresent.sendPwRuleRequest(this);
    }

    private void initMyView() {
        // In mode 1 the old-password row and the forgot-password link are hidden and the tip text
        // is shown instead.
        if (fromType == 1) {
            oldPwdLay.setVisibility(View.GONE);
            tipTxt.setVisibility(View.VISIBLE);
            text_login_forget_password.setVisibility(View.GONE);
        } else {
            oldPwdLay.setVisibility(View.VISIBLE);
            tipTxt.setVisibility(View.GONE);
        }

        String mobile = MainConstant.mobile;
        // Each of the three checkboxes switches one field between plain and masked text.
        choseOpen.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中，显示密码
                    HideReturnsTransformationMethod hideReturnsTransformationMethod = new HideReturnsTransformationMethod();
                    etOldPw.setTransformationMethod(hideReturnsTransformationMethod);
                } else {
                    //不选中，隐藏密码
                    PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();
                    etOldPw.setTransformationMethod(passwordTransformationMethod);
                }
            }
        });
        choseOpen1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中，显示密码
                    HideReturnsTransformationMethod hideReturnsTransformationMethod = new HideReturnsTransformationMethod();
                    etNewPw.setTransformationMethod(hideReturnsTransformationMethod);
                } else {
                    //不选中，隐藏密码
                    PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();
                    etNewPw.setTransformationMethod(passwordTransformationMethod);
                }
            }
        });
        choseOpen2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中，显示密码
                    HideReturnsTransformationMethod hideReturnsTransformationMethod = new HideReturnsTransformationMethod();
                    etNewPwAgain.setTransformationMethod(hideReturnsTransformationMethod);
                } else {
                    //不选中，隐藏密码
                    PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();
                    etNewPwAgain.setTransformationMethod(passwordTransformationMethod);
                }

            }
        });
    }

    /**
     * The presenter builds the SMS request from its own data; the reply comes back as type 40043.
     */
    private void sendPhone() {
        userInfoPresent.sendReviseLoginPwSmsRequest(this);
    }


    /**
     * 重新启动计时器
     */
    public void registerRebind() {
        // The code button stays unclickable while the countdown runs; a failed send (40043
        // failure) makes it clickable again.
        textRegisterIdentifyCode.setClickable(false);
        // Receives the code button to drive plus two colour values.
        MyCountTimertimeCount = new MyCountTimer(this.textRegisterIdentifyCode, 0xFFC3E0F2, 0xFFC3E0F2);
        MyCountTimertimeCount.start();
    }

    @Override
    public void callSuccessViewLogic(Object data, int type) {
        if (type == 40043) {
            isDnf=true;
            registerRebind();
        }else if(type==30028){
            // The rule reply is parsed as JSON text; only the span from index 0 to 1, the leading
            // "*", is coloured rgb(248, 56, 49).
            PWRuleModel model = JSON.parseObject(String.valueOf(data), PWRuleModel.class);
            if (null != model && !TextUtils.isEmpty(model.getData())) {
                SpannableString ss = new SpannableString("*" + model.getData());//定义待定字符串
                ss.setSpan(new ForegroundColorSpan(Color.rgb(248, 56, 49)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                PWRule = model.getData();
                tvPwRule.setText(ss);
            }
        }else if(type == 40003){
            // The server accepted the new password (40003), so the actual change request is sent
            // now.
            submit();
        } else if (type == 30081) {
            // Stores the new password under the same Hawk key that registration uses, then returns
            // to the login screen.
            Hawk.put("login_password", etNewPw.getText().toString().trim());
            Toast.makeText(this, "密码修改成功", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
    }

    @Override
    public void callSuccessViewLogic(Object object, int type, int choose) {

    }

    @Override
    public void callFailedViewLogic(String errorLog, int type) {
        if(type==40043){
            isDnf=false;
            textRegisterIdentifyCode.setClickable(true);
            ToastUtil.showText(mContext, "" + errorLog);
        }else if(type==30028){
            tvPwRule.setVisibility(View.GONE);
        }else if(type == 30081){
            ToastUtil.showText(mContext, "" + errorLog);
        }else if(type==40003){
            ToastUtil.showText(mContext, "" + errorLog);
        }


    }

    @OnClick({R.id.text_login_forget_password,R.id.btn_submit,R.id.rl_top_back, R.id.text_register_identify_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The code and old password are checked only when fromType is not 1; mode 1 goes
                // straight to the new-password checks.
                if (fromType != 1) {
                    if (!isDnf){
                        ToastUtil.showText(ReviseLoginPwActivity.this, "请先获取验证码");
                        return;
                    }
                    if (StringUtils.isEmpty(etRegisterIdentifyCode.getText().toString().trim())) {
                        ToastUtil.showText(ReviseLoginPwActivity.this, "请输入验证码");
                        return;
                    }
                    // 旧密码只在显示旧密码输入框时校验
                    if (StringUtils.isEmpty(etOldPw.getText().toString().trim())) {
                        ToastUtil.showText(ReviseLoginPwActivity.this, "请输入旧密码");
                        return;
                    }
                }

                if (StringUtils.isEmpty(etNewPw.getText().toString().trim())) {
                    ToastUtil.showText(ReviseLoginPwActivity.this, "请输入新密码");
                    return;
                }

                if (StringUtils.isEmpty(etNewPwAgain.getText().toString().trim())) {
                    ToastUtil.showText(ReviseLoginPwActivity.this, "再次输入新密码");
                    return;
                }

                if (!etNewPwAgain.getText().toString().trim()
                        .equals(etNewPw.getText().toString().trim())) {
                    ToastUtil.showText(ReviseLoginPwActivity.this, "两次输入的新密码不一致");
                    return;
                }
                //校验新密码
                if (!etNewPw.getText().toString().trim().matches("^(((?=.{6,20})(?=.*[a-z]))|((?=.{6,20})(?=.*[A-Z]))|((?=.{6,20})(?=.*[$@$!%*?&]))).*$")) {
                    ToastUtil.showText(this, PWRule);
                    return;
                }
                // Only the server password check is sent here; a successful check (40003) triggers
                // submit().
                sendCheckPw();
                break;
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.text_register_identify_code:
                // The old password is needed before sending a code only when fromType is exactly
                // 0; these checks use the untrimmed text, so input made only of spaces passes here
                // but fails the trimmed checks on submit.
                if (fromType == 0) {
                    if (TextUtils.isEmpty(etOldPw.getText())){
                        ToastUtil.showText(this, "请输入旧密码");
                        return;
                    }
                }
                if (TextUtils.isEmpty(etNewPw.getText())){
                    ToastUtil.showText(this, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwAgain.getText())){
                    ToastUtil.showText(this, "再次输入新密码");
                    return;
                }
                if (!etNewPw.getText().toString().trim().equals(etNewPwAgain.getText().toString().trim())) {
                    ToastUtil.showText(this, "两次输入的新密码不一致");
                    return;
                }
                sendPhone();
                break;
            case R.id.text_login_forget_password:
                startActivity(new Intent(mContext,ForgetPasswordPhoneActivity.class));
                break;
        }
    }

    private void sendCheckPw() {
        newPw = etNewPw.getText().toString().trim();
        //校验新密码
        userInfoPresent.sendCheckUserPwRequest(this, newPw);
    }

    /**
     * Mode 1 sends an empty old password; both modes send the trimmed SMS code, and the result
     * comes back as type 30081.
     */
    private void submit() {
        if (fromType == 1) {
            userInfoPresent.sendReviseLoginPwRequest(this, newPw, "", etRegisterIdentifyCode.getText().toString().trim());
        } else {
            userInfoPresent.sendReviseLoginPwRequest(this, newPw, etOldPw.getText().toString().trim(), etRegisterIdentifyCode.getText().toString().trim());

        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the countdown so it does not keep updating the button after the screen is gone.
        if (MyCountTimertimeCount != null) {
            MyCountTimertimeCount.cancel();
            MyCountTimertimeCount = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In mode 1 the back key closes the whole app through AppManager instead of just this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromType == 1) {
            AppManager.getInstance().AppExit(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
