package com.cymefen.sso.activity.chat.utils.qrcode;

/**
 * What a group QR code carries: the group id and the member who shared it (scene "groupId&userId").
 */
public class QRGroupInfo {
    private final String groupId;
    private final String userId;

    public QRGroupInfo(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }
}
