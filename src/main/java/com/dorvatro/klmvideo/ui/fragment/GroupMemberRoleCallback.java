/*
 * Receives group member info from the IM SDK and copies the first member's role into
 * GroupChatParent. If autoSend is set and a target id exists, it opens that member's info, then
 * asks the parent to update for the new role. SDK errors are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

class GroupMemberRoleCallback implements TIMValueCallBack<List<TIMGroupMemberInfo>> {
    private final GroupChatParent parent;
    private final boolean autoSend;
    private final String targetId;
    private final int targetType;

    GroupMemberRoleCallback(GroupChatParent parent, boolean autoSend, String targetId, int targetType) {
        this.parent = parent;
        this.autoSend = autoSend;
        this.targetId = targetId;
        this.targetType = targetType;
    }

    @Override
    public void onError(int code, String desc) {
    }

    @Override
    public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
        // An empty or null list throws inside the try; the exception is caught and printed, so the
        // role, the member view and the update are all skipped.
        try {
            parent.role = timGroupMemberInfos.get(0).getRole();
            if (autoSend && targetId != null)
                parent.openMemberInfo(targetId, targetType);
            parent.requestRoleUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
