/*
 * Serializable record for the full contents of one notice, carried as the data of
 * NoticeDetailModel. Every getter returns its field unchanged, so Strings are null and ints are 0
 * until set, and no value is converted or defaulted on the way out.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;

public class NoticeDetailBean implements Serializable {
    /**
     * pubNoticePerson : 系统监护员
     * pubNoticeDepart : 系统公告
     * title : 关于在特殊时期开展灾情信息统计上报工作的通知
     * level : 消息等级
     * pubDate : 消息发布时间
     * contentHtml : 消息内容html
     * contentPic : 消息内容html页面的第一张图片
     * extFile :  附件名称
     */
    //消息类型 0公告
    private String type;
    private String title;
    /**
     * Stored as text, so callers compare string codes rather than numbers; null means no level was
     * set.
     */
    private String level;
    private String pubDate;
    private String contentHtml;
    private String contentPic;
    /**
     * One String for the attachment names; nothing here splits it or checks its format.
     */
    private String extFile;
    /**
     * unReadNum, readNum and saveNum are separate counts with nothing here keeping them
     * consistent.
     */
    private int unReadNum;
    private int readNum;
    private String watermark;
    private String indexcodeTitle;
    /**
     * The publishing department and person are plain Strings with no fallback, so callers must
     * handle null.
     */
    private String pubNoticeDepart;
    private String pubNoticePerson;
    private int saveNum;//已保存通知的用户数量
    /**
     * 0 不收藏 1 收藏
     */
    private String isCollect;
    /**
     * An int flag with 1 meaning pinned, while isCollect holds its 0/1 as a String, so the two
     * flags are tested differently.
     */
    private int ifTop;// 1置顶 0不

    public int getIfTop() {
        return ifTop;
    }

    public void setIfTop(int ifTop) {
        this.ifTop = ifTop;
    }

    /**
     * Returns null when nothing was set, which matches neither "0" nor "1", so a check for "1"
     * treats it as not collected.
     */
    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIndexcodeTitle() {
        return indexcodeTitle;
    }

    public void setIndexcodeTitle(String indexcodeTitle) {
        this.indexcodeTitle = indexcodeTitle;
    }

    public String getPubNoticeDepart() {
        return pubNoticeDepart;
    }

    public void setPubNoticeDepart(String pubNoticeDepart) {
        this.pubNoticeDepart = pubNoticeDepart;
    }

    public String getPubNoticePerson() {
        return pubNoticePerson;
    }

    public void setPubNoticePerson(String pubNoticePerson) {
        this.pubNoticePerson = pubNoticePerson;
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
}
