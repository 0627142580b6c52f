/*
 * Rescales views designed for a 1920 by 1080 pixel screen to fit the real display. Positive widths
 * and horizontal margins are multiplied by the ratio of actual to design width, and positive
 * heights and vertical margins by the height ratio. support walks a whole view tree through the
 * private fit method, fitView adjusts only one view's layout params, and fitX and fitY scale
 * single coordinates. Changes are made in place on the existing LayoutParams and compound, so
 * fitting the same view twice scales it twice.
 */
package com.cymefen.sso.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class DisplayAdapter {

    private static final String TAG = "DisplayAdapter";
    private static final float WIDTH = 1920f;
    private static final float HEIGHT = 1080f;

    private float mWidthWeight;
    private float mHeightWeight;

    public static void support(Resources res, View view) {
        DisplayAdapter adapter = new DisplayAdapter(res);
        adapter.fit(view);
    }

    private DisplayAdapter(Resources res) {
        DisplayMetrics dm = res.getDisplayMetrics();
        Log.i(TAG, "screen size: width = " + dm.widthPixels + ", height = " + dm.heightPixels);
        // Integer pixels divided by a float constant give a float ratio; a 1280 by 720 screen
        // yields about 0.667 for both.
        mWidthWeight = dm.widthPixels / WIDTH;
        mHeightWeight = dm.heightPixels / HEIGHT;
    }

    /**
     *
     * @param res  资源对象
     * @param view  当前布局视图
     */
    public static void fitView(Resources res,View view){
        DisplayMetrics dm = res.getDisplayMetrics();
        float mWidthWeight = dm.widthPixels / WIDTH;
        float mHeightWeight = dm.heightPixels / HEIGHT;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero
            // stay as they are. The cast truncates, so 100 on a 0.667 screen becomes 66.
            if (lp.width > 0) {
                lp.width = (int)(lp.width * mWidthWeight);
            }
            if (lp.height > 0) {
                lp.height = (int)(lp.height * mHeightWeight);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) lp;
                marginParams.leftMargin = (int)(marginParams.leftMargin * mWidthWeight);
                marginParams.topMargin = (int)(marginParams.topMargin * mHeightWeight);
                marginParams.rightMargin = (int)(marginParams.rightMargin * mWidthWeight);
                marginParams.bottomMargin = (int)(marginParams.bottomMargin * mHeightWeight);
            }
        }
    }

    public static float fitX(Resources res, float x){
        DisplayMetrics dm = res.getDisplayMetrics();
        float mWidthWeight = dm.widthPixels / WIDTH;
        return x * mWidthWeight;
    }

    public static float fitY(Resources res, float y){
        DisplayMetrics dm = res.getDisplayMetrics();
        float mHeightWeight = dm.heightPixels / HEIGHT;
        return y * mHeightWeight;
    }

    private void fit(View view) {
        // An exact 1920 by 1080 display needs no change, so the walk stops at once; fitView has no
        // such shortcut.
        if (mWidthWeight == 1 && mHeightWeight == 1) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = (int)(lp.width * mWidthWeight);
            }
            if (lp.height > 0) {
                lp.height = (int)(lp.height * mHeightWeight);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) lp;
                marginParams.leftMargin = (int)(marginParams.leftMargin * mWidthWeight);
                marginParams.topMargin = (int)(marginParams.topMargin * mHeightWeight);
                marginParams.rightMargin = (int)(marginParams.rightMargin * mWidthWeight);
                marginParams.bottomMargin = (int)(marginParams.bottomMargin * mHeightWeight);
            }
        }
        // Children are visited after the parent's own params, depth first, so every descendant of
        // a ViewGroup is scaled once per call.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                fit(viewGroup.getChildAt(i));
            }
        }
    }
}
