// Stand-in for the Tencent IM SDK's TIMGroupTipsElem (com.tencent.imsdk), which no registry serves.
// A group event: which group, what kind, and the members it changed.
package com.tencent.imsdk;

import java.util.Map;

public class TIMGroupTipsElem {
    private final String groupId;
    private final TIMGroupTipsType tipsType;
    private final Map<String, TIMGroupMemberInfo> changedMembers;

    public TIMGroupTipsElem(String groupId, TIMGroupTipsType tipsType, Map<String, TIMGroupMemberInfo> changedMembers) {
        this.groupId = groupId;
        this.tipsType = tipsType;
        this.changedMembers = changedMembers;
    }

    public String getGroupId() {
        return groupId;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return changedMembers;
    }
}
