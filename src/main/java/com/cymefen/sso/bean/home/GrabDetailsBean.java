/*
 * Carries one record as strings (product, ids, channel type, customer name and address, time) plus
 * an unread-message count, each stored and returned unchanged.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;

public class GrabDetailsBean implements Serializable {
    private String productName;  // 产品名称

    /**
     * ContactServiceResponse also has yxId, productName and custAddr. This bean carries those
     * three plus the rest, with public setters and an implicit no-argument constructor.
     */
    private String yxId;   //  意向ID

    private String yxdjCode;  //  意向登记代码

    private String lyType; //   来源渠道类型

    private String custName;  // 客户姓名

    private String custAddr;   //客户地址

    /**
     * yxTime is an unparsed String. Sorting or comparing these times needs parsing first, since
     * string order matches time order only for fixed-width formats.
     */
    private String yxTime;     // 意向时间

    /**
     * A primitive int, so a missing count reads as 0 and looks the same as a real zero.
     */
    private int unReadMsgNum; // 未读信息

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    /**
     * Unlike most beans in this package, no getter here goes through UIHelperUtils.resultMsg; null
     * fields come back as null.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getYxId() {
        return yxId;
    }

    public void setYxId(String yxId) {
        this.yxId = yxId;
    }

    public String getYxdjCode() {
        return yxdjCode;
    }

    public void setYxdjCode(String yxdjCode) {
        this.yxdjCode = yxdjCode;
    }

    public String getLyType() {
        return lyType;
    }

    public void setLyType(String lyType) {
        this.lyType = lyType;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustAddr() {
        return custAddr;
    }

    public void setCustAddr(String custAddr) {
        this.custAddr = custAddr;
    }

    public String getYxTime() {
        return yxTime;
    }

    public void setYxTime(String yxTime) {
        this.yxTime = yxTime;
    }

}
