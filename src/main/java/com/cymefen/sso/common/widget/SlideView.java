/*
 * Builds index marks from the first character of each bean's name and draws them in equal cells
 * down the view's height. A touch maps the finger's y to a cell, highlights that mark, and reports
 * it once each time the cell changes. Lifting or cancelling the touch clears the highlight. Until
 * setMarkString supplies marks, the bar draws nothing and passes touches to View's default
 * handling.
 */
package com.cymefen.sso.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cymefen.sso.bean.home.SideBarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar: draws the marks (the names' first letters, once each) and reports the mark
 * under the finger.
 */
public class SlideView extends View {

    /**
     * Receives the mark under the finger each time the finger reaches a different mark.
     */
    public interface OnTouchListener {
        void onTouch(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> marks = new ArrayList<>();
    private OnTouchListener listener;
    /**
     * Index of the highlighted mark, or -1 while no finger is down.
     */
    private int current = -1;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is in scaled pixels, so it follows the user's font size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.GRAY);
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.listener = listener;
    }

    /** Marks from the names' first characters, in list order, without repeats. */
    public void setMarkString(List<SideBarBean> list) {
        marks.clear();
        if (list != null) {
            for (SideBarBean bean : list) {
                String name = bean.getName();
                if (name != null && name.length() > 0) {
                    // Marks are compared as exact strings, so names starting with "A" and "a" give
                    // two marks.
                    String mark = name.substring(0, 1);
                    if (!marks.contains(mark)) {
                        marks.add(mark);
                    }
                }
            }
        }
        invalidate();
    }

    public List<String> getMarks() {
        return marks;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (marks.isEmpty()) {
            return;
        }
        // Example: a 260 px bar with 26 marks has 10 px cells. Mark 3 centres on y 35, and adding
        // half the text size lowers the baseline so the glyph sits near that centre.
        float cell = (float) getHeight() / marks.size();
        for (int i = 0; i < marks.size(); i++) {
            paint.setColor(i == current ? Color.BLUE : Color.GRAY);
            canvas.drawText(marks.get(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (marks.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Example: y 57 gives 57 / 260 × 26 = 5.7, truncated to 5. The clamp handles a finger
        // dragged above or below the view.
        int index = (int) (event.getY() / getHeight() * marks.size());
        index = Math.max(0, Math.min(marks.size() - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within the same cell fire nothing and cause no redraw.
                if (index != current) {
                    current = index;
                    if (listener != null) {
                        listener.onTouch(marks.get(index));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                invalidate();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed with no change.
                return true;
        }
    }
}
