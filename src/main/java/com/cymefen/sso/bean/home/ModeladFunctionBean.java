/*
 * Serializable record for one function entry, with a plain setter for each field. Eight getters
 * (appid and the entrance id, name, pic, sort, status, type and url) return the stored value
 * passed through UIHelperUtils.resultMsg rather than the raw field, so they may not hand back
 * exactly what the setter received. The remaining getters return their fields directly.
 * ModeladMoreFunctionBean keeps lists of these entries, and ModeladFunctionModel carries a list of
 * them as reply data.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

/**
 * description: 功能Bean
 */
public class ModeladFunctionBean implements Serializable {

    private String entrancename;
    private String entrancepic;
    private String entrancesort;
    private String entrancestatus;
    private String entrancecode;
    private String entrancetype;
    private String entranceurl;
    private String entranceid;
    private String appid;
    /**
     * Set only by the two argument-taking constructors or by setSave; the no-argument constructor
     * leaves it false.
     */
    private boolean isSave;
    /**
     * A freshly built bean holds 0 here, which is neither of the two values the note lists, until
     * setIsnew runs.
     */
    private int isnew; // 是否新功能 标识 1是 -1否
    private int count; // 消息数量
    private String categoryId; // 功能分类id
    private String entrancesubname;
    /**
     * Defaults to false and changes only through setCheck; no constructor touches it.
     */
    private boolean isCheck;

    private int issingle;   // 是否是单点登录跳转 1是 0否
    //    1.跳转方式 switchtype 0直接跳转 1 单点跳转 2 小程序 3外链
    private String switchtype = "0";
    //    2.小程序id miniprogramid
    private String miniprogramid;

    /**
     * Leaves every String null except switchtype, which starts as "0". Every int and boolean is
     * left at 0 or false.
     */
    public ModeladFunctionBean(){

    }

    public ModeladFunctionBean(boolean isSave){
        this.isSave = isSave;
    }

    /**
     * Sets only isSave and entrancename; all other fields keep their defaults, including the "0"
     * in switchtype.
     */
    public ModeladFunctionBean(  boolean isSave, String entrancename){
        this.isSave = isSave;
        this.entrancename = entrancename;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getEntrancesubname() {
        return entrancesubname;
    }

    public void setEntrancesubname(String entrancesubname) {
        this.entrancesubname = entrancesubname;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getIssingle() {
        return issingle;
    }

    public void setIssingle(int issingle) {
        this.issingle = issingle;
    }

    public String getSwitchtype() {
        return switchtype;
    }

    /**
     * Passing null here drops the "0" default that switchtype starts with, and getSwitchtype then
     * returns null unchanged.
     */
    public void setSwitchtype(String switchtype) {
        this.switchtype = switchtype;
    }

    public String getMiniprogramid() {
        return miniprogramid;
    }

    public void setMiniprogramid(String miniprogramid) {
        this.miniprogramid = miniprogramid;
    }

    public String getEntrancecode() {
        return entrancecode;
    }

    public void setEntrancecode(String entrancecode) {
        this.entrancecode = entrancecode;
    }

    /**
     * From here down, every getter routes its field through UIHelperUtils.resultMsg. The getters
     * above this point return their fields untouched, so changing a field's getter changes which
     * group it belongs to.
     */
    public String getAppid() {
        return UIHelperUtils.resultMsg(appid);
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getEntranceid() {
        return UIHelperUtils.resultMsg(entranceid);
    }

    public void setEntranceid(String entranceid) {
        this.entranceid = entranceid;
    }

    public String getEntrancename() {
        return UIHelperUtils.resultMsg(entrancename);
    }

    public void setEntrancename(String entrancename) {
        this.entrancename = entrancename;
    }

    public String getEntrancepic() {
        return UIHelperUtils.resultMsg(entrancepic);
    }

    public void setEntrancepic(String entrancepic) {
        this.entrancepic = entrancepic;
    }

    public String getEntrancesort() {
        return UIHelperUtils.resultMsg(entrancesort);
    }

    public void setEntrancesort(String entrancesort) {
        this.entrancesort = entrancesort;
    }

    public String getEntrancestatus() {
        return UIHelperUtils.resultMsg(entrancestatus);
    }

    public void setEntrancestatus(String entrancestatus) {
        this.entrancestatus = entrancestatus;
    }

    public String getEntrancetype() {
        return UIHelperUtils.resultMsg(entrancetype);
    }

    public void setEntrancetype(String entrancetype) {
        this.entrancetype = entrancetype;
    }

    public String getEntranceurl() {
        return UIHelperUtils.resultMsg(entranceurl);
    }

    public void setEntranceurl(String entranceurl) {
        this.entranceurl = entranceurl;
    }
}
