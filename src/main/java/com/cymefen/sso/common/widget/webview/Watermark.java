/*
 * Draws repeated rotated text over a screen as a watermark. A lazily created single instance holds
 * color, size and rotation, which the chained setters change. show copies those values into a new
 * drawable, uses the text passed to it, and adds a full-size FrameLayout with that drawable as
 * background to the given container.
 */
package com.cymefen.sso.common.widget.webview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cymefen.sso.utils.Utils;

/**
 * 水印
 */

public class Watermark {
    private static Watermark sInstance;
    private String mText = "";
    private int mTextColor = 0xaeaeaeae;
    private float mTextSize = 15;
    private float mRotation = -25f;

    private Watermark() {

    }

    /**
     * Creates the instance on first use; later calls return that object.
     */
    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                sInstance = new Watermark();
            }
        }
        return sInstance;
    }

    /**
     * Each setter returns the shared instance so calls can be chained.
     */
    public Watermark setText(String text) {
        this.mText = text;
        return sInstance;
    }

    public Watermark setTextColor(int color) {
        this.mTextColor = color;
        return sInstance;
    }

    public Watermark setTextSize(float textSizeInSp) {
        this.mTextSize = textSizeInSp;
        return sInstance;
    }

    public Watermark setRotation(float rotation) {
        this.mRotation = rotation;
        return sInstance;
    }

    /**
     * The text argument, not the value given to setText, is what gets drawn; height sets the row
     * spacing and is independent of the view's measured size.
     */
    public void show(Activity activity, String text, ViewGroup mainRl, int height) {
        WatermarkDrawable drawable = new WatermarkDrawable(height);
        drawable.mActivity = activity;
        drawable.mText = text;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;

        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout watermarkView = new FrameLayout(activity);
        watermarkView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        watermarkView.setBackground(drawable);

        // The overlay is added last, so it draws above the container's existing children.
        mainRl.addView(watermarkView);
    }


    private class WatermarkDrawable extends Drawable {
        private Paint mPaint = new Paint();
        private String mText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;
        private Activity mActivity;
        private int height;

        private WatermarkDrawable(int height) {
            this.height = height;
        }

        @Override
        public void draw(Canvas canvas) {
            // Rows reach to the drawable's right bound, which is read on each draw.
            int width = getBounds().right;
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(Utils.sp2px(mActivity, mTextSize));
            mPaint.setAntiAlias(true);
            float textWidth = mPaint.measureText(mText);
            // Returning for heights under 5 keeps the row step height / 5 at least 1, since a step
            // of 0 would never end the loop below.
            if (textWidth <= 0 || height < 5) {
                return;
            }
            canvas.drawColor(Color.TRANSPARENT);
            canvas.save();
            // Rotation turns about the canvas origin, and x starts at -width so rows also cover
            // the left side after rotating.
            canvas.rotate(mRotation);
            int y, r = 0;
            float x;
            // Tall content gets 20 rows instead of 5; for example, height 1000 draws rows at 200,
            // 400, 600, 800 and 1000.
            if (height > 5000) {
                for (y = height / 20; y <= height; ) {
                    // r++ % 2 shifts every second row right by one text width, and copies sit two
                    // text widths apart, so rows are staggered like bricks.
                    for (x = -width + r++ % 2 * textWidth; x < width; x += 2 * textWidth) {
                        canvas.drawText(mText, x, y, mPaint);
                    }
                    y += height / 20;
                }
            } else {
                for (y = height / 5; y <= height; ) {
                    for (x = -width + r++ % 2 * textWidth; x < width; x += 2 * textWidth) {
                        canvas.drawText(mText, x, y, mPaint);
                    }
                    y += height / 5;
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int i) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
