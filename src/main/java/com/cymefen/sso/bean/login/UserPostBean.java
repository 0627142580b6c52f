/*
 * Holds the parsed answer of the post list request: a status code, a message and the posts, each
 * with an id, a name and an image. Plain getters and setters with no checks, so any field the
 * answer leaves out stays at its default (0 or null).
 */
package com.cymefen.sso.bean.login;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of web/post/getPost: the posts a new user can take.
 */
public class UserPostBean implements Serializable {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One post (job) of a store. */
    public static class DataBean implements Serializable {

        /**
         * Identifier of the post; it is a primitive int, so it reads 0 when the answer omits it.
         */
        private int postid;
        private String name;
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getPostid() {
            return postid;
        }

        public void setPostid(int postid) {
            this.postid = postid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
