/*
 * Reports the keyboard as showing when more than a quarter of the decor view's height lies below
 * the visible frame: a height of 2000 with a visible bottom of 1300 leaves 700 covered, over 500,
 * so true. Before layout the height is 0 and the result is false.
 */
package com.cymefen.sso.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Whether the soft keyboard covers part of the window.
 */
public class SoftKeyboardUtils {

    public static boolean isSoftShowing(Activity activity) {
        if (activity == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int screenHeight = decor.getHeight();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int covered = screenHeight - rect.bottom;
        return screenHeight > 0 && covered > screenHeight / 4;
    }
}
