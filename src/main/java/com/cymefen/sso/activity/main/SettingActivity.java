/*
 * Settings screen that lists the legal documents, the support pages and a logout button. onCreate
 * inflates the layout, initUI looks up every row view, and initAction then registers this activity
 * as the one click listener for all of them. onClick dispatches on the clicked view's id. Back
 * closes the screen, and six document rows open WebActivity with a "url" and "title" extra. Two
 * rows start the contact and complaint screens, and the logout text shows a LoginOffDialog.
 */
package com.cymefen.sso.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.WebActivity;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.dialog.LoginOffDialog;

/**
 * 说明：用户协议以及更多
 */
public class SettingActivity extends IBaseActivity implements View.OnClickListener {

    /**
     * View references filled by initUI; they stay null until onCreate has run it, and each one is
     * the target of a listener set in initAction.
     */
    ImageView img_back;
    LinearLayout ll_geren_xinxi_shoucang_qingdan;           //个人信息采集清单
    LinearLayout ll_geren_xinxi_gongxiang_qingdan;          //个人信息共享清单
    LinearLayout ll_disanfang_yinsi_zhengce;                //第三方隐私政策
    LinearLayout ll_yinsi_zhengce_jianban;                  //隐私政策简版
    LinearLayout ll_yinsi_zhengce;                          //隐私政策
    LinearLayout ll_fuwu_xieyi;                             //服务协议
    LinearLayout ll_lianxi_women;                           //联系我们
    LinearLayout ll_tousu_jubao;                            //投诉举报
    TextView text_centre_relogin_button;                    //退出登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // initUI must run before initAction, because initAction calls setOnClickListener on these
        // fields and would throw a NullPointerException if they were still unset.
        initUI();
        initAction();
    }

    /**
     * Each id must exist in activity_setting; a missing one makes findViewById return null, which
     * initAction then dereferences.
     */
    private void initUI() {
        img_back = findViewById(R.id.img_back);

        ll_geren_xinxi_shoucang_qingdan = findViewById(R.id.ll_geren_xinxi_shoucang_qingdan);
        ll_geren_xinxi_gongxiang_qingdan = findViewById(R.id.ll_geren_xinxi_gongxiang_qingdan);
        ll_disanfang_yinsi_zhengce = findViewById(R.id.ll_disanfang_yinsi_zhengce);
        ll_yinsi_zhengce_jianban = findViewById(R.id.ll_yinsi_zhengce_jianban);
        ll_yinsi_zhengce = findViewById(R.id.ll_yinsi_zhengce);
        ll_fuwu_xieyi = findViewById(R.id.ll_fuwu_xieyi);
        ll_lianxi_women = findViewById(R.id.ll_lianxi_women);
        ll_tousu_jubao = findViewById(R.id.ll_tousu_jubao);

        text_centre_relogin_button = findViewById(R.id.text_centre_relogin_button);
    }

    /**
     * Every view shares this activity as its listener, so adding a row means wiring it here and
     * adding a matching case in onClick.
     */
    private void initAction() {
        img_back.setOnClickListener(this);

        ll_geren_xinxi_shoucang_qingdan.setOnClickListener(this);
        ll_geren_xinxi_gongxiang_qingdan.setOnClickListener(this);
        ll_disanfang_yinsi_zhengce.setOnClickListener(this);
        ll_yinsi_zhengce.setOnClickListener(this);
        ll_yinsi_zhengce_jianban.setOnClickListener(this);
        ll_fuwu_xieyi.setOnClickListener(this);
        ll_lianxi_women.setOnClickListener(this);
        ll_tousu_jubao.setOnClickListener(this);

        text_centre_relogin_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlisted ids fall through the switch and do nothing, so a view registered here without a
        // case is silently ignored.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            // Each case names its own Intent variable because locals declared in one case share
            // the whole switch block's scope, so a second "intent" would not compile.
            case R.id.ll_geren_xinxi_shoucang_qingdan:
                Intent intent = new Intent(this, WebActivity.class);
                // The detail number in each URL is chosen per row and does not follow screen
                // order; for example, this collection list uses 3 while the full privacy policy
                // below uses 1.
                intent.putExtra("url",  "http://u.portal.example/system/appPrivacy/detail/3");
                // WebActivity reads the same "url" and "title" keys, so these string literals must
                // match it exactly.
                intent.putExtra("title", "个人信息收集清单");
                startActivity(intent);
                break;

            case R.id.ll_geren_xinxi_gongxiang_qingdan:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("url",  "http://u.portal.example/system/appPrivacy/detail/4");
                intent1.putExtra("title", "个人信息共享清单");
                startActivity(intent1);
                break;

            case R.id.ll_disanfang_yinsi_zhengce:
                Intent intent7 = new Intent(this, WebActivity.class);
                intent7.putExtra("url",  "http://u.portal.example/system/appPrivacy/detail/5");
                intent7.putExtra("title", "第三方隐私政策清单");
                startActivity(intent7);
                break;

            case R.id.ll_yinsi_zhengce:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("url",  "http://u.portal.example/system/appPrivacy/detail/1");
                intent2.putExtra("title", "隐私政策");
                startActivity(intent2);
                break;

            case R.id.ll_yinsi_zhengce_jianban:
                Intent intent3 = new Intent(this, WebActivity.class);
                intent3.putExtra("url",  "http://u.portal.example/system/appPrivacy/detail/6");
                intent3.putExtra("title", "隐私政策简版");
                startActivity(intent3);
                break;

            case R.id.ll_fuwu_xieyi:
                Intent intent4 = new Intent(this, WebActivity.class);
                intent4.putExtra("url",  "http://u.portal.example/system/appPrivacy/detail/2");
                intent4.putExtra("title", "服务协议");
                startActivity(intent4);
                break;

            case R.id.ll_lianxi_women:
                // Contact and complaint screens take no extras; they are plain local activities
                // rather than web pages.
                startActivity(new Intent(this, ContactUsActivity.class));
                break;

            case R.id.ll_tousu_jubao:
                startActivity(new Intent(this, ComplaintsReportActivity.class));
                break;

            case R.id.text_centre_relogin_button:

                // mContext and mActivity are fields inherited from IBaseActivity; the dialog, not
                // this screen, handles what happens after the user confirms.
                LoginOffDialog loginOffDialog = new LoginOffDialog(mContext, mActivity, 1);
                loginOffDialog.show();
                break;

        }
    }
}
