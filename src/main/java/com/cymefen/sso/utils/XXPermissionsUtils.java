/*
 * Wraps the XXPermissions library: checkP reports whether permissions are granted, showDialog
 * shows an explanation dialog whose confirm button calls requestPer, and requestPer asks the
 * system for the permissions. When the user has refused for good, requestPer opens the app's
 * permission settings instead. A single static dialog keeps a second explanation from opening
 * while one is showing. timeOption checks whether two dates are less than a day apart.
 */
package com.cymefen.sso.utils;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.cymefen.sso.utils.permissions.CommonDialog;

import java.util.Date;
import java.util.List;

public class XXPermissionsUtils {

    /**
     * Shared by all callers; each button clears it so that the next call can build a fresh dialog.
     */
    static CommonDialog dialog = null;
    public static boolean checkP(Activity context , String ... per){
        return XXPermissions.isGranted(context, per);
    }

    public static boolean checkP(Activity context , String[] ... per){
        return XXPermissions.isGranted(context, per);
    }

    public static boolean checkP(Activity context , List<String> per){
        return XXPermissions.isGranted(context, per);
    }

    /**
     * 显示权限说明对话框
     */
    public static void showDialog(final Activity mActivity, String msg, final String... per) {
        // While a dialog is showing and attached to a window, new calls are ignored, even ones for
        // other permissions.
        if (dialog != null && dialog.isShowing()
                && dialog.getWindow().getDecorView().getWindowToken() != null) {
            return;
        }
        dialog = new CommonDialog(mActivity);
        dialog.setMessage(msg)
                .setTitle("权限提示")
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        dialog = null;
                        XXPermissionsUtils.requestPer(mActivity, per);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        dialog = null;
                    }
                }).show();
    }
    /**
     * 请求权限的方法
     */
    public static void requestPer(final Activity context, String ... per) {
        XXPermissions.with(context)
                .permission(per)
                .request(new OnPermissionCallback() {

                    // Nothing happens on a grant, so callers must check again before going on.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When never is true the system will not ask again, so the settings page
                        // is the only place left for the user to grant the permission.
                        if (never) {
                            XXPermissions.startPermissionActivity(context, permissions);
                        }
                    }
                });
    }

    /**
     * 时间段处理
     */
    public static boolean timeOption(Date dStart, Date dEnd) {
        // 24 * 3600 * 1000 is 86,400,000 ms; the result is true only when the end falls after the
        // start by less than that, so start 10:00 and end 09:59 the next day gives true, while
        // equal times give false.
        if (dEnd.getTime() - dStart.getTime() < 24 * 3600 * 1000 &&
                dEnd.getTime() - dStart.getTime() > 0) {
            return true;
        } else if (dEnd.getTime() == dStart.getTime()) {

        }
        return false;
    }

}
