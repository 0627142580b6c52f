/*
 * Carries one message with its app fields, text fields, time, type, id and three int flags. Most
 * string getters pass the field through UIHelperUtils.resultMsg, but getMessagetag does not. Every
 * setter stores its input unchanged.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

public class MessageDetailsBean implements Serializable {

    private String appid;
    private String appname;
    private String apploginurl;
    private String messagetag;
    /**
     * messageOverdue, select and status are primitive ints, and messagetime is a primitive long,
     * so each reads as 0 when never set.
     */
    private int messageOverdue;
    private String messagecontent;
    private String messagesee;
    private String messageuser;
    private long messagetime;
    /**
     * messagetype and messageid are Integer and can be null. Assigning either getter's result
     * directly to an int unboxes it and throws NullPointerException when the value is null.
     */
    private Integer messagetype;
    private String messagename;
    private Integer messageid;
    private String messageurl;
    private int select;

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Passes through resultMsg, like every string getter here except getMessagetag.
     */
    public String getApploginurl() {
        return UIHelperUtils.resultMsg(apploginurl);
    }

    public void setApploginurl(String apploginurl) {
        this.apploginurl = apploginurl;
    }

    /**
     * The select getter and setter sit on either side of the messagetag pair but still act as one
     * property.
     */
    public int getSelect() {
        return select;
    }

    /**
     * The one string getter that returns the raw field without resultMsg, so a null tag comes back
     * as null.
     */
    public String getMessagetag() {
        return messagetag;
    }

    public void setMessagetag(String messagetag) {
        this.messagetag = messagetag;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getAppid() {
        return UIHelperUtils.resultMsg(appid);
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return UIHelperUtils.resultMsg(appname);
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getMessageOverdue() {
        return messageOverdue;
    }

    public void setMessageOverdue(int messageOverdue) {
        this.messageOverdue = messageOverdue;
    }

    public String getMessagecontent() {
        return UIHelperUtils.resultMsg(messagecontent);
    }

    public void setMessagecontent(String messagecontent) {
        this.messagecontent = messagecontent;
    }

    public Integer getMessageid() {
        return messageid;
    }

    public void setMessageid(Integer messageid) {
        this.messageid = messageid;
    }

    public String getMessagename() {
        return UIHelperUtils.resultMsg(messagename);
    }

    public void setMessagename(String messagename) {
        this.messagename = messagename;
    }

    public String getMessagesee() {
        return UIHelperUtils.resultMsg(messagesee);
    }

    public void setMessagesee(String messagesee) {
        this.messagesee = messagesee;
    }

    public long getMessagetime() {
        return messagetime;
    }

    public void setMessagetime(long messagetime) {
        this.messagetime = messagetime;
    }

    public Integer getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(Integer messagetype) {
        this.messagetype = messagetype;
    }

    public String getMessageurl() {
        return UIHelperUtils.resultMsg(messageurl);
    }

    public void setMessageurl(String messageurl) {
        this.messageurl = messageurl;
    }

    public String getMessageuser() {
        return UIHelperUtils.resultMsg(messageuser);
    }

    public void setMessageuser(String messageuser) {
        this.messageuser = messageuser;
    }
}
