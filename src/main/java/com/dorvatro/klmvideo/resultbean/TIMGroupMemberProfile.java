/*
 * Profile record with private fields behind plain getters and setters. No setter validates or
 * changes its input.
 */
package com.dorvatro.klmvideo.resultbean;

public class TIMGroupMemberProfile {

    // 用户id
    private String userId;
    // 用户身份
    private int role;
    // 用户名片
    private String nameCard;
    // 用户头像
    private String faceUrl;
    // 用户下一个id
    private long nextId;

    /**
     * Leaves every field at its default, null for strings and 0 for role and nextId, until the
     * setters run.
     */
    public TIMGroupMemberProfile() {
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNameCard() {
        return nameCard;
    }

    public long getNextId() {
        return nextId;
    }

    public int getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public void setNextId(long nextId) {
        this.nextId = nextId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
