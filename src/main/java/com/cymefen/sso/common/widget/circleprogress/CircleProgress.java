/*
 * Draws a pale full ring, then an arc over it whose sweep is value percent of 360 degrees, running
 * clockwise from the top with a sweep gradient of the set colours. The text is drawn centred
 * inside the ring. The setters only store their inputs and invalidate. onDraw recomputes all
 * geometry from the current size on each draw.
 */
package com.cymefen.sso.common.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percentage (0..100) in a gradient, with a text in its middle.
 */
public class CircleProgress extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Two copies of one colour, because SweepGradient needs at least two colours.
     * setGradientColors doubles a single colour for the same reason.
     */
    private int[] gradientColors = {Color.BLUE, Color.BLUE};
    private float value;
    private String text = "";

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(8 * d);
        bgPaint.setColor(0xFFEEEEEE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * d);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF333333);
    }

    public void setGradientColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // An array with two or more colours is kept as given, not copied.
            gradientColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            invalidate();
        }
    }

    /** percent in 0..100 (clamped), text shown in the middle. */
    public void setValue(float percent, String text) {
        // Example: 130 becomes 100 and -5 becomes 0.
        value = Math.max(0, Math.min(100, percent));
        this.text = text == null ? "" : text;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke inside the view. Example: a 200×160 view
        // with a 16 px stroke gets size 160 and the oval 28..172 by 8..152.
        float half = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // The shader is rebuilt on each draw, so it follows the oval's current centre.
        arcPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), gradientColors, null));
        canvas.save();
        // Rotating by -90 degrees moves the 0 degree point to the top, for both the arc's start
        // and the gradient's first colour.
        canvas.rotate(-90, oval.centerX(), oval.centerY());
        canvas.drawArc(oval, 0, 360 * value / 100f, false, arcPaint);
        canvas.restore();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // the ring's centre.
        canvas.drawText(text, oval.centerX(), oval.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
