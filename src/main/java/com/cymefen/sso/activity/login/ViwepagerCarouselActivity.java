package com.cymefen.sso.activity.login;

import android.os.Bundle;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.widget.viewpager.SlideShowItemWelcomeView;

/**
 * Welcome carousel: pages through the start-up ads that WelcomeActivity stored in
 * MainConstant.welcomeInfoBeanList. Tapping the last page or the skip image leaves for the
 * main or login screen (done by SlideShowItemWelcomeView).
 */
public class ViwepagerCarouselActivity extends IBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viwepager_carousel);
        SlideShowItemWelcomeView slideView = findViewById(R.id.slide_welcome);
        slideView.startHomeAdRequest(MainConstant.welcomeInfoBeanList, this);
    }
}
