/*
 * Starts the picture selector library's camera and gallery screens from an Activity or a Fragment,
 * with request codes 111 and 188 for the caller to match in its result handling, and opens the
 * library's preview for a list of media. compressImage does its own JPEG compression: onStart runs
 * on the caller's thread, decoding and writing happen on a new thread, and the outcome is posted
 * to the main looper. The Luban listener serves only as the callback type.
 */
package com.cymefen.sso.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.cymefen.sso.utils.picture.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * Opens the camera or gallery through the picture selector (camera answers request 111,
 * gallery request 188), previews pictures, and compresses a picture off the main thread.
 */
public class PictureUtils {

    public static final int REQUEST_CAMERA = 111;
    public static final int REQUEST_CHOOSE = 188;

    /**
     * Camera calls set no image engine; the gallery calls below use the Glide engine.
     */
    public static void openCamera(Activity activity) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).forResult(REQUEST_CAMERA);
    }

    public static void openCamera(Fragment fragment) {
        PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage()).forResult(REQUEST_CAMERA);
    }

    public static void chooseSinglePic(Fragment fragment) {
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_CHOOSE);
    }

    /** Gallery for up to maxNum pictures; selected (may be null) is what the caller already holds. */
    public static void chooseMultiplePic(Activity activity, int maxNum, List<LocalMedia> selected) {
        // Allows the slots that remain, never fewer than 1: with maxNum 9 and 4 already held the
        // gallery allows 5, and with 9 held it still allows 1. A null list leaves maxNum
        // unchanged.
        int max = maxNum;
        if (selected != null) {
            max = Math.max(1, maxNum - selected.size());
        }
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(max)
                .loadImageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_CHOOSE);
    }

    public static void chooseMultiplePic(Fragment fragment, int maxNum, List<LocalMedia> selected) {
        int max = maxNum;
        if (selected != null) {
            max = Math.max(1, maxNum - selected.size());
        }
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage()).maxSelectNum(max)
                .loadImageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_CHOOSE);
    }

    public static void showPictures(Activity activity, int position, List<LocalMedia> medias) {
        // An empty list or an out-of-range position returns without opening the preview.
        if (medias == null || medias.isEmpty() || position < 0 || position >= medias.size()) {
            return;
        }
        PictureSelector.create(activity).externalPicturePreview(position, medias);
    }

    /**
     * Compresses the picture file into the cache directory on a worker thread; the listener is
     * called on the main thread (onStart, then onSuccess with the new file or onError).
     */
    public static void compressImage(final Context context, final File file, final OnCompressListener listener) {
        // Bound to the main looper, so the results are delivered on the main thread whichever
        // thread calls this.
        final Handler main = new Handler(Looper.getMainLooper());
        // Runs synchronously on the calling thread before the worker starts, which is not
        // necessarily the main thread.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File out = null;
                Throwable error = null;
                try {
                    // Sub-sampled by decodeScaled, so the pixels held stay under roughly twice
                    // 1280 on each side.
                    Bitmap bitmap = ImgHelperUtils.decodeScaled(file.getAbsolutePath(), 1280, 1280);
                    if (bitmap == null) {
                        // A file that does not decode becomes an error reported through onError.
                        throw new IllegalArgumentException("not a picture: " + file);
                    }
                    File dir = new File(context.getCacheDir(), "luban_disk_cache");
                    dir.mkdirs();
                    // Milliseconds plus a random 0–999 suffix, so two compressions in the same
                    // millisecond usually get different names.
                    out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
                    FileOutputStream fos = new FileOutputStream(out);
                    try {
                        // The quality is fixed at 60 whatever the source size, unlike the
                        // size-based getQuality.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final File result = out;
                final Throwable failure = error;
                // Exactly one of onError or onSuccess runs, and out is not passed on when an error
                // occurred.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }
}
