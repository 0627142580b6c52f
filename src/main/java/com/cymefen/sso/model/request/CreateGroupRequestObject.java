/*
 * Carries the fields of a request to create a group; the members go in as a list of
 * UserIdRequestObject, each wrapping one user id.
 */
package com.cymefen.sso.model.request;

import java.util.List;

/**
 * Body of im/int/getCreateGroupChat: creator, type, image, name and the members.
 */
public class CreateGroupRequestObject {
    private String creator;

    private String type;

    private String img;

    private String name;

    /**
     * Members are keyed by userId here, while the group update body GroupDeleteRequestObject lists
     * them as GroupUserId keyed by memberId.
     */
    private List<UserIdRequestObject> userList;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UserIdRequestObject> getUserList() {
        return userList;
    }

    public void setUserList(List<UserIdRequestObject> userList) {
        this.userList = userList;
    }
}
