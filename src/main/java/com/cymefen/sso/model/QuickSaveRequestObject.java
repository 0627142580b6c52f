/*
 * Request body for the quick-form save sent by postInfo. It carries a dispatch id, the user,
 * customer level, refund and invoice flags, payment codes, a signing date, amounts and a set of
 * uncommented codes. Every field is a String that its setter stores as given, and nothing here
 * checks codes, amounts or dates, so any value the caller sets reaches the server unchanged. The
 * JSON keys follow the field names exactly, so renaming a field changes its key.
 */
package com.cymefen.sso.model;

import com.evlavik.model.request.base.RequestBaseObject;

public class QuickSaveRequestObject extends RequestBaseObject {
    /**
     * 派单id
     */
    private String shId;
    /**
     * Same key as user in LoginRequestObject, the body of getInfo.
     */
    private String user;
    /**客户级别 */
    private String recondLevel;
    /** 是网银支付还是其余渠道支付 0:网银 1：其他 */
    private String refundType;
    /** 是否开电子发票0：是  1：否*/
    private String isElectronicBill;
    /**是否立即开电子发票 0：是  1：否*/
    private String electronicBillJustNow;
    /**可退款金额 */
    private String bookmoney;
    /**收款方式 */
    private String sklxcode;
    /**付款方式 */
    private String skfscode;
    /**签单时间 */
    private String qianDanDate;
    /**合同金额 (RMB) */
    private String contractMoney;
    /**支付方式 1：银联 2：微信 3：支付宝 4：网银 5：刷卡 6：其他 */
    private String paySource;
    /**	是否同步更新客户信息0：是 1：否 */
    private String isUpdateCustomer;

    private String bookname;
    private String booktel;
    /**
     * uptown, buildingcode, buildingunit and floorcode are separate keys with no link between them
     * here, so the server receives whatever combination the caller fills in.
     */
    private String uptown;
    private String buildingcode;
    private String buildingunit;
    private String floorcode;
    private String chinesewrite;
    private String fuDdr;
    private String pjbh;
    private String showBillSign;
    private String showBillCode;
    private String khjbCode;
    private String rankCode;
    private String bookcontent;
    private String ikProduct;
    /**
     * Lower-case c, unlike productCode in GuickPhoneRequestObject, so the two bodies send
     * different keys.
     */
    private String productcode;
    /**
     * 落单业务类型
     */
    private String lytype;

    public String getRankCode() {
        return rankCode;
    }

    public void setRankCode(String rankCode) {
        this.rankCode = rankCode;
    }

    public String getKhjbCode() {
        return khjbCode;
    }

    public void setKhjbCode(String khjbCode) {
        this.khjbCode = khjbCode;
    }

    public String getIkProduct() {
        return ikProduct;
    }

    public void setIkProduct(String ikProduct) {
        this.ikProduct = ikProduct;
    }

    public String getPaySource() {
        return paySource;
    }

    /**
     * Takes the code as text, for example "2" rather than the number 2; no check keeps it within 1
     * to 6.
     */
    public void setPaySource(String paySource) {
        this.paySource = paySource;
    }

    public String getIsElectronicBill() {
        return isElectronicBill;
    }

    /**
     * Yes is "0" and no is "1", the reverse of a 1-means-true habit, so asking for an electronic
     * invoice means passing "0".
     */
    public void setIsElectronicBill(String isElectronicBill) {
        this.isElectronicBill = isElectronicBill;
    }

    public String getElectronicBillJustNow() {
        return electronicBillJustNow;
    }

    /**
     * Follows the same "0" yes, "1" no rule as isElectronicBill.
     */
    public void setElectronicBillJustNow(String electronicBillJustNow) {
        this.electronicBillJustNow = electronicBillJustNow;
    }

    public String getRecondLevel() {
        return recondLevel;
    }

    public void setRecondLevel(String recondLevel) {
        this.recondLevel = recondLevel;
    }

    public String getShId() {
        return shId;
    }

    public void setShId(String shId) {
        this.shId = shId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBooktel() {
        return booktel;
    }

    public void setBooktel(String booktel) {
        this.booktel = booktel;
    }

    public String getUptown() {
        return uptown;
    }

    public void setUptown(String uptown) {
        this.uptown = uptown;
    }

    public String getBuildingcode() {
        return buildingcode;
    }

    public void setBuildingcode(String buildingcode) {
        this.buildingcode = buildingcode;
    }

    public String getBuildingunit() {
        return buildingunit;
    }

    public void setBuildingunit(String buildingunit) {
        this.buildingunit = buildingunit;
    }

    public String getFloorcode() {
        return floorcode;
    }

    public void setFloorcode(String floorcode) {
        this.floorcode = floorcode;
    }

    public String getProductcode() {
        return productcode;
    }

    public String getLytype() {
        return lytype;
    }

    public void setLytype(String lytype) {
        this.lytype = lytype;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getRefundType() {
        return refundType;
    }

    /**
     * Only "0" selects online banking; "1" covers every other channel.
     */
    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getBookmoney() {
        return bookmoney;
    }

    /**
     * The amount is text, so "1200.50" is sent exactly as given, with no rounding or parsing here.
     */
    public void setBookmoney(String bookmoney) {
        this.bookmoney = bookmoney;
    }

    public String getChinesewrite() {
        return chinesewrite;
    }

    public void setChinesewrite(String chinesewrite) {
        this.chinesewrite = chinesewrite;
    }

    public String getFuDdr() {
        return fuDdr;
    }

    public void setFuDdr(String fuDdr) {
        this.fuDdr = fuDdr;
    }

    public String getPjbh() {
        return pjbh;
    }

    public void setPjbh(String pjbh) {
        this.pjbh = pjbh;
    }

    public String getSkfscode() {
        return skfscode;
    }

    public void setSkfscode(String skfscode) {
        this.skfscode = skfscode;
    }

    public String getSklxcode() {
        return sklxcode;
    }

    public void setSklxcode(String sklxcode) {
        this.sklxcode = sklxcode;
    }

    public String getShowBillSign() {
        return showBillSign;
    }

    public void setShowBillSign(String showBillSign) {
        this.showBillSign = showBillSign;
    }

    public String getShowBillCode() {
        return showBillCode;
    }

    public void setShowBillCode(String showBillCode) {
        this.showBillCode = showBillCode;
    }

    public String getQianDanDate() {
        return qianDanDate;
    }

    /**
     * No date format is fixed here; the String goes out in whatever format the caller builds.
     */
    public void setQianDanDate(String qianDanDate) {
        this.qianDanDate = qianDanDate;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    /**
     * Like bookmoney, the contract amount stays text, so its scale and separators are up to the
     * caller.
     */
    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public String getBookcontent() {
        return bookcontent;
    }

    public void setBookcontent(String bookcontent) {
        this.bookcontent = bookcontent;
    }

    public String getIsUpdateCustomer() {
        return isUpdateCustomer;
    }

    /**
     * Same 0-means-yes rule: "0" asks the server to update the customer record as well.
     */
    public void setIsUpdateCustomer(String isUpdateCustomer) {
        this.isUpdateCustomer = isUpdateCustomer;
    }
}
