/*
 * Changes the signed-in user's password. next reads the old password and the new one typed twice,
 * checks them in that order, and passes the old and confirmed new values to CentrePresent. The
 * presenter answers with type 50001 through callSuccessViewLogic or callFailedViewLogic. On
 * success the new password is written to Hawk under login_password and the login screen is opened
 * so the user signs in again.
 */
package com.cymefen.sso.activity.centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.present.CentrePresent;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

public class UpdatePasswordActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private EditText et_password, et_oldPassword, et_newPassword;
    /**
     * Filled by next from the trimmed text fields; password stays set after the request so the
     * success callback can store it.
     */
    private String password, oldPassword, newPassword;
    private CentrePresent centrePresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_update_password);
        if (centrePresent == null) {
            centrePresent = new CentrePresent(this);
        }
        initUI();
    }

    public void initUI() {
        ((TextView) findViewById(R.id.text_top_name)).setText("修改密码");
        ((RelativeLayout) findViewById(R.id.rl_top_back)).setOnClickListener(this);

        et_password = (EditText) findViewById(R.id.et_update_password);
        et_oldPassword = (EditText) findViewById(R.id.et_update_old_password);
        et_newPassword = (EditText) findViewById(R.id.et_update_new_password);

        ((TextView) findViewById(R.id.text_forget_identify_button)).setOnClickListener(this);
    }

    public void next() {
        // Fields are checked top to bottom, and the first empty one stops the request with its own
        // prompt.
        oldPassword = et_oldPassword.getText().toString().trim();
        if (StringUtils.isEmpty(oldPassword)) {
            ToastUtil.i(this, "请输入原密码");
            return;
        }
        password = et_password.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            ToastUtil.i(this, "请输入新密码");
            return;
        }
        newPassword = et_newPassword.getText().toString().trim();
        if (StringUtils.isEmpty(newPassword)) {
            ToastUtil.i(this, "请再次输入新密码");
            return;
        }
        // The comparison uses trimmed text, so "abc " and "abc" count as the same entry; any other
        // difference shows a mismatch message and sends nothing.
        if (!password.equals(newPassword)) {
            ToastUtil.i(this, "新密码两次输入不一致,请重新设置");
            return;
        }
        // password and newPassword are equal at this point, so the confirmed copy is the one sent.
        centrePresent.updateCentrePasswordRequest(this, oldPassword, newPassword);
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
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {
        // 50001: password change request
        if (type == 50001) {
            ToastUtil.i(this, "密码修改成功，请重新登录");
            // Stored only after the presenter reports success, so a rejected change leaves the
            // saved value as it was.
            Hawk.put("login_password", password);
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {

    }

    @Override
    public void callFailedViewLogic(String o, int type) {
        if (type == 50001) {
            // Shows whatever failure text the presenter passes; the string concatenation turns a
            // null message into the text "null" instead of handing null to the toast.
            ToastUtil.i(this, o + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
