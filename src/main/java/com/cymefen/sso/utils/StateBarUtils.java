/*
 * Reads the status bar height and makes an Activity's status bar transparent, with the layout
 * drawn beneath it. The instance method works on the Activity passed to the constructor, while
 * getStatusBarHeight needs only a Context.
 */
package com.cymefen.sso.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar: height, and a transparent bar the content draws under.
 */
public class StateBarUtils {

    private final Activity activity;

    public StateBarUtils(Activity activity) {
        this.activity = activity;
    }

    /** Makes the status bar transparent and lets the layout extend under it. */
    public void setTransparentNoStateBar() {
        Window window = activity.getWindow();
        // From Lollipop the translucent flag is cleared and the bar itself is painted transparent,
        // with layout flags letting content extend under it; older versions fall back to the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; an id of 0 means the resource was not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        // The fallback is 24 dp rounded, for example 72 px at density 3.
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
