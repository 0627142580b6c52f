// Stand-in for PictureSelector 2.x (not served by any registry here): one picked file (its path, the copy in the
// app's sandbox used on Android Q+, and its MIME type).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String androidQToPath;
    private String mimeType;

    public LocalMedia() {
    }

    public LocalMedia(String path, String androidQToPath, String mimeType) {
        this.path = path;
        this.androidQToPath = androidQToPath;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
