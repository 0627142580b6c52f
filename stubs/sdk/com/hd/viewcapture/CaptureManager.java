// Stand-in for ViewCapture (com.hd, not served by any registry here): draws the view (a ScrollView's whole
// content) onto a Canvas, writes it as JPG or PNG under the app's Pictures folder and reports the file.
package com.hd.viewcapture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CaptureManager {
    public interface OnSaveResultListener {
        void onSaveResult(boolean isSaved, String path, Uri uri);
    }

    private final View view;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    private OnSaveResultListener listener;

    CaptureManager(View view) {
        this.view = view;
    }

    public CaptureManager asJPG() {
        format = Bitmap.CompressFormat.JPEG;
        return this;
    }

    public CaptureManager asPNG() {
        format = Bitmap.CompressFormat.PNG;
        return this;
    }

    public CaptureManager setOnSaveResultListener(OnSaveResultListener listener) {
        this.listener = listener;
        return this;
    }

    /** The view drawn onto a bitmap; for a ScrollView, its whole content. */
    public Bitmap getBitmap() {
        View target = view;
        if (view instanceof ScrollView && ((ViewGroup) view).getChildCount() > 0) {
            target = ((ViewGroup) view).getChildAt(0);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, target.getWidth()), Math.max(1, target.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        target.draw(canvas);
        return bitmap;
    }

    /** Captures now (on the calling, UI thread), writes the file on a worker thread, reports on the main thread. */
    public void save() {
        final Bitmap bitmap = getBitmap();
        File dir = view.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(view.getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        final File file = new File(dir, "capture_" + System.currentTimeMillis()
                + (format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png"));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try (OutputStream out = new FileOutputStream(file)) {
                    saved = bitmap.compress(format, 100, out);
                } catch (Exception e) {
                    saved = false;
                }
                final boolean ok = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSaveResult(ok, ok ? file.getAbsolutePath() : null, ok ? Uri.fromFile(file) : null);
                        }
                    }
                });
            }
        }, "ViewCapture").start();
    }
}
