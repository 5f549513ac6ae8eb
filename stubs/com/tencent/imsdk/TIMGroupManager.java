// Stand-in for the Tencent IM SDK's TIMGroupManager (com.tencent.imsdk), which no registry serves.
// IM service: keeps the groups and their members in memory; the app's backend makes its clans' groups (createGroup),
// any other group is made on its first join, named by its id.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    /** One group as the store keeps it. */
    public static final class Group {
        public final String groupId;
        public String groupName;
        public String faceUrl = "";
        public String introduction = "";
        public final Map<String, TIMGroupMemberInfo> members = new LinkedHashMap<>();

        Group(String groupId) {
            this.groupId = groupId;
            this.groupName = groupId;
        }
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    private static String self() {
        return TIMManager.getInstance().getLoginUser();
    }

    /** The IM service's side of a group the app's backend makes: made, or given the name, face and introduction. */
    public synchronized void createGroup(String groupId, String name, String faceUrl, String introduction) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(groupId);
            groups.put(groupId, group);
        }
        group.groupName = name != null ? name : groupId;
        group.faceUrl = faceUrl != null ? faceUrl : "";
        group.introduction = introduction != null ? introduction : "";
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String self = self();
        if (self == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group == null) {
                group = new Group(groupId);
                groups.put(groupId, group);
            }
            if (!group.members.containsKey(self)) {
                group.members.put(self, new TIMGroupMemberInfo(self));
            }
        }
        callBack.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String self = self();
        synchronized (this) {
            Group group = groups.get(groupId);
            if (self == null || group == null || group.members.remove(self) == null) {
                callBack.onError(10007, "not a member of group " + groupId);
                return;
            }
        }
        callBack.onSuccess();
    }

    /** The groups the logged-in user is a member of, in the order they were joined. */
    public synchronized List<Group> joinedGroups() {
        String self = self();
        List<Group> list = new ArrayList<>();
        if (self == null) {
            return list;
        }
        for (Group group : groups.values()) {
            if (group.members.containsKey(self)) {
                list.add(group);
            }
        }
        return list;
    }

    public synchronized Group findGroup(String groupId) {
        return groups.get(groupId);
    }

    /** Sets a member's role and tells the group event listener about an admin change. */
    public void setMemberRole(String groupId, String user, int role) {
        TIMGroupMemberInfo info;
        synchronized (this) {
            Group group = groups.get(groupId);
            info = group == null ? null : group.members.get(user);
            if (info == null) {
                return;
            }
            info.setRole(role);
        }
        TIMGroupTipsType type = role >= 300 ? TIMGroupTipsType.SetAdmin : TIMGroupTipsType.CancelAdmin;
        TIMManager.notifyGroupTips(new TIMGroupTipsElem(groupId, type, Collections.singletonMap(user, info)));
    }
}
