/*
 * Wraps the library's file plugin with an on/off flag, true by default and set through
 * onPluginClicked. When on, a tap runs the normal file picking; when off, it shows a closed-group
 * toast instead.
 */
package com.cymefen.sso.activity.chat.model.pluginModule;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.widget.provider.FilePlugin;

public class UKFilePlugin extends FilePlugin {
    private boolean useable = true;

    public void onPluginClicked(boolean useable) {
        this.useable = useable;
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (useable) {
            super.onClick(currentFragment, extension);
        } else {
            ToastUtils.showToast("群组已关闭\n无法操作");
        }
    }
}
