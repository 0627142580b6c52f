package com.cymefen.sso.bean.home;

import android.net.Uri;

import java.io.Serializable;

/**
 * One photo entry: bitmap and bigBitmap hold Uri values, url and pathUrl hold strings, and
 * isSelect starts false.
 */
public class PhotoList implements Serializable {

    private Uri bitmap;
    private Uri bigBitmap;
    private String url;
    private String pathUrl;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Uri getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Uri bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public Uri getBitmap() {
        return bitmap;
    }

    public void setBitmap(Uri bitmap) {
        this.bitmap = bitmap;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
