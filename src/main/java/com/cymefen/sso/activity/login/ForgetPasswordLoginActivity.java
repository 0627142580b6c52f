/*
 * First step of password recovery: sends a verification code to the phone from the "phone" extra
 * as soon as the screen opens, then submits the phone with the code the user types.
 * MainConstant.isDnf is a static guard against resending: onCreate resets it, sendPhone sets it
 * before requesting, and a failed send (type 20001) or onDestroy after a countdown clears it. A
 * successful send starts a countdown on the resend view; a successful check (type 30090) clears
 * the saved password and returns to LoginActivity.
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
import com.orhanobut.hawk.Hawk;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.login.PWRuleModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.countTimer.MyCountTimer;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

public class ForgetPasswordLoginActivity extends IBaseActivity implements
		View.OnClickListener, BaseViewLayerInterface {
	private UserInfoPresent userInfoPresent;
	/**
	 * Created only after a successful send, so it stays null if no send succeeded.
	 */
	private MyCountTimer MyCountTimertimeCount;
	private String identify;
	private String phone;
	private EditText et_identify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_forget_password);

		phone = getIntent().getStringExtra("phone");
		// Reset so every opening of this screen may send once, even if the flag was left set
		// before.
		MainConstant.isDnf = false;
		if (userInfoPresent == null) {
			userInfoPresent = new UserInfoPresent(this);
		}

		initUI();

		sendPhone();
	}

	public void initUI() {
		((TextView) findViewById(R.id.text_top_name)).setText("找回密码");
		findViewById(R.id.img_top_back).setOnClickListener(this);

		et_identify = (EditText) findViewById(R.id.et_forget_identify_code);

		((TextView) findViewById(R.id.text_forget_identify_button))
				.setOnClickListener(this);
		findViewById(R.id.text_forget_password_identify).setOnClickListener(this);
	}

	public void sendPhone() {
		if (StringUtils.isEmpty(phone)) {
			ToastUtil.showText(this, "请输入手机号码");
		} else {
			// While the flag is set, a resend tap only shows a toast; the flag clears only on send
			// failure or in onDestroy.
			if (!MainConstant.isDnf) {
				MainConstant.isDnf = true;
				userInfoPresent.sendPhoneInfoRequest(this, phone);
			} else {
				ToastUtil.showText(mContext, "已发送");
			}
		}

	}

	public void next() {
		identify = et_identify.getText().toString().trim();
		if (StringUtils.isEmpty(identify)) {
			ToastUtil.showText(this, "请输入验证码");
		} else {
			userInfoPresent.sendForgetPwNewRequest(this, phone, identify);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_back:
			finish();
			break;
		case R.id.text_forget_identify_button:
			next();
			break;
		case R.id.text_forget_password_identify:
			sendPhone();
			break;
		default:
			break;
		}
	}

	@Override
	public void callSuccessViewLogic(Object o, int type) {

		switch (type) {
			case 20001:
				// The countdown starts here, on the server's success, not on the tap.
				registerRebind();
				break;
			case 30090: {
				// The saved password is cleared before the response is parsed, so it is gone even
				// when the check reports no data.
				Hawk.put("login_password","");
				PWRuleModel model = JSON.parseObject(String.valueOf(o),
						PWRuleModel.class);
				// An empty data field is treated as failure: the screen stays open and the raw
				// response text is shown; otherwise the server's message appears in a long,
				// centred toast.
				if (model == null || TextUtils.isEmpty(model.getData())) {
					ToastUtil.showText(this, o + "");
				} else {
					Toast toast = Toast.makeText(this, model.getMessage(),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					startActivity(new Intent(this,LoginActivity.class));
					finish();
				}
			}
			break;
		}

	}

	@Override
	public void callFailedViewLogic(String o, int type) {
		switch (type) {
		case 20001:
			ToastUtil.showText(mContext, o + "");
			// Clearing the flag lets the user ask for a code again by tapping the resend view.
			MainConstant.isDnf = false;
			break;
		case 30090:
			ToastUtil.showText(mContext, o + "");
			break;

		}

	}

	@Override
	protected void onDestroy() {
		// The flag is reset here only when a countdown was started; onCreate resets it anyway on
		// the next opening.
		if (MyCountTimertimeCount != null) {
			MyCountTimertimeCount.cancel();
			MainConstant.isDnf = false;
		}
		super.onDestroy();
	}

	@Override
	public void callSuccessViewLogic(Object o, int type, int select) {

	}

	public void registerRebind() {
		// The same colour value is passed for both constructor arguments.
		MyCountTimertimeCount = new MyCountTimer((TextView) findViewById(R.id.text_forget_password_identify), 0xffBAFF00,
				0xffBAFF00);
		MyCountTimertimeCount.start();
	}

}
