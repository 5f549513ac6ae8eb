// Stand-in for the Tencent IM SDK's TIMGroupDetailInfo (com.tencent.imsdk.ext.group), which no registry serves.
package com.tencent.imsdk.ext.group;

/**
 * Fixed snapshot of a group's id, name, face URL, introduction and member count.
 */
public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String faceUrl;
    private final String groupIntroduction;
    private final long memberNum;

    public TIMGroupDetailInfo(String groupId, String groupName, String faceUrl, String groupIntroduction, long memberNum) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
        this.groupIntroduction = groupIntroduction;
        this.memberNum = memberNum;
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

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
