/*
 * Confirms the current mobile number before it is changed. The number comes from
 * MainConstant.ssouserLogin. The user requests a code for it through UserInfoPresent (type 20001,
 * which starts a countdown on the code button), then submits the code for checking (20002). A
 * passed check opens UpdatePhoneActivity. Repeat code requests are held back by the static
 * MainConstant.isDnf flag, which UpdatePhoneActivity also uses.
 */
package com.cymefen.sso.activity.centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.countTimer.MyCountTimer;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIHelperUtils;

public class UpdatePhoneCodeActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private EditText et_identify;
    private String phone, identify;
    private TextView tv_phone, tv_seccode;
    private UserInfoPresent userInfoPresent;
    private MyCountTimer countTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_update_code);
        // Each visit starts with the shared send guard cleared, so a code can be requested at
        // once.
        MainConstant.isDnf = false;
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        initUI();
        // phone is assigned after initUI has run, so the number label gets its real value in
        // onResume, which runs after onCreate.
        phone = MainConstant.ssouserLogin;
    }

    public void initUI() {
        ((TextView) findViewById(R.id.text_top_name)).setText("换手机号");
        ((RelativeLayout) findViewById(R.id.rl_top_back)).setOnClickListener(this);
        et_identify = (EditText) findViewById(R.id.et_update_identify_code);
        tv_phone = (TextView) findViewById(R.id.text_centre_update_phone);
        tv_seccode = (TextView) findViewById(R.id.text_forget_password_identify);
        tv_seccode.setOnClickListener(this);
        ((TextView) findViewById(R.id.text_forget_identify_button)).setOnClickListener(this);
        tv_phone.setText(phone + "");
        tv_seccode.setClickable(true);
    }

    public void sendPhone() {
        // The stored login number goes through the same mobile-number check as a typed one; if it
        // fails, the button is made clickable again because onClick disabled it.
        if (UIHelperUtils.isMobileNO(phone)) {
            if (!MainConstant.isDnf) {
                MainConstant.isDnf = true;
                userInfoPresent.sendPhoneInfoRequest(this, phone);
            } else {
                ToastUtil.i(mContext, "已发送");
            }
        } else {
            ToastUtil.i(mContext, "请输入正确手机号码");
            tv_seccode.setClickable(true);
        }
    }

    public void next() {
        identify = et_identify.getText().toString().trim();
        if (StringUtils.isEmpty(identify)) {
            ToastUtil.i(this, "请输入手机验证码");
            return;
        }
        // The code is checked against the stored current number, since this screen has no number
        // field.
        userInfoPresent.checkPhoneValidateRequest(this, phone, identify);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.text_forget_identify_button:
                next();
                break;
            case R.id.text_forget_password_identify:
                tv_seccode.setClickable(false);
                sendPhone();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a stored login number there is nothing to confirm, so the screen shows a prompt
        // and closes; this check runs on every return to the screen, not only the first.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.i(this, "请先输入手机号");
            finish();
        } else {
            tv_phone.setText(phone);
        }
    }

    public void registerRebind() {
        countTimer = new MyCountTimer(tv_seccode, -3940110, -3940110);
        countTimer.start();
    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {
        // 20001: code sent, 20002: code checked
        if (type == 20001) {
            registerRebind();
        } else if (type == 20002) {
            // This screen does not finish itself here, so it remains in the back stack under the
            // new-number screen.
            startActivity(new Intent(this, UpdatePhoneActivity.class));
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {

    }

    @Override
    public void callFailedViewLogic(String o, int type) {
        if (type == 20001) {
            ToastUtil.i(mContext, o + "");
            // Clearing the guard lets a later tap send a new request instead of reporting it as
            // already sent.
            MainConstant.isDnf = false;
            tv_seccode.setClickable(true);
        } else if (type == 20002) {
            ToastUtil.i(mContext, o + "");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown and releases the shared guard so the next screen that checks
        // isDnf is not held back.
        if (countTimer != null) {
            countTimer.cancel();
            MainConstant.isDnf = false;
        }
        super.onDestroy();
    }
}
