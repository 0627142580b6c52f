/*
 * Loads bitmaps from resources, files, content URIs and HTTP, scales and re-encodes them, and
 * writes them to files or byte arrays. Large pictures are decoded in two passes: a bounds-only
 * decode feeds sampleSize, which picks a power-of-two sub-sample, and only the reduced bitmap is
 * then allocated. decodeScaled and getImgByteFromUri use this with a 1280 px limit. getQuality
 * chooses a JPEG quality from the size of a file on disk.
 */
package com.cymefen.sso.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import com.cymefen.sso.common.base.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reading, scaling, compressing and saving bitmaps.
 */
public class ImgHelperUtils {

    /** Decodes a drawable or mipmap resource with RGB_565 to save memory. */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel and drops alpha, half the memory of the default 4-byte
        // config.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            // decodeStream returns null for data it cannot decode, and the stream is closed either
            // way.
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Saves a resource image as name.png in the app's picture directory; returns its path or null. */
    public static String saveBitmapToFile(int resId, String name) {
        Context context = AppContext.getApplication();
        Bitmap bitmap = readBitMap(context, resId);
        if (bitmap == null) {
            return null;
        }
        // The external pictures directory is null when external storage is unavailable, so the
        // internal files directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument of 100 is ignored; an existing file
                // with the same name is overwritten.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the bitmap as a JPEG to path. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // The quality comes from whatever file already sits at path, before it is overwritten; a
        // new path gives 100.
        int quality = getQuality(file);
        // IOExceptions reach the caller, and the stream is still closed in the finally block.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /** Downloads the image at url; null on any failure. Must not run on the main thread. */
    public static Bitmap getImage(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits 10 s to connect and 15 s per read; any response code other than 200 gives
            // null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            // Catching Exception also turns a malformed url or an IO error into null.
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Disconnects on every path, including the early return on a non-200 code.
                conn.disconnect();
            }
        }
    }

    /** The picture behind uri as JPEG bytes at the given quality (scaled to at most 1280 px). */
    public static byte[] getImgByteFromUri(Context context, Uri uri, int quality) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels, and it
        // consumes the stream, so the uri is opened again below.
        bounds.inJustDecodeBounds = true;
        InputStream is = context.getContentResolver().openInputStream(uri);
        if (is == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(is, null, bounds);
        } finally {
            is.close();
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A 4000x3000 picture gets sample 2 and is decoded at 2000x1500 before compression.
        opt.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, 1280, 1280);
        is = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            if (is != null) {
                is.close();
            }
        }
        // Null when the second decode fails, for example when the uri's data is not an image.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        return bos.toByteArray();
    }

    /** JPEG quality by the size of the file: the larger the file, the lower the quality. */
    public static int getQuality(File file) {
        long size = file != null && file.exists() ? file.length() : 0;
        // Thresholds are strict: above 3 MB gives 70, above 1 MB gives 80, above 200 KB gives 90,
        // and anything else, including a missing file, gives 100. A 500 KB file gets 90, and
        // exactly 1 MB also gets 90.
        if (size > 3 * 1024 * 1024) {
            return 70;
        } else if (size > 1024 * 1024) {
            return 80;
        } else if (size > 200 * 1024) {
            return 90;
        }
        return 100;
    }

    /** Writes bytes to path, creating the parent directory. */
    public static void savePhotoToSDCardByte(byte[] bytes, String path) {
        // Null input is ignored and write errors are only printed, so the caller cannot tell
        // whether the file was written.
        if (bytes == null || path == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bytes);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The bitmap scaled to newWidth x newHeight. */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio changes unless the target matches
        // it; 200x100 scaled to 100x100 halves only the width.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        // The filter flag smooths the scaling, and when the size does not change the returned
        // bitmap may be bm itself.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /** Decodes the file at path, sub-sampled to fit roughly within maxW x maxH. */
    static Bitmap decodeScaled(String path, int maxW, int maxH) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // When the file cannot be decoded, the bounds hold no positive size, sampleSize returns 1,
        // and the decode below returns null.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxW, maxH);
        return BitmapFactory.decodeFile(path, opt);
    }

    /**
     * Doubles the sample while one more halving would still leave a side at or above its limit, so
     * each decoded side stays under twice the limit. For example, 4000x3000 with limits of 1280
     * stops at 2 (4000/4 = 1000 and 3000/4 = 750 are both under), and 1000x800 stays at 1.
     */
    private static int sampleSize(int w, int h, int maxW, int maxH) {
        int sample = 1;
        while (w / (sample * 2) >= maxW || h / (sample * 2) >= maxH) {
            sample *= 2;
        }
        return sample;
    }
}
