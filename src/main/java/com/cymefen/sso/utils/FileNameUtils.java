package com.cymefen.sso.utils;

import android.content.Context;
import android.os.Environment;

import com.cymefen.sso.common.base.AppContext;

import java.io.File;

/**
 * Where the app saves its photos.
 */
public class FileNameUtils {

    public static boolean isSdcardExit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Absolute path of the jpg named name in the app's picture directory (created if missing). */
    public static String getPhotoFileAbsolutePath(String name) {
        Context context = AppContext.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photo");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".jpg").getAbsolutePath();
    }
}
