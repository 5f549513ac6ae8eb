// Stand-in for the Tencent IM SDK's TIMGroupMemberResult (com.tencent.imsdk.ext.group), which no registry serves.
// Result 1 means the operation on that member succeeded, 0 that it failed.
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberResult {
    private final String user;
    private final long result;

    public TIMGroupMemberResult(String user, long result) {
        this.user = user;
        this.result = result;
    }

    public String getUser() {
        return user;
    }

    public long getResult() {
        return result;
    }
}
