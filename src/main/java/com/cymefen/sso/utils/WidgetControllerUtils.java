/*
 * Sets a view's height in pixels and keeps the rest of its layout params.
 */
package com.cymefen.sso.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Changes a view's layout size.
 */
public class WidgetControllerUtils {

    public static void setRelativeHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // With no params yet, the width becomes match-parent.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        // Setting the params back requests a new layout.
        view.setLayoutParams(params);
    }
}
