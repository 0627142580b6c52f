/*
 * Serializable notice record with one field per value, each read and written by a plain getter and
 * setter that neither converts nor defaults anything. Counts and the ifAlert and ifTop flags are
 * ints, so they read 0 until set. Level, watermark and ifRead are Strings that stay null until
 * set.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    /**
     * unReadMsgNum: 未读消息总数
     * ifAlert: 是否弹窗
     * ifTop: 是否置顶
     * popupsNum: 未阅读 强制弹窗总数
     * id: 公告ID
     * indexCode: 公告indexcode
     * title: 标题
     * level: 等级   0低级  1 中级  2 高级  3 紧急  4读软文  5 强制阅读
     * pubDate: 公布时间
     * contentHtml: 公告详情
     * contentPic: 公告封面
     * extFile: 公告附件 如果是一个以上 加上分割
     * unReadNum: 未读用户数量
     * readNum: 已读用户数量
     * watermark: 是否生成水印
     * saveNum: 公告已保存的用户数量
     */
    private int unReadMsgNum;
    /**
     * Kept as an int, unlike the String ifRead, so a bean whose value was never set reads 0 here
     * rather than null.
     */
    private int ifAlert;
    private int ifTop;
    private int popupsNum;
    private String id;
    private String indexCode;
    private String title;
    /**
     * Held as a String although the listed grades are numbers, so code that branches on it must
     * compare text such as "5", not ints. Null means it was never set.
     */
    private String level;
    private String pubDate;
    private String contentHtml;
    private String contentPic;
    /**
     * A single String even when there are several attachments; callers must split it on the
     * separator themselves.
     */
    private String extFile;
    /**
     * unReadNum, readNum and saveNum are independent counts; nothing here keeps them consistent
     * with each other.
     */
    private int unReadNum;
    private int readNum;
    private String watermark;
    private int saveNum;

    /**
     * String flag, unlike the int ifAlert and ifTop, so "1" and "0" are compared as text and null
     * means unset.
     */
    private  String ifRead;// 是否已读  1已读 0 未读

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public int getIfAlert() {
        return ifAlert;
    }

    public void setIfAlert(int ifAlert) {
        this.ifAlert = ifAlert;
    }

    public int getIfTop() {
        return ifTop;
    }

    public void setIfTop(int ifTop) {
        this.ifTop = ifTop;
    }

    public int getPopupsNum() {
        return popupsNum;
    }

    public void setPopupsNum(int popupsNum) {
        this.popupsNum = popupsNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getContentPic() {
        return contentPic;
    }

    public void setContentPic(String contentPic) {
        this.contentPic = contentPic;
    }

    public String getExtFile() {
        return extFile;
    }

    public void setExtFile(String extFile) {
        this.extFile = extFile;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public int getSaveNum() {
        return saveNum;
    }

    public void setSaveNum(int saveNum) {
        this.saveNum = saveNum;
    }

    public String getIfRead() {
        return ifRead;
    }

    public void setIfRead(String ifRead) {
        this.ifRead = ifRead;
    }
}
