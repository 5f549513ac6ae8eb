// Stand-in for Tencent TUIKit's IMEventListener (com.tencent.qcloud.uikit), the customised TUIKit fork the app was built with; no registry serves it.
package com.tencent.qcloud.uikit;

public abstract class IMEventListener {
    /** The account signed in on another device. */
    public void onForceOffline() {
    }
}
