// Stand-in for the Tencent IM SDK's TIMGroupEventListener (com.tencent.imsdk), which no registry serves.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
