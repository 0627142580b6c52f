/*
 * Carries a set of string values in two parallel prefixed groups, qg and bd, each holding userpic,
 * username, distrname, yds, yxs, jlyj, jljf and xf. It also holds four unprefixed values, hys,
 * yxs, fss and yds, each with a matching url field. Every getter returns UIHelperUtils.resultMsg
 * of its field rather than the field itself, and every setter stores its input unchanged, so a
 * value read back may differ from what was set.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

public class CardBean implements Serializable {

    /**
     * The fields are declared grouped by prefix, but the accessors below come in a different
     * order. Each getter and setter still works on the field with its own name.
     */
    private String bddistrname;
    private String bdjlyj;
    private String bduserpic;
    private String bdusername;
    private String bdyds;
    private String bdyxs;
    /**
     * These four url fields pair by name with hys, yxs, fss and yds further down. Nothing in this
     * class links a url to its value, so keeping the two consistent is up to whoever fills the
     * bean.
     */
    private String fssurl;
    private String hysurl;
    private String ydsurl;
    private String yxsurl;
    /**
     * The qg fields mirror the bd fields above suffix for suffix. Adding a field to one group
     * leaves the two no longer parallel unless the other group gets it too.
     */
    private String qgdistrname;
    private String qgjlyj;
    private String qguserpic;
    private String qgusername;
    private String qgyds;
    private String qgyxs;
    private String hys;
    private String yxs;
    private String fss;
    private String yds;
    /**
     * These four fields (qgjljf, qgxf, bdjljf, bdxf) complete the two prefixed groups. They are
     * declared apart from the rest of their groups, but their getters treat them the same way.
     */
    private String qgjljf;
    private String qgxf ;
    private String bdjljf ;
    private String bdxf;

    /**
     * Passes the stored url through UIHelperUtils.resultMsg. Every getter in this class repeats
     * that step, so changing resultMsg changes every value this bean reports.
     */
    public String getHysurl() {
        return UIHelperUtils.resultMsg(hysurl);
    }

    public void setHysurl(String hysurl) {
        this.hysurl = hysurl;
    }

    public String getYxsurl() {
        return UIHelperUtils.resultMsg(yxsurl);
    }

    public void setYxsurl(String yxsurl) {
        this.yxsurl = yxsurl;
    }

    public String getFssurl() {
        return UIHelperUtils.resultMsg(fssurl);
    }

    public void setFssurl(String fssurl) {
        this.fssurl = fssurl;
    }

    public String getYdsurl() {
        return UIHelperUtils.resultMsg(ydsurl);
    }

    public void setYdsurl(String ydsurl) {
        this.ydsurl = ydsurl;
    }

    public String getQguserpic() {
        return UIHelperUtils.resultMsg(qguserpic);
    }

    public void setQguserpic(String qguserpic) {
        this.qguserpic = qguserpic;
    }

    public String getQgusername() {
        return UIHelperUtils.resultMsg(qgusername);
    }

    public void setQgusername(String qgusername) {
        this.qgusername = qgusername;
    }

    public String getQgdistrname() {
        return UIHelperUtils.resultMsg(qgdistrname);
    }

    public void setQgdistrname(String qgdistrname) {
        this.qgdistrname = qgdistrname;
    }

    public String getBduserpic() {
        return UIHelperUtils.resultMsg(bduserpic);
    }

    public void setBduserpic(String bduserpic) {
        this.bduserpic = bduserpic;
    }

    public String getBddistrname() {
        return UIHelperUtils.resultMsg(bddistrname);
    }

    public void setBddistrname(String bddistrname) {
        this.bddistrname = bddistrname;
    }

    public String getBdusername() {
        return UIHelperUtils.resultMsg(bdusername);
    }

    public void setBdusername(String bdusername) {
        this.bdusername = bdusername;
    }

    /**
     * hys, yxs, fss and yds are the url field names without the url suffix. The bd and qg groups
     * carry yds and yxs but not hys or fss.
     */
    public String getHys() {
        return UIHelperUtils.resultMsg(hys);
    }

    public void setHys(String hys) {
        this.hys = hys;
    }

    public String getYxs() {
        return UIHelperUtils.resultMsg(yxs);
    }

    public void setYxs(String yxs) {
        this.yxs = yxs;
    }

    public String getFss() {
        return UIHelperUtils.resultMsg(fss);
    }

    public void setFss(String fss) {
        this.fss = fss;
    }

    public String getYds() {
        return UIHelperUtils.resultMsg(yds);
    }

    public void setYds(String yds) {
        this.yds = yds;
    }

    public String getBdyxs() {
        return UIHelperUtils.resultMsg(bdyxs);
    }

    public void setBdyxs(String bdyxs) {
        this.bdyxs = bdyxs;
    }

    public String getQgyxs() {
        return UIHelperUtils.resultMsg(qgyxs);
    }

    public void setQgyxs(String qgyxs) {
        this.qgyxs = qgyxs;
    }

    public String getBdyds() {
        return UIHelperUtils.resultMsg(bdyds);
    }

    public void setBdyds(String bdyds) {
        this.bdyds = bdyds;
    }

    public String getBdjlyj() {
        return UIHelperUtils.resultMsg(bdjlyj);
    }

    public void setBdjlyj(String bdjlyj) {
        this.bdjlyj = bdjlyj;
    }

    public String getQgjlyj() {
        return UIHelperUtils.resultMsg(qgjlyj);
    }

    public void setQgjlyj(String qgjlyj) {
        this.qgjlyj = qgjlyj;
    }

    public String getQgyds() {
        return UIHelperUtils.resultMsg(qgyds);
    }

    public void setQgyds(String qgyds) {
        this.qgyds = qgyds;
    }

    /**
     * getQgxf and the three getters after it cover the four fields declared last. All of them are
     * strings, so a caller that needs numbers must parse them.
     */
    public String getQgxf() {
        return UIHelperUtils.resultMsg(qgxf);
    }

    public void setQgxf(String qgxf) {
        this.qgxf = qgxf;
    }

    public String getQgjljf() {
        return UIHelperUtils.resultMsg(qgjljf);
    }

    public void setQgjljf(String qgjljf) {
        this.qgjljf = qgjljf;
    }

    public String getBdjljf() {
        return UIHelperUtils.resultMsg(bdjljf);
    }

    public void setBdjljf(String bdjljf) {
        this.bdjljf = bdjljf;
    }

    public String getBdxf() {
        return UIHelperUtils.resultMsg(bdxf);
    }

    public void setBdxf(String bdxf) {
        this.bdxf = bdxf;
    }


}
