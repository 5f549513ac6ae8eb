// Stand-in for Tencent TUIKit's GroupChatPanel (com.tencent.qcloud.uikit.business.chat.group.view), the customised TUIKit fork the app was built with; no registry serves it.
// A group chat view over the IM stand-in's group conversation.
package com.tencent.qcloud.uikit.business.chat.group.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

public class GroupChatPanel extends ChatPanel {

    public interface OnGroupInfoGeted {
        void onTitle(String title);

        void onKicked();

        void onRequestMute();

        void onRequestUnMute();

        void onHeadClick(String id, int type);

        void onHeadLongClick(String nickname);
    }

    public GroupChatPanel(Context context) {
        this(context, null);
    }

    public GroupChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TIMConversationType conversationType() {
        return TIMConversationType.Group;
    }
}
