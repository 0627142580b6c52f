/*
 * Extends BaseResultServerBean with three unread counters and an isUrgent string. It also holds a
 * NoticeBean list in data, a GrabDetailsBean list in info, a ywfwStr string and a count. It
 * redefines getErrMsg and setErrMsg on its own errMsg field. All values are plain stored fields
 * with no logic tying them together.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class GrabListModel extends BaseResultServerBean {
    /**
     * The three unread counters are primitive ints, so absent values read as 0. Nothing here ties
     * them to the size of data or info.
     */
    private int unReadMsgNum; // 未读信息

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public int getUrgentNotRedNum() {
        return urgentNotRedNum;
    }

    public void setUrgentNotRedNum(int urgentNotRedNum) {
        this.urgentNotRedNum = urgentNotRedNum;
    }

    public int getImportantNotRedNum() {
        return importantNotRedNum;
    }

    public void setImportantNotRedNum(int importantNotRedNum) {
        this.importantNotRedNum = importantNotRedNum;
    }

    private int urgentNotRedNum;//紧急未读信息
    private int importantNotRedNum;//重要未读信息

    private List<NoticeBean> data;
    /**
     * isUrgent is a String, not a boolean, so callers must compare its text.
     */
    private String isUrgent;

    public List<NoticeBean> getData() {
        return data;
    }

    public void setData(List<NoticeBean> data) {
        this.data = data;
    }

    public List<GrabDetailsBean> getInfo() {
        return info;
    }

    public void setInfo(List<GrabDetailsBean> info) {
        this.info = info;
    }

    /**
     * info and data are independent lists, and count is its own field, not derived from either
     * list's size.
     */
    private List<GrabDetailsBean> info;
    private String ywfwStr;

    public String getYwfwStr() {
        return ywfwStr;
    }

    public void setYwfwStr(String ywfwStr) {
        this.ywfwStr = ywfwStr;
    }

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * This class keeps its own errMsg, so the overriding accessors below read and write this field
     * rather than whatever the base class stores. Code holding the object as a
     * BaseResultServerBean still reaches this field through the overrides.
     */
    private String errMsg;

    @Override
    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(String isUrgent) {
        this.isUrgent = isUrgent;
    }
}
