/*
 * Three categories a QRCodeResult uses to tag its payload.
 */
package com.cymefen.sso.activity.chat.utils.qrcode;

public enum QRCodeType {
    /**
     * 群信息
     */
    GROUP_INFO,

    /**
     * 用户信息
     */
    USER_INFO,

    /**
     * 其他
     */
    OTHER

}
