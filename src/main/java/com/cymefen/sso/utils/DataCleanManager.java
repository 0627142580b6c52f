package com.cymefen.sso.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Deletes the app's cache files.
 */
public class DataCleanManager {

    /** /data/data/pkg/cache */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /** The external cache directory, when external storage is mounted. */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    public static void cleanCustomCache(String filePath) {
        if (filePath != null) {
            deleteFilesByDirectory(new File(filePath));
        }
    }

    /** Clears the app's cache directory (the web view's cache lives there too). */
    public static void deleteFilesByDirectory(Context context) {
        cleanInternalCache(context);
    }

    /** Deletes the files directly inside directory (not the directory itself). */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            for (File item : files) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
                item.delete();
            }
        }
    }
}
