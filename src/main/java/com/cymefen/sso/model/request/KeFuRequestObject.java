package com.cymefen.sso.model.request;

/**
 * Body of im/int/getCustomerServicelist: a search word (empty for all).
 */
public class KeFuRequestObject {
    private String keyWord;

    public KeFuRequestObject() {
    }

    public KeFuRequestObject(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
