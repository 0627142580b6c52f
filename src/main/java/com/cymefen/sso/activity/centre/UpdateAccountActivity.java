/*
 * Changes the account's login phone number in two steps: sendPhone validates the typed number and
 * asks UserInfoPresent for a verification code, then submit sends that same number with the typed
 * code. A 40001 success marks the code as requested and starts a countdown on the code button. A
 * 40040 success stores the new number in MainConstant.ssouserLogin and closes the screen. Views
 * and click routing are bound through ButterKnife in onCreate.
 */
package com.cymefen.sso.activity.centre;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.countTimer.MyCountTimer;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIHelperUtils;

public class UpdateAccountActivity extends BaseActivity implements BaseViewLayerInterface {

    /**
     * Package-private so the binding class in this package can assign them directly; they are null
     * before bind and after unbind.
     */
    TextView textTopName;
    EditText etAccount;
    TextView tvMsg;
    TextView tv_seccode;
    EditText etRegisterIdentifyCode;
    TextView btnSubmit;

    private UserInfoPresent userInfoPresent;
    // 是否点过获取验证码
    public boolean isDnf = false;
    /**
     * Kept so an older countdown can be cancelled before a new one starts and when the screen is
     * destroyed.
     */
    private MyCountTimer MyCountTimertimeCount;

    /**
     * Captured when the code is requested; submit and the 40040 success use this value, so editing
     * the box afterwards does not change the number sent.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_account);
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        // Binding must follow setContentView because it looks views up in the window's decor view;
        // textTopName is usable only after it.
        mUnbinder = ButterKnife.bind(this);
        textTopName.setText("修改账号");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MyCountTimertimeCount != null) {
            MyCountTimertimeCount.cancel();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void callSuccessViewLogic(Object data, int typeCode) {
        if (typeCode == 40001) {
            isDnf = true;
            //开始获取验证码的倒计时
            registerRebind();
        } else if (typeCode == 40040) {
            MainConstant.ssouserLogin = phone;
            Toast.makeText(AppContext.getApplication(), "修改成功", Toast.LENGTH_SHORT).show();
            UpdateAccountActivity.this.finish();
        }
    }

    @Override
    public void callFailedViewLogic(String message, int typeCode) {
        if (typeCode == 40001) {
            tvMsg.setText(message + "");
            tvMsg.setVisibility(View.VISIBLE);
            // Makes the code button clickable again so the user can retry after the error shown in
            // tvMsg.
            tv_seccode.setClickable(true);
        } else if (typeCode == 40040) {
            ToastUtil.i(mContext, message + "");
        }
    }

    /**
     * Not an override; the binding class forwards clicks on the back area, the code button and the
     * submit button here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.text_register_identify_code:   // 获取验证码
                sendPhone();
                break;
            case R.id.btn_submit:                     // 提交
                submit();
                break;
        }
    }

    /**
     * 下一步
     */
    private void submit() {
        // isDnf turns true only on a 40001 success, and every sendPhone call resets it, so a fresh
        // code request must succeed before submitting.
        if (!isDnf) {
            ToastUtil.i(this, "请先获取验证码");
            return;
        }

        String code = etRegisterIdentifyCode.getText().toString().trim();
        //验证码
        if (TextUtils.isEmpty(code)) {
            ToastUtil.i(this, "请输入验证码");
            return;
        }

        userInfoPresent.sendUpdateUserLoginRequest(this, phone, code);
    }

    /**
     * 发送手机号
     */
    private void sendPhone() {
        phone = etAccount.getText().toString().trim();
        isDnf = false;
        // Checks run in order: non-empty, exactly 11 characters, then UIHelperUtils.isMobileNO;
        // each failure makes the code button clickable again and sends nothing.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.i(this, "请输入手机号码");
            tv_seccode.setClickable(true);
            return;
        } else if (phone.length() != 11) {
            ToastUtil.i(this, "请输入正确手机号码");
            tv_seccode.setClickable(true);
            return;
        }
        if (UIHelperUtils.isMobileNO(phone)) {
            userInfoPresent.sendCheckUserInfoRequest(this, phone);
            // Hides any earlier error while the new request is pending.
            tvMsg.setVisibility(View.GONE);
        } else {
            ToastUtil.i(mContext, "请输入正确手机号码");
            tv_seccode.setClickable(true);
        }

    }

    /**
     * 开始验证码倒计时
     */
    public void registerRebind() {

        if (MyCountTimertimeCount != null) {
            MyCountTimertimeCount.cancel();
        }
        MyCountTimertimeCount = new MyCountTimer(tv_seccode, 0xffc3e0f2, 0xffc3e0f2);
        MyCountTimertimeCount.start();
    }

    @Override
    public void callSuccessViewLogic(Object data, int typeCode, int delFlag) {

    }
}
