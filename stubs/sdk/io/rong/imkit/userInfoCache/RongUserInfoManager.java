// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.userInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IM (imkit): the in-memory user, group and group-member caches that
 * RongIM.refresh*Cache fill. The group-member cache is also the stand-in's group membership, to
 * which group messages are delivered.
 */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized UserInfo getUserInfo(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            users.put(info.getUserId(), info);
        }
    }

    public synchronized Group getGroupInfo(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    public synchronized void setGroupInfo(Group group) {
        if (group != null && group.getId() != null) {
            groups.put(group.getId(), group);
        }
    }

    public synchronized GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + "\n" + userId);
    }

    /** The ids of the members cached for the group. */
    public synchronized List<String> getGroupUserIds(String groupId) {
        List<String> ids = new ArrayList<>();
        for (GroupUserInfo info : groupUsers.values()) {
            if (info.getGroupId() != null && info.getGroupId().equals(groupId)) {
                ids.add(info.getUserId());
            }
        }
        return ids;
    }

    public synchronized void setGroupUserInfo(GroupUserInfo info) {
        if (info != null) {
            groupUsers.put(info.getGroupId() + "\n" + info.getUserId(), info);
        }
    }
}
