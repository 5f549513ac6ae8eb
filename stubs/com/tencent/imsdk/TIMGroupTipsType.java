// Stand-in for the Tencent IM SDK's TIMGroupTipsType (com.tencent.imsdk), which no registry serves.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
