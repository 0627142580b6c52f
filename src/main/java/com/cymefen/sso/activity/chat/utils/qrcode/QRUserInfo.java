package com.cymefen.sso.activity.chat.utils.qrcode;

/**
 * What a personal QR code carries: the user id.
 */
public class QRUserInfo {
    private final String userId;

    public QRUserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
