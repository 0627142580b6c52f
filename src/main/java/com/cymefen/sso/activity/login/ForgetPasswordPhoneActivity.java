/*
 * Collects a phone number for password recovery, asks UserInfoPresent to send the recovery SMS,
 * and reacts to the result through the BaseViewLayerInterface callbacks. next() trims the number
 * and stores it in the phone field before the request, so the success callback for mark 40063 can
 * pass that same number on to ForgetPasswordLoginActivity. When the parsed PWRuleModel has
 * non-empty data, its message is toasted in the center and the next screen opens; otherwise the
 * raw response is shown. A fromType extra of 1 reveals the tip text.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.login.PWRuleModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

/**
 * 找回密码:输入手机号
 */

public class ForgetPasswordPhoneActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    /**
     * Created once in onCreate, with this activity as the view layer that receives the request
     * callbacks.
     */
    private UserInfoPresent userInfoPresent;
    private EditText et_phone;
    /**
     * Last trimmed number sent; the success callback reads it again to start the next screen.
     */
    private String phone;

    private TextView tipMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_forget_phone);
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        // initUI must run before the fromType check below, because that check uses tipMsg, which
        // initUI finds.
        initUI();

        Intent intent = getIntent();
        // A missing extra gives 0, which leaves the tip as the layout sets it.
        int fromType = intent.getIntExtra("fromType", 0);
        if (fromType == 1) {
            tipMsg.setVisibility(View.VISIBLE);
        }
    }

    public void initUI() {
        ((TextView) findViewById(R.id.text_top_name)).setText("找回密码");
        findViewById(R.id.img_top_back).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_forget_phone);
        tipMsg = (TextView) findViewById(R.id.tipMsg);
        ((TextView) findViewById(R.id.text_forget_phone_button)).setOnClickListener(this);
    }

    public void next() {
        phone = et_phone.getText().toString().trim();
        // Only emptiness is checked before sending; no length or format check is made here.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showText(this, "请输入手机号码");
            return;
        }
        userInfoPresent.sendForgetPwSmsRequest(this, phone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_top_back:
                finish();
                break;
            case R.id.text_forget_phone_button:
                next();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void callSuccessViewLogic(Object info, int mark) {
        switch (mark) {
            case 40063:
                // info is turned into text with String.valueOf and parsed as PWRuleModel; a null
                // model or empty data counts as failure, and then the whole response is toasted.
                PWRuleModel pwRuleModel = JSON.parseObject(String.valueOf(info), PWRuleModel.class);
                if (null != pwRuleModel && !TextUtils.isEmpty(pwRuleModel.getData())) {
                    Toast toast = Toast.makeText(this, pwRuleModel.getMessage(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    Intent intent = new Intent(mContext, ForgetPasswordLoginActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                } else {
                    ToastUtil.showText(this, "" + info);
                }

                break;
        }
    }

    @Override
    public void callFailedViewLogic(String info, int mark) {
        // Only mark 40063 is handled; other marks are ignored.
        switch (mark) {
            case 40063:
                ToastUtil.showText(this, "" + info);
                break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object info, int operation, int mark) {
    }
}
