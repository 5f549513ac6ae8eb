// Stand-in for Tencent TUIKit's C2CChatPanel (com.tencent.qcloud.uikit.business.chat.c2c.view), the customised TUIKit fork the app was built with; no registry serves it.
// A one-to-one chat view over the IM stand-in's C2C conversation.
package com.tencent.qcloud.uikit.business.chat.c2c.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

public class C2CChatPanel extends ChatPanel {

    public C2CChatPanel(Context context) {
        this(context, null);
    }

    public C2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TIMConversationType conversationType() {
        return TIMConversationType.C2C;
    }
}
