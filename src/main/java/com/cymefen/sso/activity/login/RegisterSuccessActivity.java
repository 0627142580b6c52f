/*
 * Final registration screen: it greets the user with the name and phone passed from
 * RegisterRoleActivity and shows the server's message as the title when one is given; both the
 * back control and the confirm button open LoginActivity and close this screen.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.utils.ToastUtil;

public class RegisterSuccessActivity extends IBaseActivity implements View.OnClickListener {
    private TextView tv_name, tv_title;
    private String phone, name, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");
        title = getIntent().getStringExtra("title");
        initUI();
    }

    public void initUI() {
        TextView tv_top_name = (TextView) findViewById(R.id.text_top_name);
        tv_top_name.setText("注册");
        findViewById(R.id.rl_top_back).setOnClickListener(this);
        findViewById(R.id.text_register_success_button).setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.text_register_success_name);
        // Builds a greeting from the name and phone extras; a missing extra is concatenated as the
        // text "null".
        tv_name.setText("尊敬" + name + "【" + phone + "】用户");
        tv_title = (TextView) findViewById(R.id.text_register_success_title);
        // When the title extra is empty, the layout's default text stays.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                // The back control does not go back to the previous screen but opens the login
                // screen, the same as the confirm button.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case R.id.text_register_success_button:
                ToastUtil.showText(mContext, "成功");
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
