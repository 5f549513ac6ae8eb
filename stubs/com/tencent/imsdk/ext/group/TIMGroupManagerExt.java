// Stand-in for the Tencent IM SDK's TIMGroupManagerExt (com.tencent.imsdk.ext.group), which no registry serves.
// IM service: answers from the groups kept in memory by TIMGroupManager.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers group queries and edits from TIMGroupManager's in-memory groups, holding that manager's
 * lock while reading or changing them; lookup errors other than the detail query's are reported
 * while still holding it. Member lookups skip unknown ids, the detail query fails with 10010 only
 * when no requested id exists, a nonzero role that differs from the current one goes through
 * setMemberRole so the group event listener hears of it, and deletion reports 1 or 0 per requested
 * member.
 */
public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static class ModifyMemberInfoParam {
        final String groupId;
        final String identifier;
        String nameCard;
        int roleType;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public ModifyMemberInfoParam setNameCard(String nameCard) {
            this.nameCard = nameCard;
            return this;
        }

        public ModifyMemberInfoParam setRoleType(int roleType) {
            this.roleType = roleType;
            return this;
        }
    }

    public static class DeleteMemberParam {
        final String groupId;
        final List<String> members;
        String reason;

        public DeleteMemberParam(String groupId, List<String> members) {
            this.groupId = groupId;
            this.members = members;
        }

        public DeleteMemberParam setReason(String reason) {
            this.reason = reason;
            return this;
        }
    }

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    private static TIMGroupManager store() {
        return TIMGroupManager.getInstance();
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        synchronized (store()) {
            for (TIMGroupManager.Group group : store().joinedGroups()) {
                list.add(new TIMGroupBaseInfo(group.groupId, group.groupName, group.faceUrl));
            }
        }
        callBack.onSuccess(list);
    }

    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        List<TIMGroupDetailInfo> list = new ArrayList<>();
        synchronized (store()) {
            for (String id : groupIds) {
                TIMGroupManager.Group group = store().findGroup(id);
                if (group != null) {
                    list.add(new TIMGroupDetailInfo(group.groupId, group.groupName, group.faceUrl, group.introduction, group.members.size()));
                }
            }
        }
        if (list.isEmpty()) {
            callBack.onError(10010, "group not found");
            return;
        }
        callBack.onSuccess(list);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<TIMGroupMemberInfo> list;
        synchronized (store()) {
            TIMGroupManager.Group group = store().findGroup(groupId);
            if (group == null) {
                callBack.onError(10010, "group not found");
                return;
            }
            list = new ArrayList<>(group.members.values());
        }
        callBack.onSuccess(list);
    }

    public void getGroupMembersInfo(String groupId, List<String> identifiers, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        synchronized (store()) {
            TIMGroupManager.Group group = store().findGroup(groupId);
            if (group == null) {
                callBack.onError(10010, "group not found");
                return;
            }
            for (String id : identifiers) {
                TIMGroupMemberInfo info = group.members.get(id);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        callBack.onSuccess(list);
    }

    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callBack) {
        TIMGroupMemberInfo info;
        synchronized (store()) {
            TIMGroupManager.Group group = store().findGroup(param.groupId);
            info = group == null ? null : group.members.get(param.identifier);
            if (info == null) {
                callBack.onError(10007, "not a member of group " + param.groupId);
                return;
            }
            if (param.nameCard != null) {
                info.setNameCard(param.nameCard);
            }
        }
        if (param.roleType != 0 && param.roleType != info.getRole()) {
            store().setMemberRole(param.groupId, param.identifier, param.roleType);
        }
        callBack.onSuccess();
    }

    public void deleteGroupMember(DeleteMemberParam param, TIMValueCallBack<List<TIMGroupMemberResult>> callBack) {
        List<TIMGroupMemberResult> results = new ArrayList<>();
        synchronized (store()) {
            TIMGroupManager.Group group = store().findGroup(param.groupId);
            if (group == null) {
                callBack.onError(10010, "group not found");
                return;
            }
            for (String user : param.members) {
                results.add(new TIMGroupMemberResult(user, group.members.remove(user) != null ? 1 : 0));
            }
        }
        callBack.onSuccess(results);
    }
}
