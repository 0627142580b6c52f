/*
 * Plain value object holding an app id, a URL, a name, a phone and cHome. Its constructor fills
 * all five at once, and its setters change them afterwards.
 */
package com.cymefen.sso.model;

public class PushModel {
    private String appId;
    /**
     * 手机号码
     */
    private String cPhone;

    private String cHome;

    private String url;

    private String name;

    /**
     * Arguments go in the order appId, url, name, cPhone, cHome, which differs from the field
     * order, so positional calls must follow this signature; there is no no-argument constructor.
     */
    public PushModel(String appId, String url, String name, String cPhone, String cHome) {
        this.appId = appId;
        this.url = url;
        this.name = name;
        this.cPhone = cPhone;
        this.cHome = cHome;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getcPhone() {
        return cPhone;
    }

    public void setcPhone(String cPhone) {
        this.cPhone = cPhone;
    }

    public String getcHome() {
        return cHome;
    }

    public void setcHome(String cHome) {
        this.cHome = cHome;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
