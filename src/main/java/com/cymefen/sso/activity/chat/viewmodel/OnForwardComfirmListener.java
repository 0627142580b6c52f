/*
 * Callback that receives the groups and friends chosen as forward targets, as two separate lists.
 */
package com.cymefen.sso.activity.chat.viewmodel;

import com.cymefen.sso.activity.chat.db.model.FriendShipInfo;
import com.cymefen.sso.activity.chat.db.model.GroupEntity;

import java.util.List;

public interface OnForwardComfirmListener {
    public void onForward(List<GroupEntity> checks, List<FriendShipInfo> users);
}
