package com.cymefen.sso.activity.photo.core;

import android.os.Environment;

/**
 * sdCard路径管理类
 */
@SuppressWarnings({ "unused", "static-access" })
public class SDCardStoragePath {

    /**Sd卡的路径*/
    private static final String DEFAULT_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**应用默认存储路径*/
    public static final String DEFAULT_FOLDER_PATH = DEFAULT_ROOT + "/imageSelect";
    /**缓存目录*/
    public static final String DEFAULT_IMAGE_CACHE_PATH = DEFAULT_FOLDER_PATH + "/ImgCache";
}
