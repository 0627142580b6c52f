/*
 * Settings entry that sends each of three rows to its own screen: online customer service,
 * feedback, and complaint and report. The back row closes the screen. Every row is handled by the
 * one onClick, which switches on view id.
 */
package com.cymefen.sso.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.centre.CentreFeedbackActivity;
import com.cymefen.sso.common.base.IBaseActivity;

/**
 * "联系我们" of the settings: the ways to reach the company from the app (online customer
 * service, feedback, complaint and report).
 */
public class ContactUsActivity extends IBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ((TextView) findViewById(R.id.text_top_name)).setText("联系我们");
        findViewById(R.id.rl_top_back).setOnClickListener(this);
        findViewById(R.id.ll_contact_service).setOnClickListener(this);
        findViewById(R.id.ll_contact_feedback).setOnClickListener(this);
        findViewById(R.id.ll_contact_complaint).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row starts its screen on top of this one without finishing, so back returns here;
        // unknown ids are ignored.
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.ll_contact_service:
                startActivity(new Intent(this, ContactServiceActivity.class));
                break;
            case R.id.ll_contact_feedback:
                startActivity(new Intent(this, CentreFeedbackActivity.class));
                break;
            case R.id.ll_contact_complaint:
                startActivity(new Intent(this, ComplaintsReportActivity.class));
                break;
            default:
                break;
        }
    }
}
