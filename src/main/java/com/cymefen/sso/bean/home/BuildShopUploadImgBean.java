package com.cymefen.sso.bean.home;

/**
 * Answer of a page upload: the stored file's address (data, or imageUrl) and, for grouped uploads, the page's notify, type, index and size.
 */
public class BuildShopUploadImgBean {

    private String data;
    private String imageUrl;
    private int notify;
    private int type;
    private int index;
    private int size;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
