package com.cymefen.sso.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Picture compression for upload and file sizes.
 */
public class ImageUtils {

    /**
     * Compresses the picture at path into the app's cache directory and returns the new path;
     * the original path when it cannot be compressed.
     */
    public static String getCompressImg(String path, Context context) {
        if (path == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target;
        try {
            // a file of its own, so that two photos compressed at once don't share a name
            target = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (IOException e) {
            return path;
        }
        File out = FileUtils.compressFile(path, target.getAbsolutePath());
        return out != null ? out.getAbsolutePath() : path;
    }

    /** Size of the file at path as text (B, KB, MB, GB). */
    public static String getFileSize(String path) {
        return FileSizeUtil.getAutoFileOrFilesSize(path);
    }

    /** Size of the file at path in KB. */
    public static float getFileSizeLong(String path) {
        if (path == null) {
            return 0;
        }
        return FileSizeUtil.getFileSize(new File(path)) / 1024f;
    }
}
