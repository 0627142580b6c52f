/*
 * A plain bean that UserCache writes as a single JSON object with fastjson, and reads back the
 * same way. Only properties with getters and setters survive that round trip. The five-argument
 * constructor fills the login fields only, so name, alias and portraitUri stay null until their
 * setters run.
 */
package com.cymefen.sso.activity.chat.model;

/**
 * The logged-in IM user as kept by UserCache: IM id and token, login phone and password, region, and the
 * name, alias and portrait shown for the user.
 */
public class UserCacheInfo {
    /**
     * This is the user's IM id, as opposed to the phone number used to log in.
     */
    private String id;

    /**
     * The IM login token, stored with the rest of the object by UserCache.
     */
    private String loginToken;

    private String phoneNumber;

    private String password;

    private String region;

    private String name;

    private String alias;

    private String portraitUri;

    /**
     * JSON.parseObject uses this no-argument constructor, then fills the fields through the
     * setters.
     */
    public UserCacheInfo() {
    }

    /**
     * The display fields are left null here; callers set them afterwards.
     */
    public UserCacheInfo(String id, String loginToken, String phoneNumber, String password, String region) {
        this.id = id;
        this.loginToken = loginToken;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.region = region;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
