/*
 * Holds a product name, a customer address and a yxId, all three set together through the only
 * constructor.
 */
package com.cymefen.sso.bean.home;

import java.io.Serializable;

public class ContactServiceResponse implements Serializable {
    private String productName;
    private String yxId;
    private String custAddr;

    /**
     * Parameters come in the order productName, custAddr, yxId, which differs from the field
     * order. With no no-argument constructor, every instance needs all three values in this order.
     * Since the last two are both strings, swapping them compiles and stores each in the wrong
     * field.
     */
    public ContactServiceResponse(String productName, String custAddr,String yxId) {
        this.productName = productName;
        this.yxId = yxId;
        this.custAddr = custAddr;
    }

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

    public String getCustAddr() {
        return custAddr;
    }

    public void setCustAddr(String custAddr) {
        this.custAddr = custAddr;
    }


}
