// Stand-in for Tencent TUIKit's BaseUIKitConfigs (com.tencent.qcloud.uikit), the customised TUIKit fork the app was built with; no registry serves it.
package com.tencent.qcloud.uikit;

public class BaseUIKitConfigs {
    private IMEventListener imEventListener;

    public static BaseUIKitConfigs getDefaultConfigs() {
        return new BaseUIKitConfigs();
    }

    public BaseUIKitConfigs setIMEventListener(IMEventListener listener) {
        this.imEventListener = listener;
        return this;
    }

    public IMEventListener getIMEventListener() {
        return imEventListener;
    }
}
