// Stand-in for Tencent TUIKit's ChatPanel (com.tencent.qcloud.uikit.business.chat.view), the customised TUIKit fork the app was built with; no registry serves it.
// A real chat view: it lists the messages of one conversation kept by the IM stand-in, each under its sender's name, and sends
// what is typed into its input group; a group's title is its name.
package com.tencent.qcloud.uikit.business.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;

public abstract class ChatPanel extends LinearLayout {
    public final ChatBottomInputGroup mInputGroup;
    private final LinearLayout messageList;
    private final ScrollView scroller;
    protected GroupChatPanel.OnGroupInfoGeted callBack;
    protected TIMConversation conversation;

    protected ChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        scroller.addView(messageList);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mInputGroup = new ChatBottomInputGroup(context, this);
        addView(mInputGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract TIMConversationType conversationType();

    public void setCallBack(GroupChatPanel.OnGroupInfoGeted callBack) {
        this.callBack = callBack;
    }

    public void initDefault() {
        messageList.removeAllViews();
    }

    public void setBaseChatId(String chatId) {
        conversation = TIMManager.getInstance().getConversation(conversationType(), chatId);
        messageList.removeAllViews();
        for (TIMMessage message : conversation.getMessages()) {
            showMessage(message);
        }
        if (callBack != null) {
            String name = TUIKit.userNames.get(chatId);
            if (conversationType() == TIMConversationType.Group) {
                TIMGroupManager.Group group = TIMGroupManager.getInstance().findGroup(chatId);
                name = group != null ? group.groupName : null;
            }
            callBack.onTitle(name != null ? name : chatId);
        }
    }

    /**
     * The sender as the app named them: in a group their name card there, else the nickname
     * their IM profile was given, else the name the app put in TUIKit.userNames, else their id.
     */
    private String senderName(String sender) {
        if (conversationType() == TIMConversationType.Group) {
            TIMGroupManager.Group group = TIMGroupManager.getInstance().findGroup(conversation.getPeer());
            synchronized (TIMGroupManager.getInstance()) {
                TIMGroupMemberInfo member = group == null ? null : group.members.get(sender);
                if (member != null && !TextUtils.isEmpty(member.getNameCard())) {
                    return member.getNameCard();
                }
            }
        }
        String nick = TIMFriendshipManager.getInstance().nickNameOf(sender);
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        String name = TUIKit.userNames.get(sender);
        return name != null ? name : sender;
    }

    void send(String text) {
        if (conversation == null || text.length() == 0) {
            return;
        }
        conversation.sendMessage(text, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage message) {
                showMessage(message);
                mInputGroup.clear();
            }
        });
    }

    private void showMessage(final TIMMessage message) {
        TextView row = new TextView(getContext());
        final String name = senderName(message.getSender());
        row.setText(name + ": " + message.getText());
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onHeadClick(message.getSender(), 0);
                }
            }
        });
        row.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callBack != null) {
                    callBack.onHeadLongClick(name); // the app's listener @-mentions the name it is given
                }
                return true;
            }
        });
        messageList.addView(row);
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
