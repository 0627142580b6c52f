package com.cymefen.sso.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and directories.
 */
public class FileSizeUtil {

    /** Size of a file, or of everything under a directory, in bytes; 0 when it does not exist. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** Size of the file or directory at path, as text in B, KB, MB or GB. */
    public static String getAutoFileOrFilesSize(String path) {
        if (path == null) {
            return formatFileSize(0);
        }
        return formatFileSize(getFileSize(new File(path)));
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        }
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
