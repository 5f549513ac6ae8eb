// Stand-in for Tencent TUIKit's PopActionClickListener (com.tencent.qcloud.uikit.common.component.action), the customised TUIKit fork the app was built with; no registry serves it.
package com.tencent.qcloud.uikit.common.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
