/*
 * Request body for getPhoneInfo on core/api/public/U/queryQuickReport: a customer phone, a product
 * code and a guide phone.
 */
package com.cymefen.sso.model;

import com.evlavik.model.request.base.RequestBaseObject;

public class GuickPhoneRequestObject extends RequestBaseObject {
    /**
     * The phone numbers stay Strings, so leading zeros and symbols go out unchanged.
     */
    private String custPhone;
    private String productCode;
    private String guidePhone;


    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getGuidePhone() {
        return guidePhone;
    }

    public void setGuidePhone(String guidePhone) {
        this.guidePhone = guidePhone;
    }
}
