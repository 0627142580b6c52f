package com.cymefen.sso.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Compresses pictures into files, names new media files and saves bitmaps.
 */
public class FileUtils {

    /**
     * Writes a scaled-down JPEG of the picture at path to compressPath and returns that file,
     * or null when the picture cannot be read or written.
     */
    public static File compressFile(String path, String compressPath) {
        if (path == null || compressPath == null || compressPath.isEmpty()) {
            return null;
        }
        Bitmap bitmap = ImgHelperUtils.decodeScaled(path, 1280, 1280);
        if (bitmap == null) {
            return null;
        }
        File out = new File(compressPath);
        if (out.getParentFile() != null && !out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, ImgHelperUtils.getQuality(new File(path)), fos);
            fos.flush();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** A new file path prefix+time+"."+ext in the app's external files (or files) directory. */
    public static String createPhotoPath(Context context, String prefix, String ext) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return new File(dir, prefix + time + "." + ext).getAbsolutePath();
    }

    /** Saves the bitmap as a JPEG in the app's picture directory; returns its path, or null. */
    public static String saveFile(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
