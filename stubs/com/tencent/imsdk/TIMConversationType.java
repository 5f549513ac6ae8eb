// Stand-in for the Tencent IM SDK's TIMConversationType (com.tencent.imsdk), which no registry serves.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
