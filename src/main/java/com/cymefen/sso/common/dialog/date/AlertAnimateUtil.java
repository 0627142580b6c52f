/*
 * Maps a window gravity and a direction flag to the matching enter or exit animation resource,
 * returning -1 for unsupported gravities.
 */
package com.cymefen.sso.common.dialog.date;

import android.view.Gravity;

import com.cymefen.sso.R;

public class AlertAnimateUtil {
    private static final int INVALID = -1;

    static int getAnimationResource(int gravity, boolean animIn) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return animIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            case Gravity.CENTER:
                return animIn ? R.anim.fade_in_center : R.anim.fade_out_center;
        }

        // Any gravity other than bottom or center, such as top, yields -1, so callers must check
        // for it before using the value as a resource id.
        return INVALID;
    }
}
