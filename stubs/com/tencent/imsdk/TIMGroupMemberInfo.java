// Stand-in for the Tencent IM SDK's TIMGroupMemberInfo (com.tencent.imsdk), which no registry serves.
// Role values as in the SDK: 200 member, 300 admin, 400 owner.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;
    private String nameCard = "";
    private int role = 200;

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
