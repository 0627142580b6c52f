/*
 * Chat extension plugin whose button shows the icon_hs drawable titled 订单 and, when tapped, opens
 * HomeWebViewActivity on a URL fixed at construction. The chat library calls obtainDrawable and
 * obtainTitle to draw the button, and onClick when it is pressed.
 */
package com.cymefen.sso.activity.chat.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.StringUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 自定义的订单插件
 */
public class OrderPluginModule implements IPluginModule {
    /**
     * Page address handed to the web activity on every click; set once by the constructor.
     */
    private String url;

    public OrderPluginModule (String url) {
        this.url = url;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_hs);
    }

    @Override
    public String obtainTitle(Context context) {
        return "订单";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The conversation target id is only logged; the page receives just url and issingle 0.
        String grouped = extension.getTargetId();
        LogUtil.d("群id：" + grouped);
        Intent intent = new Intent(currentFragment.getActivity(), HomeWebViewActivity.class);
        Bundle bundle = new Bundle();
        StringUtils.getHarkLoginInformation();
        bundle.putString("url",url);
        bundle.putInt("issingle", 0);
        intent.putExtras(bundle);
        currentFragment.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
