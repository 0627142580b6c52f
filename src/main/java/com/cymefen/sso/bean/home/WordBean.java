package com.cymefen.sso.bean.home;

import java.io.Serializable;

/**
 * Answer of the report page request: status "success" and the page url.
 */
public class WordBean implements Serializable {

    private String status;
    private String url;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
