/*
 * Draws a square default avatar for an id and name and caches it as a PNG under cacheDir/avatar.
 * Later calls with the same pair return the cached file without drawing again. The background
 * colour depends on the id alone, and the letter comes from the name. The result is a file Uri
 * string, or null when the folder or the file cannot be written.
 */
package com.cymefen.sso.activity.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Default avatars: a PNG with the name's first character on a colour picked from the id, cached
 * in the app's cache directory and returned as a file Uri string.
 */
public class RongGenerate {
    /**
     * The side of the bitmap in pixels. The text size is 45% of it, about 54 px.
     */
    private static final int SIZE = 120;
    private static final int[] COLORS = {
            Color.parseColor("#E97FFC"), Color.parseColor("#FF8A65"), Color.parseColor("#4DB6AC"),
            Color.parseColor("#5C9DF8"), Color.parseColor("#F6C14A"), Color.parseColor("#7986CB"),
            Color.parseColor("#81C784"), Color.parseColor("#F06292")
    };

    public static String generateDefaultAvatar(Context context, String id, String name) {
        String key = (id == null ? "" : id) + "_" + (name == null ? "" : name);
        File dir = new File(context.getCacheDir(), "avatar");
        // The file name is built from the key's hash in hex and the key's length, so the same id
        // and name always map to the same file.
        File file = new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length() + ".png");
        // An existing file is returned unchanged, so changes to the colours or drawing only affect
        // avatars not yet cached.
        if (!file.exists()) {
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Java's % keeps the sign, so abs is taken after it. For example, a hash of -13 gives
            // -13 % 8 = -5, which becomes colour index 5. A null id uses index 0.
            canvas.drawColor(COLORS[Math.abs((id == null ? 0 : id.hashCode()) % COLORS.length)]);
            // The name's first code point is used, so a character made of two chars stays whole.
            // Without a name, the id's first char is used, and with neither the text is "".
            String text = TextUtils.isEmpty(name) ? (TextUtils.isEmpty(id) ? "" : id.substring(0, 1))
                    : name.substring(0, name.offsetByCodePoints(0, 1));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(SIZE * 0.45f);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // The baseline is the centre plus half the text height, which centres the glyph
            // vertically. For a 40 px tall glyph the baseline is 60 + 20 = 80.
            canvas.drawText(text, SIZE / 2f, SIZE / 2f + bounds.height() / 2f, paint);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // A write failure returns null instead of a Uri.
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                // The bitmap is recycled in the finally block, so its pixels are freed on success
                // and on failure alike.
                bitmap.recycle();
            }
        }
        return Uri.fromFile(file).toString();
    }
}
