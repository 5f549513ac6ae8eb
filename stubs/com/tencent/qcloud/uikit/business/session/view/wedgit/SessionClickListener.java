// Stand-in for Tencent TUIKit's SessionClickListener (com.tencent.qcloud.uikit.business.session.view.wedgit), the customised TUIKit fork the app was built with; no registry serves it.
package com.tencent.qcloud.uikit.business.session.view.wedgit;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;

public interface SessionClickListener {
    void onSessionClick(SessionInfo sessionInfo);
}
