/*
 * Final step of password recovery: takes the phone number from the launching Intent's "phone"
 * extra, reads a new password and sends both through the presenter. On a type-20003 success it
 * stores phone and password in Hawk under the login keys, opens LoginActivity and finishes; on
 * failure it shows the message passed back.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

public class ForgetPasswordActivity extends IBaseActivity implements
		View.OnClickListener, BaseViewLayerInterface {

	private UserInfoPresent userInfoPresent;
	private String phone;
	private EditText et_password;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_forget);

		// Read once; null if the caller sent no such extra, and passed on as is.
		phone = getIntent().getStringExtra("phone");

		if (userInfoPresent == null) {
			userInfoPresent = new UserInfoPresent(this);
		}

		initUI();
	}

	public void initUI() {
		((TextView) findViewById(R.id.text_top_name)).setText("找回密码");
		findViewById(R.id.img_top_back).setOnClickListener(this);

		et_password = (EditText) findViewById(R.id.et_forget_password);

		((TextView) findViewById(R.id.text_forget_button))
				.setOnClickListener(this);

	}

	public void next() {
		// Trimmed, so input of only spaces counts as empty and sends nothing; the trimmed value is
		// also what gets stored on success.
		password = et_password.getText().toString().trim();
		if (StringUtils.isEmpty(password)) {
			ToastUtil.showText(this, "请输入新的密码");
		} else {
			userInfoPresent.sendPhonePasswordInfoRequest(this, phone,
					password);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_back:
			finish();
			break;
		case R.id.text_forget_button:
			next();
			break;
		default:
			break;
		}
	}

	@Override
	public void callSuccessViewLogic(Object o, int type) {

		switch (type) {
		case 20003: {
			ToastUtil.showText(this, "修改密码成功");
			// The login_phone and login_password keys are written only after the change succeeds.
			Hawk.put("login_phone",phone);
			Hawk.put("login_password",password);
			startActivity(new Intent(this,LoginActivity.class));
			finish();
		}
			break;
		}
	}

	@Override
	public void callFailedViewLogic(String o, int type) {

		switch (type) {
		case 20003: {
			// +"" turns a null message into the text "null" instead of passing null to the toast.
			ToastUtil.showText(this, o + "");
		}
			break;
		}

	}

	@Override
	public void callSuccessViewLogic(Object o, int type, int select) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
