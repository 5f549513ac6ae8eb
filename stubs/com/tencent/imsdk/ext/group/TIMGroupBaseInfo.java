// Stand-in for the Tencent IM SDK's TIMGroupBaseInfo (com.tencent.imsdk.ext.group), which no registry serves.
package com.tencent.imsdk.ext.group;

/**
 * Fixed snapshot of a group's id, name and face URL.
 */
public class TIMGroupBaseInfo {
    private final String groupId;
    private final String groupName;
    private final String faceUrl;

    public TIMGroupBaseInfo(String groupId, String groupName, String faceUrl) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
