/*
 * Serializable photo entry holding two Uri fields, two URL strings and a selection flag. Since
 * android.net.Uri is not Serializable, the Uri fields are transient and are written as strings by
 * writeObject, then parsed back by readObject in the same order.
 */
package com.cymefen.sso.bean.home;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PhotoList implements Serializable {

    /**
     * Transient so default serialization skips it; writeObject and readObject carry it as a String
     * instead.
     */
    private transient Uri bitmap;
    private transient Uri bigBitmap;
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

    /**
     * Writes the default fields first, then bitmap and bigBitmap as strings, keeping null as null.
     * readObject must read them back in exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(bitmap == null ? null : bitmap.toString());
        out.writeObject(bigBitmap == null ? null : bigBitmap.toString());
    }

    /**
     * Reads the default fields first, then the two strings in the order writeObject wrote them. A
     * null string gives a null Uri, so an unset bitmap survives the round trip.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String b = (String) in.readObject();
        String bb = (String) in.readObject();
        bitmap = b == null ? null : Uri.parse(b);
        bigBitmap = bb == null ? null : Uri.parse(bb);
    }
}
