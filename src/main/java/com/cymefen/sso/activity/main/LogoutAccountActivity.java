/*
 * Screen for confirming deactivation of the signed-in account. Confirm posts the current ssouserid
 * to web/change/disableUser. On a response with code 0 it shows the server message, logs out of
 * IM, closes the local database, opens LoginActivity, calls AppManager.finishOutOfActivity and
 * finishes itself. Any other code or a failed request only shows the message, and cancel or the
 * back icon just close the screen.
 */
package com.cymefen.sso.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.bean.home.BaseData;
import com.cymefen.sso.common.base.AppManager;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.HttpCallBackData;
import com.cymefen.sso.common.http.SimpleRequest;
import com.cymefen.sso.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销个人帐号界面
 *
 */

public class LogoutAccountActivity extends IBaseActivity implements View.OnClickListener {
    /**
     * Filled by initUI, which onCreate runs before initAction attaches the listeners.
     */
    ImageView img_top_back;
    TextView logoutOK;
    TextView logoutCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_account);

        initUI();
        initAction();
    }

    private void initUI() {
        img_top_back = (ImageView) findViewById(R.id.img_top_back);
        logoutOK = (TextView) findViewById(R.id.logoutOK);
        logoutCancel = (TextView) findViewById(R.id.logoutCancel);
    }

    private void initAction() {
        img_top_back.setOnClickListener(this);
        logoutOK.setOnClickListener(this);
        logoutCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoutOK:
                // The request carries only ssouserid, read from MainConstant when the button is
                // tapped.
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("ssouserid", MainConstant.ssouserid);

                SimpleRequest simpleRequest = new SimpleRequest("web/change/disableUser", paramsMap);
                // Every callback that touches the UI wraps its work in runOnUiThread rather than
                // assuming it runs on the main thread.
                simpleRequest.logoutAccount(new HttpCallBackData() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(final Object resultObject) {
                        final BaseData baseData = JSON.parseObject(String.valueOf(resultObject), BaseData.class);
                        // Code 0 means the account was deactivated; any other code is treated as a
                        // refusal and only shows the server message.
                        if (baseData.getCode() == 0) {//注销成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.i(LogoutAccountActivity.this, baseData.getMessage());
                                    // The IM session and database are closed before LoginActivity
                                    // starts; AppManager then runs and this screen finishes last.
                                    IMManager.getInstance().logout();

                                    DbManager.getInstance(LogoutAccountActivity.this).closeDb();

                                    Intent intent = new Intent(LogoutAccountActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    AppManager.getInstance().finishOutOfActivity();

                                    finish();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.i(LogoutAccountActivity.this, baseData.getMessage());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(final String resultObject) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure text is shown unchanged and the screen stays open,
                                // so the user can confirm again.
                                ToastUtil.i(LogoutAccountActivity.this, resultObject);
                            }
                        });
                    }

                    @Override
                    public void onCancelled(Object resultObject) {

                    }
                });

                break;
            // Cancel and the back icon both close the screen without sending any request.
            case R.id.logoutCancel:
                finish();
                break;
            case R.id.img_top_back:
                finish();
                break;
        }
    }
}
