package com.cymefen.sso.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.IBaseActivity;

/**
 * Marketing album step of the web pages (request 6): the user confirms saving the current page
 * as a picture. Confirming returns result 61, on which the calling page captures and saves
 * itself; cancelling returns RESULT_CANCELED.
 */
public class SharePhotoActivity extends IBaseActivity implements View.OnClickListener {

    public static final int RESULT_SAVE_PAGE = 61;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_photo);
        ((TextView) findViewById(R.id.text_top_name)).setText("营销相册");
        findViewById(R.id.rl_top_back).setOnClickListener(this);
        findViewById(R.id.share_photo_save_tv).setOnClickListener(this);
        findViewById(R.id.share_photo_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_photo_save_tv:
                setResult(RESULT_SAVE_PAGE);
                finish();
                break;
            case R.id.rl_top_back:
            case R.id.share_photo_cancel_tv:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }
}
