package com.cymefen.sso.wxapi;

import java.io.Serializable;

/**
 * The order part of a WeChat payment request: order id, trade type ("APP") and type.
 */
public class WeChatOrderRequestParam implements Serializable {

    private String orderId;
    private String tradeType;
    private String type;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
