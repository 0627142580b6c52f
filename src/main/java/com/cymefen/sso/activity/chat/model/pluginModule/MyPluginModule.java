/*
 * Chat extension plugin titled 话术 with the icon_hs drawable that opens HomeWebViewActivity on a
 * fixed page carrying the current user id. Other code can switch it off through onPluginClicked;
 * while it is off, a tap only shows a toast saying the group is closed.
 */
package com.cymefen.sso.activity.chat.model.pluginModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.utils.ToastUtils;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.utils.StringUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MyPluginModule implements IPluginModule {
    //插件是否可用
    private boolean useable = true;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_hs);
    }

    @Override
    public String obtainTitle(Context context) {
        return "话术";
    }

    /**
     * Only stores the flag read by onClick; passing false blocks the page until true is passed
     * again.
     */
    public void onPluginClicked(boolean useable) {
        this.useable = useable;
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (!useable) {
            ToastUtils.showToast("群组已关闭\n无法操作");
            return;
        }
        Intent intent = new Intent(currentFragment.getActivity(), HomeWebViewActivity.class);
        Bundle bundle = new Bundle();
        StringUtils.getHarkLoginInformation();
        // The user id is read from MainConstant.ssouserid at click time, so the page gets its
        // value then, not at construction.
        bundle.putString("url", "http://portal.example/im/int/ArtTalkPage?entryType=0&userId=" + MainConstant.ssouserid);
        bundle.putInt("issingle", 0);
        intent.putExtras(bundle);
        currentFragment.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
