/*
 * Attaching registers a global layout listener that reruns resize on each layout pass, and that
 * listener alone keeps the instance alive. resize sets the content child's height to the visible
 * frame when the frame is more than a quarter shorter than the root view.
 */
package com.cymefen.sso.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen window the content does not shrink when the soft keyboard opens; this resizes
 * the content view to the visible part of the window.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        if (activity != null) {
            new AndroidBug5497Workaround(activity);
        }
    }

    private final View childOfContent;
    private final ViewGroup.LayoutParams layoutParams;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        if (childOfContent == null) {
            layoutParams = null;
            return;
        }
        layoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Acting only when the height has changed stops the loop that requestLayout would
        // otherwise start, since the new layout fires onGlobalLayout again; zero heights are
        // skipped.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            int fullHeight = childOfContent.getRootView().getHeight();
            int diff = fullHeight - usableHeightNow;
            // A drop of over a quarter counts as the keyboard: with a 2000 px root and 1200 px
            // visible, diff 800 exceeds 500 and the height becomes 1200; at 1900 visible, diff 100
            // restores MATCH_PARENT.
            if (diff > fullHeight / 4) {
                layoutParams.height = fullHeight - diff;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
