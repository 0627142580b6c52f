/*
 * Pairs a QRCodeType with an untyped payload and offers typed getters that check the payload's
 * runtime class before casting.
 */
package com.cymefen.sso.activity.chat.utils.qrcode;

public class QRCodeResult {
    private QRCodeType type;
    /**
     * Payload whose runtime class alone decides which typed getter returns it; the stored type is
     * not consulted by those getters.
     */
    private Object result;

    public QRCodeResult(QRCodeType type, Object result) {
        this.type = type;
        this.result = result;
    }

    public QRCodeType getType() {
        return type;
    }

    /**
     * 获取群信息 (无信息返回null)
     *
     * @return
     */
    public QRGroupInfo getGroupInfoResult() {
        if (result instanceof QRGroupInfo) {
            return (QRGroupInfo) result;
        } else {
            return null;
        }
    }

    /**
     * 获取个人信息 (无信息返回null)
     *
     * @return
     */
    public QRUserInfo getUserInfoResult() {
        if (result instanceof QRUserInfo) {
            return (QRUserInfo) result;
        } else {
            return null;
        }
    }

    /**
     * 获取识别的信息(其他)
     *
     * @return
     */
    public Object getResult() {
        return result;
    }

}
