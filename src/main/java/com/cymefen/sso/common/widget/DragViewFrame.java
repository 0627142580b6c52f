/*
 * Lets the user move the frame around its parent by changing its translation, not its layout
 * position, and keeps it inside the parent's bounds. A gesture counts as a drag only after the
 * finger passes the system touch slop. The drag flag then stays set until the next touch down, so
 * click listeners run from performClick on release can check isDrag() and ignore the click.
 */
package com.cymefen.sso.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Floating frame the user can drag inside its parent. isDrag() tells whether the last gesture
 * moved it (then the tap is not a click); setDrag sets that state.
 */
public class DragViewFrame extends FrameLayout {

    /**
     * Distance in pixels the finger must travel before the gesture becomes a drag.
     */
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    /**
     * Translation at touch down. Each move adds the finger's total offset to this value, not to
     * the current translation.
     */
    private float startTx;
    private float startTy;
    private boolean drag;

    public DragViewFrame(Context context) {
        this(context, null);
    }

    public DragViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public boolean isDrag() {
        return drag;
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event means child views never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                drag = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: with a slop of 16 px, a move of 10 right and 12 down gives about 15.6
                // and is still a tap. A move of 12 and 12 gives about 17, which turns drag on for
                // the rest of the gesture.
                if (!drag && Math.hypot(dx, dy) > touchSlop) {
                    drag = true;
                }
                if (drag) {
                    moveTo(startTx + dx, startTy + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The click handlers read isDrag() to tell a tap from the end of a drag.
                performClick();
                return true;
            // A cancelled gesture fires no click and leaves the frame where it is.
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float tx, float ty) {
        View parent = (View) getParent();
        // The translation is not clamped while the parent has no width yet.
        if (parent != null && parent.getWidth() > 0) {
            // The bounds are offsets from the layout position. Example: left 100 and right 300 in
            // a parent 1080 wide allow translations from -100 to 780.
            float minX = -getLeft();
            float maxX = parent.getWidth() - getRight();
            float minY = -getTop();
            float maxY = parent.getHeight() - getBottom();
            tx = Math.max(minX, Math.min(maxX, tx));
            ty = Math.max(minY, Math.min(maxY, ty));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
